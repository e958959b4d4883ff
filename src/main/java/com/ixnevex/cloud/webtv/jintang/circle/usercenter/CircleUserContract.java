/*
 * Defines the contract for a circle user page: a model that issues page, paging, follow and block
 * requests, a view that shows the outcomes, and a presenter that takes the same requests plus
 * result callbacks named like the view's. Every method returns void, so each outcome arrives later
 * as a separate call rather than as a return value.
 */
package com.ixnevex.cloud.webtv.jintang.circle.usercenter;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.CircleUCenterBean;

import java.util.List;

public interface CircleUserContract {

    interface CircleUserModel {
        /**
         * The page request and the paging request both take the viewer, the user being viewed and
         * lastId.
         */
        void getCenterInfo(String username, String dstUsername, String lastId);

        void getMoreInfo(String username, String dstUsername, String lastId);

        void doFollow(String dstUserName);

        void undoFollow(String dstUserName);

        void doBlock(String dstUsername);

        void undoBlock(String dstUsername);
    }

    /**
     * Splits failures into network and other errors, and gives each toggle its own success and
     * error callback.
     */
    interface CircleUserView {
        void getSuccess(CircleUCenterBean bean);

        void setMoreInfo(List<CircleHomeBean> beanList);

        void getNetError(String msg);

        void getError(String msg);

        void showMessage(String msg);

        void showLog(String msg);

        void followSuccess(String msg);

        void followError(String msg);

        void unFollowSuccess(String msg);

        void unFollowError(String msg);

        void blockSuccess(String msg);

        void blockError(String msg);

        /**
         * Implementations must override this exact spelling, which the presenter also uses.
         */
        void unBlockSuceess(String msg);

        void unBlockError(String msg);
    }

    interface CircleUserPresenter {
        void getCenterInfo(String username, String dstUsername, String lastId);

        void getMoreInfo(String username, String dstUsername, String lastId);

        void doBlock(String dstUsername);

        void undoBlock(String dstUsername);

        void getSuccess(CircleUCenterBean bean);

        void setMoreInfo(List<CircleHomeBean> beanList);

        /**
         * The view has getNetError and getError, but this callback takes a numeric code as well,
         * so an implementation has to decide which view method gets the message.
         */
        void getError(int code, String msg);

        void doFollow(String dstUserName);

        void undoFollow(String dstUserName);

        void followSuccess(String msg);

        void followError(String msg);

        void unFollowSuccess(String msg);

        void unFollowError(String msg);

        void blockSuccess(String msg);

        void blockError(String msg);

        void unBlockSuceess(String msg);

        void unBlockError(String msg);
    }
}
