/*
 * Sends the three network requests used when creating a circle post: fetching the tag list,
 * fetching an upload token, and posting the new topic's parameters. Each request runs
 * asynchronously through OkHttpUtils and is tagged with the application context. A
 * GenericsCallback parses the JSON reply into a typed bean. Results never return to the caller
 * directly; each outcome is reported through a success or error method on the presenter given at
 * construction. A reply counts as success only when its code is 200.
 */
package com.ixnevex.cloud.webtv.jintang.circle.add;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleTopic;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonUpToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * <p>描述：添加圈子网络请求Model</p>
 */

public class AddCircleModel implements AddCircleContract.AddCircleModel {

    /**
     * Every result goes to this presenter; the model keeps no other state between requests.
     */
    private final AddCircleContract.AddCirclePresenter presenter;

    AddCircleModel(AddCircleContract.AddCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getTagList() {
        // Requests the tag list with method tagList and siteId 57 as query parameters.
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "tagList")
                .addParams("siteId", "57")
                .tag(AppContext.getContext())
                .build()
                .execute(new GenericsCallback<JsonCircleTopic>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the presenter hears neither success
                        // nor error for it; any other failure goes to getTagError.
                        if (!call.isCanceled()) {
                            presenter.getTagError();
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleTopic response, int id) {
                        // A reply that parsed but whose code is not 200 is handled the same way as
                        // a network failure.
                        if (response.getCode() == 200) {
                            presenter.getTagSuccess(response.getData());
                        } else {
                            presenter.getTagError();
                        }
                    }
                });
    }

    @Override
    public void postData(HashMap<String, String> params) {
        // Posts the caller's map as the request parameters without adding anything, so method,
        // siteId and every topic field must already be in it, as AddCirclePresenter puts them.
        OkHttpUtils.post()
                .url("http://api.example/api")
                .params(params)
                .tag(AppContext.getContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("addcircle", "提交失败1");
                            presenter.postError();
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            Log.e("addcircle", "提交成功");
                            presenter.postSuccess();
                        } else {
                            Log.e("addcircle", "提交失败2" + response.getCode());
                            presenter.postError();
                        }
                    }
                });
    }

    @Override
    public void getUpToken(final boolean isUp) {
        // isUp is never sent to the server; the callback captures it and passes it back unchanged
        // with the token in getTokenSuccess.
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "getUpToken")
                .addParams("siteId", "57")
                .tag(AppContext.getContext())
                .build()
                .execute(new GenericsCallback<JsonUpToken>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.getTokenError();
                        }
                    }

                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        if (response.getCode() == 200) {
                            presenter.getTokenSuccess(response.getData(), isUp);
                        } else {
                            presenter.getTokenError();
                        }
                    }
                });
    }


}
