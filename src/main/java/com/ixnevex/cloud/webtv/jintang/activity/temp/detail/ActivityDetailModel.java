/*
 * Sends the detail screen's HTTP requests with OkHttpUtils to MyConfig.HttpCodeUrl, choosing the
 * server operation with the method parameter and a fixed site id. Each JSON reply is parsed
 * through GenericsCallback. Every callback reports to the presenter: code 200 passes the data on,
 * while any other code or a transport failure becomes an error call with a fixed message. Requests
 * run asynchronously and independently; nothing here orders or cancels them.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonActivityComment;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonActivityDetail;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonActivityPlayer;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActivityDetailModel implements ActivityDetailContract.ActivityDetailModel {
    /**
     * Receives every result and error from the requests below.
     */
    private ActivityDetailPresenter mPresenter;

    public ActivityDetailModel(ActivityDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDetail(int id) {
        // GET with query parameters, and the only read that also sends MyConfig.userName. The site
        // id is the fixed "57".
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityDetails")
                .addParams("SiteID", "57")
                .addParams("ActivityID", id + "")
                .addParams("UserName", MyConfig.userName)
                .build()
                .execute(new GenericsCallback<JsonActivityDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Appending "" keeps the log text non-null even when the exception has no
                        // message.
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonActivityDetail response, int id) {
                        // Only code 200 counts as success; any other code is reported as type 1.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.setError(1, "解析异常，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getPlayers(int id) {
        // This request spells its keys siteID and activityId, while the others use SiteID and
        // ActivityID; the keys go out exactly as written.
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityPlayerList")
                .addParams("siteID", "57")
                .addParams("activityId", id + "")
                .build()
                .execute(new GenericsCallback<JsonActivityPlayer>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        // Contestant network and parse failures share type 2 and differ only in
                        // the message.
                        mPresenter.setError(2, "网络异常，选手加载失败！");
                    }

                    @Override
                    public void onResponse(JsonActivityPlayer response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setPlayers(response.getData());
                        } else {
                            mPresenter.setError(2, "解析异常，选手加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getComments(int id) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityComments")
                .addParams("SiteID", "57")
                .addParams("ActivityID", id + "")
                .build()
                .execute(new GenericsCallback<JsonActivityComment>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        // Comment failures also use type 2, the same as contestant failures.
                        mPresenter.setError(2, "网络异常，评论加载失败！");
                    }

                    @Override
                    public void onResponse(JsonActivityComment response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setComments(response.getData());
                        } else {
                            mPresenter.setError(2, "解析异常，评论加载失败！");
                        }
                    }
                });
    }

    @Override
    public void sendComment(int id, String content) {
        // POST with form parameters, carrying the user name and the already-trimmed content.
        OkHttpUtils.post()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "addActivityComment")
                .addParams("SiteID", "57")
                .addParams("ActivityID", id + "")
                .addParams("UserName", MyConfig.userName)
                .addParams("content", content)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        // Comment-sending failures go to commentError, not to setError.
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.commentSuccess("评论成功！");
                        } else {
                            // A non-200 reply passes the server's own message to the toast.
                            mPresenter.commentError(response.getMessage());
                        }
                    }
                });
    }
}
