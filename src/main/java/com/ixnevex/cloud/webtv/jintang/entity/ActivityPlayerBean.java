/*
 * Holds a player's id, name, sign-up image and vote count. All four fields are read-only.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

/** A row of a campaign's player list. */
public class ActivityPlayerBean {
    private int id;
    private String name;
    private String applyImage;
    private int voteNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getApplyImage() {
        return applyImage;
    }

    public int getVoteNumber() {
        return voteNumber;
    }
}
