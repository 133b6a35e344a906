/*
 * A Serializable holder for one image address from a news item.
 */
package com.brabetix.lhz.bean;

import java.io.Serializable;

public class ImageUrlBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
