/*
 * Presenter that builds its own CircleMessageModel and forwards each systemMsgFlag call to it; the
 * view it is given is only stored.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message;

public class CircleMessagePresenter implements CircleMessageContract.CircleMessagePresenter {
    private final CircleMessageModel model;
    private final CircleMessageContract.CirclMessageView view;

    CircleMessagePresenter(CircleMessageContract.CirclMessageView view) {
        this.view = view;
        this.model = new CircleMessageModel();
    }

    @Override
    public void systemMsgFlag() {
        model.systemMsgFlag();
    }

}
