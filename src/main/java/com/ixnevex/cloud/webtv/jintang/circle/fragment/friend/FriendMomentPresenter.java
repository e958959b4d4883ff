/*
 * Connects FriendMomentFragment to FriendMomentModel in both directions. Request methods pass
 * their arguments unchanged to the model. Result methods pass the model's outcomes to the
 * fragment. Only setError does more than forward: it turns the model's numeric codes into
 * different view calls.
 */
package com.ixnevex.cloud.webtv.jintang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public class FriendMomentPresenter implements FriendMomentContract.FriendPresenter {

    private FriendMomentFragment mView;

    private FriendMomentModel mModel;

    /**
     * The model is built here with this presenter as its receiver, so its network callbacks come
     * back through this object to the same fragment.
     */
    public FriendMomentPresenter(FriendMomentFragment fragment) {
        mView = fragment;
        mModel = new FriendMomentModel(this);
    }

    @Override
    public void getRecFriends() {
        mModel.getRecFriends();
    }

    @Override
    public void getContent(String lastId) {
        mModel.getContent(lastId);
    }

    @Override
    public void setRecFriends(List<CircleHomeBean.User> beanList) {
        mView.setRecFriends(beanList);
    }

    @Override
    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        mView.setContent(beanList, isMore);
    }

    @Override
    public void setRecError() {
        mView.setRecError();
    }

    @Override
    public void setError(int code, String msg) {
        // The codes come from FriendMomentModel.getContent. Codes 0, 2 and 4 arise on a first load
        // and get distinct full-screen states. Codes 1 and 5 arise when paging and only show a
        // message, and code 3 is only logged. There is no default branch, so any other code is
        // ignored.
        switch (code) {
            case 0:  //首次加载时网络异常
                mView.setNetError(msg);
                break;
            case 1: //加载更多时网络异常
                mView.showMessage(msg);
                break;
            case 2: //无数据
                mView.setEmpty(msg);
                break;
            case 3: //无更多
                mView.setLog(msg);
                break;
            case 4: //首次加载时解析异常
                mView.setError(msg);
                break;
            case 5: //加载更多时解析异常
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void doFollow(String dstUserName, ImageView imageView, int position) {
        mModel.doFollow(dstUserName, imageView, position);
    }

    @Override
    public void undoFollow(String dstUserName, ImageView imageView, int position) {
        mModel.undoFollow(dstUserName, imageView, position);
    }

    /**
     * position comes back unchanged from the doFollow call, so the fragment can find the row whose
     * follow state changed.
     */
    @Override
    public void followSuccess(ImageView imageView, int position) {
        mView.followSuccess(imageView, position);
    }

    @Override
    public void followError(String msg, ImageView imageView) {
        mView.followError(msg, imageView);
    }

    @Override
    public void unFollowSuccess(ImageView imageView, int position) {
        mView.unFollowSuccess(imageView, position);
    }

    @Override
    public void unFollowError(String msg, ImageView imageView) {
        mView.unFollowError(msg, imageView);
    }

    @Override
    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    /**
     * code is 1 for a reply and 0 for a plain comment, as decided in
     * FriendMomentModel.sendComment.
     */
    @Override
    public void commentSuccess(String msg, int code) {
        mView.commentSuccess(msg, code);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }

}
