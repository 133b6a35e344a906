/*
 * Holds one news item as parsed from the news API. It is Serializable so the whole item can travel
 * in an Intent under "bean".
 */
package com.brabetix.lhz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One news item, with the field names the news API uses.
 */
public class NewsListBean implements Serializable {
    private String title;
    private String desc;
    private String pubDate;
    private String source;
    private String link;
    /**
     * The elements are ImageUrlBean, which is Serializable too; serializing this bean needs that.
     */
    private List<ImageUrlBean> imageurls;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getSource() {
        return source;
    }

    public String getLink() {
        return link;
    }

    public List<ImageUrlBean> getImageurls() {
        return imageurls;
    }
}
