/*
 * Declares the three roles of the like and unlike flow for a circle list row. The view shows
 * results, the presenter passes requests to the model and results back to the view, and the model
 * performs the request. The button and bean travel with every call, so each result updates the row
 * that started it.
 */
package com.ixnevex.cloud.webtv.jintang.circle.itemview;

import android.widget.TextView;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

public interface ItemViewContract {

    interface ItemView{

        void doLoveSuccess(TextView likeBtn, CircleHomeBean bean);
        void doLoveError(String msg, TextView likeBtn);
        void undoLoveSuccess(TextView likeBtn, CircleHomeBean bean);
        void undoLoveError(String msg, TextView likeBtn);
    }

    interface ItemPresenter{
        void doLove(String topicId, TextView likeBtn, CircleHomeBean bean);
        void undoLove(String topicId, TextView likeBtn, CircleHomeBean bean);
        void doLoveSuccess(TextView likeBtn, CircleHomeBean bean);
        void doLoveError(String msg, TextView likeBtn);
        void undoLoveSuccess(TextView likeBtn, CircleHomeBean bean);
        void undoLoveError(String msg, TextView likeBtn);
    }

    interface ItemModel{
        void doLove(String topicId, TextView likeBtn, CircleHomeBean bean);
        void undoLove(String topicId, TextView likeBtn, CircleHomeBean bean);
    }
}
