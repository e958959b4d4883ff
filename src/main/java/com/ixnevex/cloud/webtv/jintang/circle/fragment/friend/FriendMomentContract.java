/*
 * Declares the view, model and presenter roles of the friends page, which adds a row of
 * recommended users with follow and unfollow buttons to the post list. Follow requests carry the
 * tapped ImageView and its row position down to the model and back out in the result. This lets
 * the view update that one button and its row. As in the newest-posts contract, setError takes a
 * numeric code.
 */
package com.ixnevex.cloud.webtv.jintang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public interface FriendMomentContract {

    interface FriendView {
        void setRecFriends(List<CircleHomeBean.User> beanList);

        void setContent(List<CircleHomeBean> beanList, boolean isMore);

        /**
         * Takes no message; the view answers by hiding the recommended row.
         */
        void setRecError();

        void setNetError(String msg);

        void showMessage(String msg);

        void setEmpty(String msg);

        void setLog(String msg);

        void setError(String msg);

        void followSuccess(ImageView imageView, int position);

        void followError(String msg, ImageView imageView);

        void unFollowSuccess(ImageView imageView, int position);

        void unFollowError(String msg, ImageView imageView);

        void commentSuccess(String msg, int code);

        void commentError(String msg);
    }

    interface FriendModel {
        void getRecFriends();

        void getContent(String lastId);

        /**
         * The ImageView and position travel with the request so that followSuccess or
         * unFollowSuccess can restyle that button and update that row.
         */
        void doFollow(String dstUserName, ImageView imageView, int position);

        void undoFollow(String dstUserName, ImageView imageView, int position);

        void sendComment(String topicId, String content, String dstUsername);
    }

    interface FriendPresenter {
        void getRecFriends();

        void getContent(String lastId);

        void setRecFriends(List<CircleHomeBean.User> beanList);

        void setContent(List<CircleHomeBean> beanList, boolean isMore);

        void setRecError();

        void setError(int code, String msg);

        void doFollow(String dstUserName, ImageView imageView, int position);

        void undoFollow(String dstUserName, ImageView imageView, int position);

        void followSuccess(ImageView imageView, int position);

        void followError(String msg, ImageView imageView);

        void unFollowSuccess(ImageView imageView, int position);

        void unFollowError(String msg, ImageView imageView);

        void sendComment(String topicId, String content, String dstUsername);

        void commentSuccess(String msg, int code);

        void commentError(String msg);
    }
}
