package com.ixnevex.cloud.webtv.jintang.circle;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.CircleMessageBean;

import java.util.List;

/**
 * Passes fragment requests to the model and model results back to the fragment. The view is held
 * as CircleHomeFragment, not CircleView.
 */
public class CircleHomePresenter implements CircleHomeContract.CirclePresenter{
    private CircleHomeModel mModel;
    private CircleHomeFragment mView;

    public CircleHomePresenter(CircleHomeFragment view) {
        mView = view;
        mModel=new CircleHomeModel(this);
    }

    @Override
    public void getTopic() {
        mModel.getTopic();
    }

    @Override
    public void getMessage(String username) {
        mModel.getMessage(username);
    }

    @Override
    public void setMessage(CircleMessageBean msg) {
        mView.setMessage(msg);
    }

    @Override
    public void topicSuccess(List<CircleHomeBean.TagList> beanList) {
        mView.topicSuccess(beanList);
    }

    @Override
    public void topicError(int type,String msg) {
        // Type values other than 0, 1 and 2 are dropped, leaving the mask in its current state.
        switch (type){
            case 0:
                mView.topicNetError(msg);
                break;
            case 1:
                mView.topicEmpty(msg);
                break;
            case 2:
                mView.topicError(msg);
                break;
        }
    }
}
