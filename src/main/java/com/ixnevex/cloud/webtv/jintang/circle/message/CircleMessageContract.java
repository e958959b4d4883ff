/*
 * Groups the view, presenter and model interfaces for the circle message screen; the presenter and
 * the model each declare systemMsgFlag.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message;

public class CircleMessageContract {
    interface CirclMessageView {

    }

    interface CircleMessagePresenter {
        void systemMsgFlag();

    }

    interface CircleMessageModel {
        void systemMsgFlag();
    }


}
