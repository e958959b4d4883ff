/*
 * Declares the interaction message interfaces: the model fetches messages for a lastId, the
 * presenter relays success or failure, and the view renders the result; type travels unchanged
 * from the request to the result.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.action;

import com.ixnevex.cloud.webtv.jintang.entity.InteractionMessageBean;

import java.util.List;

public class InteractionContract {
    interface InteractionView {

        void getMessageError();

        void getMessageSuccess(List<InteractionMessageBean> data, int type);
    }

    interface InteractionPresenter {

        void getMessageError();

        void getMessageSuccess(List<InteractionMessageBean> data, int type);


        void getInteractionMessage(int lastId, int type);

    }

    interface InteractionModel {


        void getInteractionMessage(int lastId, int type);
    }

}
