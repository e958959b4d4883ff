/*
 * Relays between the fragment and InteractionModel: requests go to the model, and its success or
 * error callbacks go straight back to the view with the same data and type.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.action;

import com.ixnevex.cloud.webtv.jintang.entity.InteractionMessageBean;

import java.util.List;

public class InteractionPresenter implements InteractionContract.InteractionPresenter {
    private final InteractionModel model;
    private final InteractionContract.InteractionView view;

    InteractionPresenter(InteractionContract.InteractionView view) {
        this.view = view;
        // Passing this lets the model call back into getMessageSuccess and getMessageError.
        this.model = new InteractionModel(this);
    }


    @Override
    public void getMessageError() {
        view.getMessageError();
    }

    @Override
    public void getMessageSuccess(List<InteractionMessageBean> data,int type) {
        view.getMessageSuccess(data,type);
    }

    @Override
    public void getInteractionMessage(int lastId,int type) {
        model.getInteractionMessage(lastId,type);
    }
}
