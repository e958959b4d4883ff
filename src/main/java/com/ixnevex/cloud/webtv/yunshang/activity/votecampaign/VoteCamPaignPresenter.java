/*
 * Drives the vote campaign screen by sending GET requests to MyConfig.HttpCodeUrl and handing the
 * results to the view it was built with. Each public method builds one request from a method name,
 * a site ID fixed at 57 and the caller's IDs, then executes it with a callback. The typed
 * callbacks at the bottom turn the response body into beans with Gson. Anonymous subclasses of
 * them then route each bean, or each failure, to the matching view method. The presenter keeps no
 * state besides the view, and start() only asks the view to initialise itself.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VoteCamPaignPresenter implements VoteCampaignContract.VoteCampaignPresenter {
    /**
     * Set once in the constructor. Every pending callback reaches it through the enclosing
     * presenter, so the view stays referenced until each request finishes.
     */
    private VoteCampaignContract.VoteCampaignView voteCampaignView;

    public VoteCamPaignPresenter(VoteCampaignContract.VoteCampaignView voteCampaignView) {
        this.voteCampaignView = voteCampaignView;
    }

    @Override
    public void start() {
        voteCampaignView.init();
    }

    @Override
    public void getDetailHttpInvoke(String id) {
        // Inside the callbacks below, id is the library's int request id, which shadows the
        // activity id parameter. UserName is read from MyConfig at the moment the request is
        // built.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityDetails")
                .addParams("SiteID", String.valueOf(57))
                .addParams("ActivityID", id)
                .addParams("UserName", MyConfig.userName)
                .build().execute(new VoteCampaignDetailCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An exception without a message is logged as a fixed placeholder, since Log.i
                // needs a non-null message.
                Log.i("VoteCampagin", e.getMessage() == null ? "空" : e.getMessage());
                voteCampaignView.detailError();
            }

            @Override
            public void onResponse(OffLineCampaignDetailBean response, int id) {
                // Gson returns null for an empty body, so an empty reply shows the empty state.
                // Network and parse failures go to onError instead.
                if (response == null) {
                    voteCampaignView.showEmpty();
                } else {
                    Log.i("投票报名活动", response.toString());
                    voteCampaignView.detailSuccess(response);
                }
            }
        });

    }

    @Override
    public void getCatalogHttpInvoke(String id) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityCatalog")
                .addParams("siteID", String.valueOf(57))
                .addParams("ActivityID", id)
                .build().execute(new VoteCampaignCatalogCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("投票现场栏目出错信息;", e.getMessage() == null ? "空" : e.getMessage());
                voteCampaignView.catalogError();
            }

            @Override
            public void onResponse(List<VoteCampaignCatalogBean> response, int id) {
                // A null result and an empty list are both reported as a catalog error, so
                // showCatalog always receives at least one entry.
                if (response != null && response.size() > 0) {
                    voteCampaignView.showCatalog(response);
                } else {
                    voteCampaignView.catalogError();
                }
            }
        });

    }

    @Override
    public void getPlayerListHttpInvoke(String id) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityPlayerList")
                .addParams("siteID", String.valueOf(57))
                .addParams("activityId", id)
                .build().execute(new VoteCampaignPlayerCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("参赛选手信息获取错误", e.getMessage() == null ? "空" : e.getMessage());
                voteCampaignView.playerListError();
            }

            @Override
            public void onResponse(List<VotePlayerBean> response, int id) {
                // Unlike the catalog, an empty list is passed on to showPlayerList; only null
                // becomes an error.
                if (response != null) {
                    voteCampaignView.showPlayerList(response);
                } else {
                    voteCampaignView.playerListError();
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
        // The reply, including a null bean from an empty body, goes straight to showVoteInfo. A
        // failed request is only logged and the view is not told.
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
                voteCampaignView.showVoteInfo(response);
            }
        });


    }

    @Override
    public void scanActivity(final String id) {
        // Sends the same getActivityCatalog method as the catalog request, but with a plain
        // StringCallback. The reply is only logged and nothing reaches the view.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl).addParams("method", "getActivityCatalog")
                .addParams("ActivityID", id)
                .addParams("siteId", String.valueOf(57))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@@投票活动访问计数出错", e.getMessage() == null ? "空" : e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("@@@@线下活动", response);
            }
        });
    }

    /**
     * These are inner classes, not static ones, so each instance refers to the presenter. The
     * library calls parseNetworkResponse before onResponse. An exception thrown here, such as one
     * from malformed JSON, is delivered to onError.
     */
    public abstract class VoteCampaignDetailCallBack extends Callback<OffLineCampaignDetailBean> {
        @Override
        public OffLineCampaignDetailBean parseNetworkResponse(Response response, int id) throws Exception {
            // A response body can be consumed only once, so it is read into a string before being
            // logged and parsed.
            String result = response.body().string();
            Log.i("@@@@投票活动", result);
            return new Gson().fromJson(result, OffLineCampaignDetailBean.class);
        }
    }

    public abstract class VoteCampaignCatalogCallBack extends Callback<List<VoteCampaignCatalogBean>> {
        @Override
        public List<VoteCampaignCatalogBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            // The anonymous TypeToken subclass keeps the generic
            // ArrayList<VoteCampaignCatalogBean> type, which a plain class literal would lose to
            // erasure.
            Type type = new TypeToken<ArrayList<VoteCampaignCatalogBean>>() {
            }.getType();
            return new Gson().fromJson(result, type);
        }
    }

    public abstract class VoteCampaignPlayerCallBack extends Callback<List<VotePlayerBean>> {
        @Override
        public List<VotePlayerBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@@@@@参赛选手信息", result);
            // The same TypeToken approach yields a list of VotePlayerBean. A JSON null or an empty
            // body gives null, which onResponse treats as an error.
            Type type = new TypeToken<ArrayList<VotePlayerBean>>() {
            }.getType();
            return new Gson().fromJson(result, type);
        }
    }

    public abstract class VoteInfoCallBack extends Callback<VoteInfoBean> {
        @Override
        public VoteInfoBean parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@@@投票信息：", result);
            // Parses a single object rather than a list, so the vote reply must be a JSON object.
            return new Gson().fromJson(result, VoteInfoBean.class);
        }
    }
}
