/*
 * Holds one campaign comment. Only the nickname, avatar, text and creation time can be read; id
 * and username are stored but have no getters.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

/** A comment on a campaign. */
public class ActivityCommentBean {
    private int id;
    private String username;
    private String nickName;
    private String logo;
    private String content;
    private long gmtCreate;

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }
}
