/*
 * Defines the three roles of the follow and fan list screen: the model runs the requests, the
 * presenter relays calls and results, and the view renders them. Follow and unfollow calls pass
 * the tapped ImageView and the row position through every layer, so a success can update that
 * exact row.
 */
package com.ixnevex.cloud.webtv.jintang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;

import java.util.List;

public interface UserListContract {

    // 模型交互接口（由Model实现该接口）
    interface UserListModel {
        void getFans();

        void getFollow();

        void doFollow(String dstUserName, ImageView follow, int position);

        void undoFollow(String dstUserName, ImageView follow, int position);
    }

    interface UserListView {
        void setDatas(List<CircleHomeBean.User> beanList);

        void setError(String error);

        void setNetError(String error);

        void followSuccess(String msg, ImageView follow, int position);

        void followError(String msg);

        void unFollowSuccess(String msg, ImageView follow, int position);

        void unFollowError(String msg);
    }

    interface UserListPresenter {
        void getFans();

        void getFollow();

        /**
         * In the presenter shown, type 0 selects the no-network display and type 1 the general
         * error display.
         */
        void setError(int type, String error);

        void setDatas(List<CircleHomeBean.User> beanList);

        void doFollow(String dstUserName, ImageView follow, int position);

        void undoFollow(String dstUserName, ImageView follow, int position);

        void followSuccess(String msg, ImageView follow, int position);

        void followError(String msg);

        void unFollowSuccess(String msg, ImageView follow, int position);

        void unFollowError(String msg);
    }
}
