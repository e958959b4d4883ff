package com.ixnevex.cloud.webtv.jintang.utils.eventbus;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

public class Event {

    /** Posted after sign-in (true) or sign-out (false). */
    public static class LoginMessage {
        private final boolean isLogin;

        public LoginMessage(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean isLogin() {
            return isLogin;
        }
    }

    /** Follow/fans counts changed. */
    public static class followNumRefresh {
    }

    /** Open the comment bar for a post: commentIdx -1 = comment the post, else reply to postList[commentIdx]. */
    public static class CommentEvent {
        private final CircleHomeBean bean;
        private final int position;
        private final int commentIdx;

        public CommentEvent(CircleHomeBean bean, int position, int commentIdx) {
            this.bean = bean;
            this.position = position;
            this.commentIdx = commentIdx;
        }

        public CircleHomeBean getBean() {
            return bean;
        }

        public int getPosition() {
            return position;
        }

        public int getCommentIdx() {
            return commentIdx;
        }
    }

    /** A post's like state changed: liked 1 = liked, 0 = not. */
    public static class praiseRefreshEvent {
        private final int id;
        private final int liked;

        public praiseRefreshEvent(int id, int liked) {
            this.id = id;
            this.liked = liked;
        }

        public int getId() {
            return id;
        }

        public int getLiked() {
            return liked;
        }
    }
}
