/*
 * Sits between the newest-posts view and its model: requests go straight down to the model, and
 * results come back up through it to the view. Its one decision is in setError, which maps the
 * model's numeric codes to the view's state methods.
 */
package com.ixnevex.cloud.webtv.jintang.circle.fragment;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public class CircleMomentPresenter implements CircleMomentContract.CircleMomentPresenter {

    private CircleMomentContract.CircleMomentView mView;
    private CircleMomentModel mModel;

    public CircleMomentPresenter(CircleMomentContract.CircleMomentView view) {
        mView = view;
        // The model keeps this presenter to report results, so a presenter and its model are made
        // as a pair.
        mModel = new CircleMomentModel(this);
    }

    @Override
    public void getContent(String lastId) {
        mModel.getContent(lastId);
    }

    @Override
    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        mView.setContent(beanList, isMore);
    }

    @Override
    public void setError(int code, String msg) {
        // Codes 1 and 5 both only show a message, because a failed load-more leaves the rows
        // already shown; a code outside 0 to 5 is ignored.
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
    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    @Override
    public void commentSuccess(String msg, int code) {
        mView.commentSuccess(msg, code);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
