/*
 * Declares the three roles of the topic detail screen: the model sends requests, the presenter
 * both forwards requests to the model and receives its results, and the view displays them. The
 * presenter's result methods mirror the view's, except that setError carries a numeric type. The
 * presenter splits that type into setNetError, setError or setCommentError on the view.
 */
package com.ixnevex.cloud.webtv.jintang.circle.detail;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public interface CircleDetailContract {

    interface CircleDetailModel {
        void getDetail(String id);

        /**
         * commentId is sent to the server as the lastPostId parameter of the comment request.
         */
        void getComment(String topicId, String commentId);

        void doFollow(String dstUserName);

        void doLove(String id);

        void undoLove(String id);

        /**
         * An empty replyUsername makes a plain comment and a non-empty one a reply. That choice
         * later decides the type passed to commentSuccess.
         */
        void sendMessage(String topicId, String message, String replyUsername);
    }

    interface CircleDetailPresenter {
        void getDetail(String topicId);

        void getComment(String topicId, String commentId);

        void doFollow(String dstUserName);

        void doLove(String id);

        void undoLove(String id);

        void setComment(List<CircleHomeBean.PostList> bean);

        void setDetail(CircleHomeBean bean);

        /**
         * type 0 marks a failed detail request, 1 a detail response with a bad code, and 2 any
         * comment-loading failure.
         */
        void setError(int type, String error);

        void followSuccess(String msg);

        void followError(String err);

        void doLoveSuccess();

        void doLoveError(String err);

        void undoLoveSuccess();

        void undoLoveError(String err);

        void sendMessage(String topicId, String message, String replyUsername);

        /**
         * type is 1 after a reply to a user and 0 after a plain comment on the topic.
         */
        void commentSuccess(String msg, int type);

        void commentError(String err);
    }

    interface CircleDetailView {

        void setNetError(String msg);

        void setError(String msg);

        void setComment(List<CircleHomeBean.PostList> bean);

        void setDetail(CircleHomeBean bean);

        void setCommentError(String msg);

        void followSuccess(String msg);

        void followError(String msg);

        void doLoveSuccess();

        void doLoveError(String msg);

        void undoLoveSuccess();

        void undoLoveError(String msg);

        void commentSuccess(String msg, int type);

        void commentError(String msg);
    }

}
