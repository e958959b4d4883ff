/*
 * Declares the three roles of the user-center screen: a view that shows results, a presenter that
 * starts requests and receives their results, and a model that issues the invite-code,
 * version-check and fans/follow requests.
 */
package com.ixnevex.cloud.webtv.jintang.user;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.VersionBean;

import java.util.List;

public interface UserCenterContract {

    interface UserCenterView {

        void sendSuccess(String msg);

        void sendError(String error);

        void versionSuccess(VersionBean bean);

        void versionError(String error);

        void setFollow(List<CircleHomeBean.User> beanList);

        void setFans(List<CircleHomeBean.User> beanList);
    }

    /**
     * Besides its four request methods, the presenter has callbacks whose names and parameters
     * match UserCenterView's, which lines up the route from a model result to the view.
     */
    interface UserCenterPresenter{

        void sendCode(String code);

        void sendSuccess(String msg);

        void sendError(String msg);

        void compareVersion();

        void versionSuccess(VersionBean bean);

        void versionError(String error);

        void getFollow();

        void getFans();

        void setFollow(List<CircleHomeBean.User> beanList);

        void setFans(List<CircleHomeBean.User> beanList);
    }

    interface UserCenterModel{

        void getFans();

        void getFollow();

        void sendCode(String code);

        void compareVersion();
    }
}
