/*
 * Connects the notice view to its model. It creates the model with itself as the callback target,
 * forwards load requests to the model, and hands results and errors back to the view unchanged.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.notice;

import com.ixnevex.cloud.webtv.jintang.entity.CircleNoticeBean;

import java.util.List;

public class NoticePresenter implements NoticeContract.NoticePresenter {

    private final NoticeContract.NoticeView view;

    private final NoticeModel model;

    NoticePresenter(NoticeContract.NoticeView view) {
        this.view = view;
        // Passing this before the constructor returns works here because NoticeModel's constructor
        // only stores it.
        this.model = new NoticeModel(this);
    }

    @Override
    public void getMessageError() {
        view.getMessageError();

    }

    @Override
    public void getMessageSuccess(List<CircleNoticeBean> data, int type) {
        view.getMessageSuucess(data, type);

    }


    @Override
    public void getMessageData(int lastMsgId, int type) {
        model.getNoticeData(lastMsgId, type);
    }
}
