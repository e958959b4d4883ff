/*
 * Passes the player detail screen's vote and load requests to a PlayerDetailModel, which it
 * creates with itself as the callback target. Each result goes on to the PlayerDetailActivity
 * view, and error messages go to onError or onVoteError according to the model's code.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.player.detail;

import com.ixnevex.cloud.webtv.jintang.entity.PlayerVOBean;

public class PlayerDetailPresenter implements PlayerDetailContract.PlayerDetailPresenter {
    private PlayerDetailActivity mView;
    private PlayerDetailModel mModel;

    public PlayerDetailPresenter(PlayerDetailActivity view) {
        mView = view;
        mModel = new PlayerDetailModel(this);
    }

    /** code 0: the detail failed to load; otherwise the vote was refused or failed. */
    @Override
    public void onError(int code, String msg) {
        // The model uses 0 only for the detail request, so any other code, such as 1, is treated
        // as a vote failure.
        if (code == 0) {
            mView.onError(msg);
        } else {
            mView.onVoteError(msg);
        }
    }

    @Override
    public void onVoteSuccess() {
        mView.voteSuccess();
    }

    @Override
    public void onSuccess(PlayerVOBean data) {
        mView.onSuccess(data);
    }

    @Override
    public void vote(Integer mActId, String user, Integer id) {
        mModel.vote(mActId, user, id);
    }

    @Override
    public void getPlayerDeatil(String id) {
        mModel.getPlayerDetail(id);
    }
}
