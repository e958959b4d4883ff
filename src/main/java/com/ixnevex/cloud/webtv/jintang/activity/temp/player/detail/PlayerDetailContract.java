/*
 * Groups the interfaces for the player detail screen: the view receives load and vote outcomes,
 * the presenter takes requests plus result callbacks, and the model performs the vote and detail
 * requests.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.player.detail;

import com.ixnevex.cloud.webtv.jintang.entity.PlayerVOBean;

public class PlayerDetailContract {


    interface PlayerDetailPresenter {
        void onError(int code, String msg);
        void onVoteSuccess();
        void onSuccess(PlayerVOBean data);
        void vote(Integer mActId, String user, Integer id);
        void getPlayerDeatil(String id);
    }

    interface PlayerDetailModel {
        void vote(Integer mActId, String user, Integer id);
        void getPlayerDetail(String id);
    }

    interface PlayerDetailView{
        void onVoteError(String msg);
        void onError(String msg);
        void onSuccess(PlayerVOBean data);
        void voteSuccess();
    }

}
