package com.ixnevex.cloud.webtv.jintang.circle;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.CircleMessageBean;

import java.util.List;

/**
 * Contract between the circle home view, model and presenter; the model reports results only to
 * the presenter, which passes them on to the view.
 */
public interface CircleHomeContract {
    interface CircleView{

        void topicSuccess(List<CircleHomeBean.TagList> beanList);

        void setMessage(CircleMessageBean bean);

        void topicError(String  msg);


        void topicEmpty(String  msg);

        void topicNetError(String  msg);
    }

    interface CircleModel{

        void getTopic();

        void getMessage(String username);
    }

    interface CirclePresenter{
        void getTopic();

        void topicSuccess(List<CircleHomeBean.TagList> beanList);

        void getMessage(String username);

        void setMessage(CircleMessageBean bean);

        /**
         * type picks the view callback: 0 network failure, 1 empty topic list, 2 bad response
         * code.
         */
        void topicError(int type,String  msg);
    }

}
