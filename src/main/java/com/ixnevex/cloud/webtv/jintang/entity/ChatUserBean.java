/*
 * Holds a chat user's phone, nickname and avatar, all read-only.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

public class ChatUserBean {
    private String telphone;
    private String nickName;
    private String logo;

    public String getTelphone() {
        return telphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }
}
