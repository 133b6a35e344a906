/*
 * Holds one travel note. It is Serializable so TravelAdapter can put the whole note in an Intent
 * under "bean".
 */
package com.brabetix.lhz.bean;

import java.io.Serializable;

/**
 * One travel note, with the field names the travel API uses.
 */
public class TravelListBean implements Serializable {
    private String title;
    private String headImage;
    private String bookUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    /**
     * Together with setTitle, this lets code fill a note by hand as well as from the API.
     */
    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }
}
