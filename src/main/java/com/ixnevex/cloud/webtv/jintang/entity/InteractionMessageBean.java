/*
 * Holds one interaction message. All fields are read-only. relation and reply reuse
 * CircleHomeBean.User, so each carries a username, nickname, avatar and the both and follow flags.
 * pic, videoThumb and content sit next to linkId, which points at the post.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

/** type 1 follow, 2 reply, 3 reply to me, 4 like; linkId = the post. */
public class InteractionMessageBean {
    private int id;
    private int type;
    private long gmtCreate;
    private String msg;
    private int linkId;
    private String pic;
    private String videoThumb;
    private String content;
    /**
     * Two user slots, relation and reply, kept apart so one message can name two users.
     */
    private CircleHomeBean.User relation;
    private CircleHomeBean.User reply;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getMsg() {
        return msg;
    }

    public int getLinkId() {
        return linkId;
    }

    public String getPic() {
        return pic;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getContent() {
        return content;
    }

    public CircleHomeBean.User getRelation() {
        return relation;
    }

    public CircleHomeBean.User getReply() {
        return reply;
    }
}
