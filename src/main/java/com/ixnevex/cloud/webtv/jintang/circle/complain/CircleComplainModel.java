/*
 * Sends a content report as a GET request carrying method report, siteId 57, the stored
 * MyConfig.userName, and the caller's object id, type, text and target username. The JSON reply is
 * parsed into a BaseBean. The result is turned into a fixed message for the presenter's
 * complainSuccess or complainError.
 */
package com.ixnevex.cloud.webtv.jintang.circle.complain;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * <p>描述：圈子内容举报model类</p>
 */
public class CircleComplainModel implements CircleComplainContract.ComplainModel {

    private CircleComplainPresenter mPresenter;

    public CircleComplainModel(CircleComplainPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void doComplain(String topicId, String dstUsername, String type, String content) {
        // topicId, type and dstUsername are whatever the activity read from its intent extras, and
        // are sent as given.
        OkHttpUtils
                .get()
                .url("http://api.example/api")
                .addParams("method", "report")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .addParams("objectId", topicId)
                .addParams("type", type)
                .addParams("content", content)
                .addParams("dstUsername", dstUsername)
                .tag(AppContext.getContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing to the presenter. Any other failure
                        // logs the exception message and reports a fixed network-error text.
                        // Appending an empty string turns a null message into the text null.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.complainError("网络异常，请稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Only code 200 counts as success. Any other code yields a fixed failure
                        // message, whatever the server sent.
                        if (response.getCode() == 200) {
                            mPresenter.complainSuccess("举报成功！");
                        } else {
                            mPresenter.complainError("解析异常，举报失败！");
                        }
                    }
                });
    }
}
