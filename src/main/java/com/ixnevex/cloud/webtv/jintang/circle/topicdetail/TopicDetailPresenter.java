/*
 * Connects the topic-detail activity to its model. Request methods pass straight through to the
 * model, which the constructor builds with this presenter as its callback target. Result methods
 * pass the model's asynchronous results on to the activity. Only setError does more than forward,
 * turning the model's numeric error codes into different view calls.
 */
package com.ixnevex.cloud.webtv.jintang.circle.topicdetail;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.TopicDetailPresenter {

    private TopicDetailActivity mView;
    private TopicDetailModel mModel;

    /**
     * The model keeps this presenter as its back-reference, so the two objects are created
     * together and the model reports only here.
     */
    public TopicDetailPresenter(TopicDetailActivity mView) {
        this.mView = mView;
        this.mModel = new TopicDetailModel(this);
    }

    @Override
    public void getDatas(String tagId, String lastTopicId) {
        mModel.getDatas(tagId, lastTopicId);
    }

    @Override
    public void getBaseInfo(String tagId) {
        mModel.getBaseInfo(tagId);
    }

    @Override
    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    @Override
    public void setDatas(List<CircleHomeBean> beanList, boolean isMore) {
        mView.setDatas(beanList, isMore);
    }


    @Override
    public void setError(int code, String msg) {
        // Codes 0, 2, 3 and 4 each call a different view method, while codes 1 and 5 both call
        // showMessage. Any other code is ignored without a view call. For example, an empty
        // load-more page arrives from the model as code 3 and reaches mView.setLog("no more").
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void setBase(CircleHomeBean.TagList bean) {
        mView.setBase(bean);
    }

    @Override
    public void setBaseError(String msg) {
        mView.setBaseError(msg);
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
