/*
 * Connects CircleUserActivity and CircleUserModel without adding logic of its own. Request methods
 * pass straight through to the model, and the model's result callbacks pass straight through to
 * the view. The constructor builds the model with this presenter as its callback target, so each
 * presenter owns one view and one model. getError is the only method that makes a choice: it maps
 * a numeric code to the matching view method.
 */
package com.ixnevex.cloud.webtv.jintang.circle.usercenter;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.CircleUCenterBean;

import java.util.List;

public class CircleUserPresenter implements CircleUserContract.CircleUserPresenter{

    private CircleUserActivity mView;
    private CircleUserModel mModel;

    public CircleUserPresenter(CircleUserActivity view){
        this.mView = view;
        // Passing this makes the model's asynchronous callbacks come back to this instance, which
        // then forwards them to mView.
        mModel = new CircleUserModel(this);
    }


    @Override
    public void getCenterInfo(String username, String dstUsername, String lastId) {
        mModel.getCenterInfo(username,dstUsername,lastId);
    }

    @Override
    public void getMoreInfo(String username, String dstUsername, String lastId) {
        mModel.getMoreInfo(username,dstUsername,lastId);
    }

    @Override
    public void doBlock(String dstUsername) {
        mModel.doBlock(dstUsername);
    }

    @Override
    public void undoBlock(String dstUsername) {
        mModel.undoBlock(dstUsername);
    }

    @Override
    public void getSuccess(CircleUCenterBean bean) {
        mView.getSuccess(bean);
    }

    @Override
    public void setMoreInfo(List<CircleHomeBean> beanList) {
        mView.setMoreInfo(beanList);
    }

    /**
     * Code 0 is a network failure of the first load and goes to getNetError. Code 1 is a non-200
     * first load and goes to getError. Code 2 is a failed load-more and goes to showMessage. Code
     * 3 means no more topics and goes to showLog. Any other code is silently ignored.
     */
    @Override
    public void getError(int code,String msg) {
        switch (code){
            case 0:
                mView.getNetError(msg);
                break;
            case 1:
                mView.getError(msg);
                break;
            case 2:
                mView.showMessage(msg);
                break;
            case 3:
                mView.showLog(msg);
                break;
        }
    }

    @Override
    public void doFollow(String dstUserName) {
        mModel.doFollow(dstUserName);
    }

    @Override
    public void undoFollow(String dstUserName) {
        mModel.undoFollow(dstUserName);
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
    public void unFollowSuccess(String msg) {
        mView.unFollowSuccess(msg);
    }

    @Override
    public void unFollowError(String msg) {
        mView.unFollowError(msg);
    }

    @Override
    public void blockSuccess(String msg) {
        mView.blockSuccess(msg);
    }

    @Override
    public void blockError(String msg) {
        mView.blockError(msg);
    }

    @Override
    public void unBlockSuceess(String msg) {
        mView.unBlockSuceess(msg);
    }

    @Override
    public void unBlockError(String msg) {
        mView.unBlockError(msg);
    }
}
