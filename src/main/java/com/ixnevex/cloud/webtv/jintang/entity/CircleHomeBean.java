/*
 * Models one circle post with its author, counts, media, comments and tags, and nests classes for
 * a user, a tag and a comment. Most fields are read-only. Setters exist only for the comment and
 * like counts, the liked flag and the comment list, so a post already shown can be changed in
 * place. Only getTagList turns a null list into an empty one; the picture and comment lists are
 * returned as they are.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

import java.util.ArrayList;
import java.util.List;

/** A circle post (type 1 text, 2 pictures, 3 video). Dates are epoch ms. */
public class CircleHomeBean {
    private int id;
    private int type;
    private User user;
    /**
     * Both topicDate and gmtCreate hold epoch milliseconds.
     */
    private long topicDate;
    private long gmtCreate;
    private String position;
    private String content;
    private String video;
    private String videoThumb;
    private String preview;
    private List<String> picList = new ArrayList<>();
    private int postCount;
    private int loveCount;
    private int priority;
    /**
     * The post's view count; love, below, tells whether the viewer has liked the post.
     */
    private int views;
    private boolean love;
    private List<PostList> postList = new ArrayList<>();
    private List<TagList> tagList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public long getTopicDate() {
        return topicDate;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getPreview() {
        return preview;
    }

    public List<String> getPicList() {
        return picList;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        // Changing the count does not change the love flag, so a caller that toggles a like
        // updates both.
        this.loveCount = loveCount;
    }

    public int getPriority() {
        return priority;
    }

    public int getViews() {
        return views;
    }

    public boolean isLove() {
        return love;
    }

    public void setLove(boolean love) {
        this.love = love;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    public void setPostList(List<PostList> postList) {
        // Replaces the list reference rather than copying the items.
        this.postList = postList;
    }

    public List<TagList> getTagList() {
        if (tagList == null) {
            // Deserialization can set the list to null; the getter puts back an empty list and
            // keeps it.
            tagList = new ArrayList<>();
        }
        return tagList;
    }

    /**
     * Identifies a user by username, nickname and avatar, with two relation flags, both and
     * follow.
     */
    public static class User {
        private String username;
        private String nickName;
        private String logo;
        private boolean both;
        private boolean follow;

        public User() {
        }

        /**
         * Leaves both and follow false.
         */
        public User(String username, String nickName, String logo) {
            this.username = username;
            this.nickName = nickName;
            this.logo = logo;
        }

        public String getUsername() {
            return username;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isBoth() {
            return both;
        }

        public boolean isFollow() {
            return follow;
        }

        /**
         * Only follow can be changed after creation; both stays as it was read.
         */
        public void setFollow(boolean follow) {
            this.follow = follow;
        }
    }

    /**
     * Holds a tag's id, name and picture, all read-only.
     */
    public static class TagList {
        private int id;
        private String name;
        private String pic;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }

    /** A comment (type 1) or a reply to reply (type 2). */
    public static class PostList {
        private int id;
        private int type;
        private User user;
        /**
         * Holds a second user next to the author, who is kept in user.
         */
        private User reply;
        private String content;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public User getUser() {
            return user;
        }

        public User getReply() {
            return reply;
        }

        public String getContent() {
            return content;
        }
    }
}
