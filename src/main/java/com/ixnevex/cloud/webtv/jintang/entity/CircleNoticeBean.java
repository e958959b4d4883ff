/*
 * Holds one circle notice: id, title, text, creation time, type and linked id. All fields are
 * read-only.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

/** type 1 plain, 2 topic, 3 post; linkId = that topic or post. */
public class CircleNoticeBean {
    private int id;
    private String title;
    private String msg;
    /**
     * Unlike the other beans, this field name uses an underscore, and the getter keeps the same
     * spelling.
     */
    private long gmt_create;
    private int type;
    private int linkId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public long getGmt_create() {
        return gmt_create;
    }

    public int getType() {
        return type;
    }

    public int getLinkId() {
        return linkId;
    }
}
