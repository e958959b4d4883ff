/*
 * Fetches interaction messages by POSTing method interactList, a fixed siteId, MyConfig.userName
 * and lastMsgId, then reports the outcome to the presenter.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.action;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonInteractionBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class InteractionModel implements InteractionContract.InteractionModel {
    private final InteractionContract.InteractionPresenter presenter;

    InteractionModel(InteractionContract.InteractionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getInteractionMessage(final int lastId, final int type) {
        OkHttpUtils.post().url("http://testsocietyapi.example/api")
                .addParams("method", "interactList")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .addParams("lastMsgId", lastId + "")
                .build().execute(new GenericsCallback<JsonInteractionBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        // Cancelled calls report nothing, so a cancelled request shows no failure
                        // toast.
                        if (!call.isCanceled())
                            presenter.getMessageError();
                    }

                    @Override
                    public void onResponse(JsonInteractionBean response, int id) {
                        // Only code 200 counts as success; any other code is reported as an error,
                        // just like a network failure.
                        if (response.getCode() == 200) {
                            presenter.getMessageSuccess(response.getData(), type);
                        } else
                            presenter.getMessageError();
                    }

                });
    }
}
