/*
 * Sits between UserCenterFragment and UserCenterModel. Request methods go straight to the model,
 * and result methods go straight to the fragment with values unchanged, including null lists. No
 * state is kept beyond the two references.
 */
package com.ixnevex.cloud.webtv.jintang.user;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.VersionBean;

import java.util.List;

public class UserCenterPresenter implements UserCenterContract.UserCenterPresenter {
    private UserCenterFragment mView;

    private UserCenterModel mModel;

    public UserCenterPresenter(UserCenterFragment view) {
        mView = view;
        // The model is given this presenter, so its async callbacks come back through the methods
        // below.
        mModel = new UserCenterModel(this);
    }

    @Override
    public void sendCode(String code) {
        mModel.sendCode(code);
    }

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }


    @Override
    public void compareVersion() {
        mModel.compareVersion();
    }

    @Override
    public void versionSuccess(VersionBean bean) {
        mView.versionSuccess(bean);
    }

    @Override
    public void versionError(String msg) {
        mView.versionError(msg);
    }

    /**
     * 获取粉丝
     */
    @Override
    public void getFans() {
        mModel.getFans();
    }

    /**
     * 获取关注
     */
    @Override
    public void getFollow() {
        mModel.getFollow();
    }

    @Override
    public void setFans(List<CircleHomeBean.User> beanList) {
        // A null list here means error, non-200 code or no fans. The fragment must handle null.
        mView.setFans(beanList);
    }

    @Override
    public void setFollow(List<CircleHomeBean.User> beanList) {
        mView.setFollow(beanList);
    }
}
