/*
 * Sends the player screen's two HTTP GET requests, voting and loading a player's detail, to
 * MyConfig.HttpCodeUrl with a method name and a fixed SiteID parameter. GenericsCallback parses
 * each JSON reply into the type argument of its anonymous subclass. The outcome goes back to the
 * presenter as onVoteSuccess or onSuccess with the data, or as onError with code 1 for a vote and
 * 0 for the detail, which decides where the presenter shows the message.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.player.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonPlayerDetail;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class PlayerDetailModel implements PlayerDetailContract.PlayerDetailModel {
    private PlayerDetailPresenter mPresenter;

    public PlayerDetailModel(PlayerDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void vote(Integer mActId, String user, Integer id) {
        // The numeric ids become query text by concatenation with an empty string.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "voteActivityPlayer")
                .addParams("SiteID", "57")
                .addParams("ActivityID", mActId + "")
                .addParams("PlayerID", id + "")
                .addParams("UserName", user)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    // The callback's id parameter is the request id and hides the player id of the
                    // enclosing method.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Concatenating with an empty string turns a null exception message into
                        // the text null before logging.
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.onError(1, "网络异常，投票失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.onVoteSuccess();
                        } else {
                            // Any code other than 200 counts as a refused vote and is shown with
                            // the server's own message.
                            mPresenter.onError(1, response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getPlayerDetail(String id) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getPlayerDetail")
                .addParams("SiteID", "57")
                .addParams("playerId", id)
                .build()
                .execute(new GenericsCallback<JsonPlayerDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.onError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonPlayerDetail response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.onSuccess(response.getData());
                        } else {
                            // Unlike the vote, a non-200 detail reply shows a fixed parse-failure
                            // text and drops the server message.
                            mPresenter.onError(0, "解析异常，加载失败！");
                        }
                    }
                });
    }
}
