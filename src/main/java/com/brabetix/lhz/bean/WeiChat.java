package com.brabetix.lhz.bean;

/**
 * One WeChat article, with the field names the WeChat API uses.
 */
public class WeiChat {
    private String title;
    private String description;
    private String picUrl;
    private String url;
    private String ctime;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getCtime() {
        return ctime;
    }
}
