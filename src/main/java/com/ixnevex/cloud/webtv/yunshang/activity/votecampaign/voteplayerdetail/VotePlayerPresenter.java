/*
 * Loads a contest player's article list for the player detail view and lets the user vote for that
 * player. Each public method sends a GET request to MyConfig.HttpCodeUrl with a site ID fixed at
 * 57. Each request runs through one of the two typed callbacks at the bottom, which parse the body
 * with Gson. Anonymous subclasses then route the result to the view. The vote request carries the
 * same parameters as the one in the campaign presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VotePlayerPresenter implements VotePlayerContract.VotePlayerPresenter {
    /**
     * Set once in the constructor. Pending callbacks reach it through the enclosing presenter
     * until their request finishes.
     */
    private VotePlayerContract.VotePlayerView votePlayerView;

    public VotePlayerPresenter(VotePlayerContract.VotePlayerView votePlayerView) {
        this.votePlayerView = votePlayerView;
    }

    @Override
    public void start() {
        votePlayerView.init();
    }

    @Override
    public void voteplayerDetailHttpInvoke(String playId) {
        // The argument is sent as playerId. Inside the callback, id is the library's int request
        // id, not the player ID.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl).addParams("method", "getActivityPlayerArticleList")
                .addParams("SiteID", String.valueOf(57)).addParams("playerId", playId)
                .build().execute(new VotePlayerDetailCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("投票活动选手详情请求出错！", e.getMessage() == null ? "空" : e.getMessage());
                votePlayerView.showError();
            }

            @Override
            public void onResponse(List<VotePlayerDetailBean> response, int id) {
                // A null result, as from an empty body, and an empty list both show the empty
                // state. Only request or parse failures call showError.
                if (response != null && response.size() > 0) {
                    votePlayerView.showSuccess(response);
                } else {
                    votePlayerView.showEmpty();
                }
            }
        });
    }

    /**
     * 为选手投票主方法
     *
     * @param activityId 当前活动ID
     * @param playerName 选手姓名
     * @param playerId   选手ID
     */
    @Override
    public void voteForPlayer(String activityId, String playerName, String playerId) {
        // The vote reply goes straight to showVoteInfo, even when Gson returned null for an empty
        // body. A failed request is only logged and the view is not notified.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl).addParams("method", "voteActivityPlayer")
                .addParams("SiteID", String.valueOf(57))
                .addParams("ActivityID", activityId)
                .addParams("PlayerID", playerId)
                .addParams("PlayerName", playerName)
                .addParams("UserName", MyConfig.userName).build().execute(new VoteInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@@投票出错信息：", e.getMessage() == null ? "空" : e.getMessage());
            }

            @Override
            public void onResponse(VoteInfoBean response, int id) {
                votePlayerView.showVoteInfo(response);
            }
        });

    }

    /**
     * This is an inner class, not a static one, so each instance refers to the presenter. The body
     * is read once into a string, logged, then parsed as a single JSON object. A parse exception
     * is delivered to onError.
     */
    public abstract class VoteInfoCallBack extends Callback<VoteInfoBean> {
        @Override
        public VoteInfoBean parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@@@投票信息：", result);
            return new Gson().fromJson(result, VoteInfoBean.class);
        }
    }

    public abstract class VotePlayerDetailCallBack extends Callback<List<VotePlayerDetailBean>> {
        @Override
        public List<VotePlayerDetailBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("参赛选手详情@@@@@", result);
            // The anonymous TypeToken subclass keeps the generic ArrayList<VotePlayerDetailBean>
            // type, which erasure would otherwise drop, so Gson builds a typed list.
            Type type = new TypeToken<ArrayList<VotePlayerDetailBean>>() {
            }.getType();
            return new Gson().fromJson(result, type);
        }
    }

}
