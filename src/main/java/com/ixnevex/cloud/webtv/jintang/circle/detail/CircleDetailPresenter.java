/*
 * Connects CircleDetailActivity and CircleDetailModel. Request methods pass unchanged to a model
 * it creates itself, and the model's result callbacks pass unchanged to the activity. Its only
 * logic is in setError, which routes a numeric type to one of three view methods.
 */
package com.ixnevex.cloud.webtv.jintang.circle.detail;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public class CircleDetailPresenter implements CircleDetailContract.CircleDetailPresenter {
    /**
     * Holds the concrete activity rather than the view interface. Every callback goes straight to
     * it.
     */
    private CircleDetailActivity mView;
    private CircleDetailModel mModel;

    public CircleDetailPresenter(CircleDetailActivity view) {
        this.mView = view;
        // Handing this to the model is what routes every network result back through this
        // presenter.
        mModel = new CircleDetailModel(this);
    }

    @Override
    public void getDetail(String topicId) {
        mModel.getDetail(topicId);
    }

    @Override
    public void getComment(String topicId, String commentId) {
        mModel.getComment(topicId, commentId);
    }

    @Override
    public void doFollow(String dstUserName) {
        mModel.doFollow(dstUserName);
    }

    @Override
    public void doLove(String id) {
        mModel.doLove(id);
    }

    @Override
    public void undoLove(String id) {
        mModel.undoLove(id);
    }

    @Override
    public void setComment(List<CircleHomeBean.PostList> bean) {
        mView.setComment(bean);
    }

    @Override
    public void setDetail(CircleHomeBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setError(int type, String error) {
        // For example, type 0 from a failed detail request goes to setNetError, 1 from a non-200
        // detail response to setError, and 2 from any comment-loading failure to setCommentError.
        // Any other value matches no case and reaches no view method.
        switch (type) {
            case 0:
                mView.setNetError(error);
                break;
            case 1:
                mView.setError(error);
                break;
            case 2:
                mView.setCommentError(error);
                break;
        }
    }

    @Override
    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void doLoveSuccess() {
        mView.doLoveSuccess();
    }

    @Override
    public void doLoveError(String msg) {
        mView.doLoveError(msg);
    }

    @Override
    public void undoLoveSuccess() {
        mView.undoLoveSuccess();
    }

    @Override
    public void undoLoveError(String msg) {
        mView.undoLoveError(msg);
    }

    @Override
    public void sendMessage(String topicId, String message, String replyUsername) {
        mModel.sendMessage(topicId, message, replyUsername);
    }

    @Override
    public void commentSuccess(String msg, int type) {
        // type passes through unchanged: 1 after a reply, 0 after a plain comment.
        mView.commentSuccess(msg, type);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
