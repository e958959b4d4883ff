/*
 * Relays calls between UserListFragment and UserListModel without changing any data. Requests go
 * from the view to the model, which the constructor creates with a reference back to this
 * presenter, and results go from the model to the view. Only setError adds logic, choosing how an
 * error is shown.
 */
package com.ixnevex.cloud.webtv.jintang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public class UserListPresenter implements UserListContract.UserListPresenter {
    private UserListFragment mView;
    private UserListModel mModel;

    public UserListPresenter(UserListFragment view) {
        mView = view;
        // The model keeps this presenter as its callback target, so requests and results pair
        // through this single instance.
        mModel = new UserListModel(this);
    }

    @Override
    public void getFans() {
        mModel.getFans();
    }

    @Override
    public void getFollow() {
        mModel.getFollow();
    }

    @Override
    public void setError(int type, String error) {
        // Type 0 shows the no-network state and type 1 the general error state. Any other value
        // matches no case and is dropped, so the refresh header keeps spinning and the mask stays
        // as it was.
        switch (type) {
            case 0:
                mView.setNetError(error);
                break;
            case 1:
                mView.setError(error);
                break;
        }

    }

    @Override
    public void setDatas(List<CircleHomeBean.User> beanList) {
        mView.setDatas(beanList);
    }

    @Override
    public void doFollow(String dstUserName, ImageView follow, int position) {
        mModel.doFollow(dstUserName, follow, position);
    }

    @Override
    public void undoFollow(String dstUserName, ImageView follow, int position) {
        mModel.undoFollow(dstUserName, follow, position);
    }

    @Override
    public void followSuccess(String msg, ImageView follow, int position) {
        mView.followSuccess(msg, follow, position);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void unFollowSuccess(String msg, ImageView follow, int position) {
        mView.unFollowSuccess(msg, follow, position);
    }

    @Override
    public void unFollowError(String msg) {
        mView.unFollowError(msg);
    }
}
