/*
 * Relays the activity detail screen's requests to an ActivityDetailModel and hands the model's
 * results back to the ActivityDetailActivity view, adding no logic of its own. The view builds the
 * presenter, and the presenter builds the model with itself as the callback target. Each getX or
 * sendComment call therefore ends, once the model answers, in one of the set, comment or error
 * methods here, which forward to the matching view method.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.detail;

import com.ixnevex.cloud.webtv.jintang.entity.ActivityCommentBean;
import com.ixnevex.cloud.webtv.jintang.entity.ActivityDetailBean;
import com.ixnevex.cloud.webtv.jintang.entity.ActivityPlayerBean;

import java.util.List;

public class ActivityDetailPresenter implements ActivityDetailContract.ActivityDetailPresenter {
    private ActivityDetailActivity mView;
    private ActivityDetailModel mModel;

    public ActivityDetailPresenter(ActivityDetailActivity view) {
        mView = view;
        // The model keeps this presenter as its callback target, so the presenter must exist
        // before any request is made.
        mModel = new ActivityDetailModel(this);
    }

    @Override
    public void getDetail(int id) {
        mModel.getDetail(id);
    }

    @Override
    public void getPlayers(int id) {
        mModel.getPlayers(id);
    }

    @Override
    public void getComments(int id) {
        mModel.getComments(id);
    }

    @Override
    public void sendComment(int id, String content) {
        mModel.sendComment(id, content);
    }

    /** type 0: detail, network; 1: detail, bad answer; 2: players or comments. */
    @Override
    public void setError(int type, String msg) {
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            // Any type other than 0 or 1 lands here, so both 2 and an unexpected 5 show as a list
            // error.
            default:
                mView.listError(msg);
                break;
        }
    }

    @Override
    public void setDetail(ActivityDetailBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setPlayers(List<ActivityPlayerBean> players) {
        mView.setPlayers(players);
    }

    @Override
    public void setComments(List<ActivityCommentBean> comments) {
        mView.setComments(comments);
    }

    @Override
    public void commentSuccess(String msg) {
        mView.commentSuccess(msg);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
