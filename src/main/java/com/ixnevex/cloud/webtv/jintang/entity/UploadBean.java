/*
 * Holds one upload. The caller fills in type, path and postion first, and sets url once the upload
 * is done.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

/** A file to upload (path, type) and, after the upload, its url. */
public class UploadBean {
    private int type;
    private String path;
    /**
     * The field is spelled postion, and its getter and setter keep that spelling.
     */
    private int postion;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
