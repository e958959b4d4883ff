/*
 * Holds one campaign image: id, url and a creation time kept as a string. It has setters so
 * callers can build or change entries.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

public class ActivityImageBean {
    private long id;
    private String url;
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
