/*
 * Passes like and unlike requests from the item view to an ItemViewModel it creates itself, and
 * passes the model's results back to that view unchanged. It holds only these two references and
 * adds no logic, so every result reaches the view that built this presenter.
 */
package com.ixnevex.cloud.webtv.jintang.circle.itemview;

import android.widget.TextView;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

public class ItemViewPresenter implements ItemViewContract.ItemPresenter {

    private ItemViewContract.ItemView mView;
    private ItemViewModel mModel;

    public ItemViewPresenter(ItemViewContract.ItemView mView) {
        this.mView = mView;
        // The model gets this presenter so that its asynchronous callbacks come back here and then
        // go on to mView.
        mModel = new ItemViewModel(this);
    }

    @Override
    public void doLove(String topicId, TextView likeBtn, CircleHomeBean bean) {
        mModel.doLove(topicId, likeBtn, bean);
    }

    @Override
    public void undoLove(String topicId, TextView likeBtn, CircleHomeBean bean) {
        mModel.undoLove(topicId, likeBtn, bean);
    }

    @Override
    public void doLoveSuccess(TextView likeBtn, CircleHomeBean bean) {
        mView.doLoveSuccess(likeBtn, bean);
    }

    @Override
    public void doLoveError(String msg, TextView likeBtn) {
        mView.doLoveError(msg, likeBtn);
    }

    @Override
    public void undoLoveSuccess(TextView likeBtn, CircleHomeBean bean) {
        mView.undoLoveSuccess(likeBtn, bean);
    }

    @Override
    public void undoLoveError(String msg, TextView likeBtn) {
        mView.undoLoveError(msg, likeBtn);
    }
}
