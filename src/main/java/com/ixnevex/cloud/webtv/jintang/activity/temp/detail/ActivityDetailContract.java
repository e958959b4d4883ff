package com.ixnevex.cloud.webtv.jintang.activity.temp.detail;

import com.ixnevex.cloud.webtv.jintang.entity.ActivityCommentBean;
import com.ixnevex.cloud.webtv.jintang.entity.ActivityDetailBean;
import com.ixnevex.cloud.webtv.jintang.entity.ActivityPlayerBean;

import java.util.List;

/**
 * Declares the three roles of the detail screen's MVP split. The model issues requests by activity
 * id, the presenter both forwards those requests and receives their results, and the view renders
 * them. The presenter's error entry takes a type code that the model sets: 0 for a failed detail
 * request, 1 for a non-200 detail reply, and 2 for any contestant or comment failure.
 */
public interface ActivityDetailContract {

    interface ActivityDetailModel {
        void getDetail(int id);

        void getPlayers(int id);

        void getComments(int id);

        void sendComment(int id, String content);
    }

    interface ActivityDetailView {
        void setDetail(ActivityDetailBean bean);

        void setError(String msg);

        void setNetError(String msg);

        void setPlayers(List<ActivityPlayerBean> players);

        void setComments(List<ActivityCommentBean> comments);

        void listError(String msg);

        void commentSuccess(String msg);

        void commentError(String msg);
    }

    interface ActivityDetailPresenter {
        void getDetail(int id);

        void getPlayers(int id);

        void getComments(int id);

        void sendComment(int id, String content);

        /**
         * type is 0, 1 or 2 as set by the model; msg is a ready-to-show message.
         */
        void setError(int type, String msg);

        void setDetail(ActivityDetailBean bean);

        void setPlayers(List<ActivityPlayerBean> players);

        void setComments(List<ActivityCommentBean> comments);

        void commentSuccess(String msg);

        void commentError(String msg);
    }
}
