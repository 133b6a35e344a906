/*
 * Holds one liked item's title, url, like flag and action code as a row stored and read back
 * through DbUtils.
 */
package com.brabetix.lhz.bean;

/**
 * A saved like, stored through DbUtils. action: 0 news, 1 travel, 2 WeChat.
 */
public class Like {
    /**
     * There is no setter; the value comes from stored rows, and LikeDB.getLikeId returns it for
     * later deletion.
     */
    private int id;
    private String title;
    private String url;
    private boolean isLike;
    private int action;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
