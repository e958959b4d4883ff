/*
 * Holds one user's circle page. It exposes the user, the follow and block flags, fan, following
 * and topic counts, and the first topics. Only the follow and block flags and the fan count have
 * setters, so the page can update them after a toggle without loading it again.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

import java.util.ArrayList;
import java.util.List;

/** A user's circle page: the user, relation to the viewer, counts and first topics. */
public class CircleUCenterBean {
    private CircleHomeBean.User user;
    private boolean follow;
    private boolean block;
    private int fansNum;
    private int followNum;
    private int topicNum;
    /**
     * Starts as an empty list, but has no null guard if deserialization writes null.
     */
    private List<CircleHomeBean> topics = new ArrayList<>();

    public CircleHomeBean.User getUser() {
        return user;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public List<CircleHomeBean> getTopics() {
        return topics;
    }
}
