/*
 * Declares the view, model and presenter roles of the newest-posts page: the model fetches pages
 * of posts and sends comments, the presenter relays each result, and the view shows it. The
 * presenter's setError takes a numeric code that it turns into one of the view's state methods.
 */
package com.ixnevex.cloud.webtv.jintang.circle.fragment;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public interface CircleMomentContract {

    interface CircleMomentView {
        void setContent(List<CircleHomeBean> beanList, boolean isMore);

        void setNetError(String msg);

        void showMessage(String msg);

        void setEmpty(String msg);

        void setLog(String msg);

        void setError(String msg);

        void commentSuccess(String msg, int code);

        void commentError(String msg);
    }

    interface CircleMomentModel {
        void getContent(String lastId);

        void sendComment(String topicId, String content, String dstUsername);
    }

    interface CircleMomentPresenter {
        void getContent(String lastId);

        void setContent(List<CircleHomeBean> beanList, boolean isMore);

        void setError(int code, String msg);

        void sendComment(String topicId, String content, String dstUsername);

        void commentSuccess(String msg, int code);

        void commentError(String msg);
    }
}
