/*
 * Connects the report activity to CircleComplainModel: doComplain is passed down to the model, and
 * the model's success or error message is passed back to the activity unchanged.
 */
package com.ixnevex.cloud.webtv.jintang.circle.complain;

/**
 * <p>描述：圈子内容举报Presenter类</p>
 */
public class CircleComplainPresenter implements CircleComplainContract.ComplainPresenter {
    private CircleComplainActivity mView;
    private CircleComplainModel mModel;

    /**
     * Creates its model with itself as the callback target, so results flow from model to
     * presenter to activity.
     */
    public CircleComplainPresenter(CircleComplainActivity view) {
        this.mView = view;
        mModel = new CircleComplainModel(this);
    }

    @Override
    public void doComplain(String topicId, String dstUsername, String type, String content) {
        mModel.doComplain(topicId, dstUsername, type, content);
    }

    @Override
    public void complainSuccess(String msg) {
        mView.complainSuccess(msg);
    }

    @Override
    public void complainError(String msg) {
        mView.complainError(msg);
    }


}
