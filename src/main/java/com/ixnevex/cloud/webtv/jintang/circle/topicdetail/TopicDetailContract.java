/*
 * Groups the three roles of the topic page: the view the activity implements, the model that
 * fetches and posts, and the presenter between them. Paging passes the last shown post id as a
 * string, and the activity sends 0 for the first page. Results flow from model to presenter to
 * view through the matching set and comment methods.
 */
package com.ixnevex.cloud.webtv.jintang.circle.topicdetail;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public interface TopicDetailContract {

    interface TopicDetailView {
        void setDatas(List<CircleHomeBean> beanList, boolean isMore);

        void setNetError(String msg);

        void showMessage(String msg);

        void setEmpty(String msg);

        void setLog(String msg);

        void setError(String msg);

        void setBase(CircleHomeBean.TagList bean);

        void setBaseError(String msg);

        void commentSuccess(String msg, int code);

        void commentError(String msg);
    }

    interface TopicDetailModel {
        void getDatas(String tagId, String lastTopicId);

        void getBaseInfo(String tagId);

        void sendComment(String topicId, String content, String dstUsername);
    }

    interface TopicDetailPresenter {
        void getDatas(String tagId, String lastTopicId);

        void getBaseInfo(String tagId);

        void sendComment(String topicId, String content, String dstUsername);

        void setDatas(List<CircleHomeBean> beanList, boolean isMore);

        /**
         * Unlike the view's error methods, this one carries a numeric code along with the message.
         */
        void setError(int code, String msg);

        void setBase(CircleHomeBean.TagList bean);

        void setBaseError(String msg);

        void commentSuccess(String msg, int code);

        void commentError(String msg);
    }
}
