/*
 * Declares the three roles of the report feature: the model sends the report, the presenter
 * forwards it and relays the result, and the view shows a success or error message.
 */
package com.ixnevex.cloud.webtv.jintang.circle.complain;

/**
 * <p>描述：圈子举报协议类</p>
 */
public interface CircleComplainContract {

    interface ComplainModel {
        void doComplain(String topicId, String dstUsername, String type, String content);
    }

    interface ComplainView {
        void complainSuccess(String msg);

        void complainError(String msg);
    }

    interface ComplainPresenter {
        void doComplain(String topicId, String dstUsername, String type, String content);

        void complainSuccess(String msg);

        void complainError(String msg);
    }
}
