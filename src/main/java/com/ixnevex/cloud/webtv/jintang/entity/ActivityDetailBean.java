/*
 * Holds one campaign's details. Every field is read-only, and the image list is never returned as
 * null.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

import java.util.ArrayList;
import java.util.List;

/** A vote campaign: cover, title, dates, number of players signed up, digest and pictures. */
public class ActivityDetailBean {
    private int id;
    private String title;
    private String cover;
    private long startTime;
    private long endTime;
    private String digest;
    private int number;
    private List<ActivityImageBean> images = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDigest() {
        return digest;
    }

    public int getNumber() {
        return number;
    }

    public List<ActivityImageBean> getImages() {
        // Deserialization can replace the initial empty list with null, so the getter puts back an
        // empty list and keeps it for later calls.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }
}
