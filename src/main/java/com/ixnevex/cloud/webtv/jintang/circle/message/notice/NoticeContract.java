/*
 * Declares the notice page's roles: the view receives results, the presenter relays requests and
 * results, and the model fetches notices after a message id.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.notice;

import com.ixnevex.cloud.webtv.jintang.entity.CircleNoticeBean;

import java.util.List;

public class NoticeContract {

    interface NoticeView {

        void getMessageError();

        void getMessageSuucess(List<CircleNoticeBean> data, int type);

    }

    interface NoticePresenter {

        void getMessageError();

        void getMessageSuccess(List<CircleNoticeBean> data, int type);

        /**
         * type is 0 for a pull-down refresh and 1 for loading more.
         */
        void getMessageData(int lastMsgId, int type);
    }

    interface NoticeModel {

        void getNoticeData(int lastMsgId, int type);
    }

}
