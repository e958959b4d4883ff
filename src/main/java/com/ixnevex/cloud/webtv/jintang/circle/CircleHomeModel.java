package com.ixnevex.cloud.webtv.jintang.circle;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleMessage;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleTopic;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Fetches the topic list and the new-message flag, and passes results to the presenter.
 */
public class CircleHomeModel implements CircleHomeContract.CircleModel{
    private CircleHomePresenter mPresenter;

    public CircleHomeModel(CircleHomePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getTopic() {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method","tagList")
                .addParams("siteId", "57")
                .tag(AppContext.getContext())
                .build().execute(new GenericsCallback<JsonCircleTopic>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls report nothing. Any other failure is type 0, network error.
                if (!call.isCanceled()) {
                    Log.e("error_http", e.getMessage() + "");
                    mPresenter.topicError(0,"网络异常，加载失败！");
                }
            }

            @Override
            public void onResponse(JsonCircleTopic response, int id) {

                // Code 200 with at least one topic is success. Code 200 with null or empty data is
                // type 1, and any other code is type 2.
                if (response.getCode() == 200) {
                    if (response.getData()!=null && response.getData().size()>0){
                        mPresenter.topicSuccess(response.getData());
                    }else {
                        mPresenter.topicError(1,"暂无任何话题！");
                    }
                }else  {
                    mPresenter.topicError(2,"解析异常，加载失败！");
                }
            }
        });
    }

    @Override
    public void getMessage(String username) {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method","messageNotice")
                .addParams("siteId", "57")
                .addParams("username",username)
                .tag(AppContext.getContext())
                .build().execute(new GenericsCallback<JsonCircleMessage>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Badge polling failures are only logged, and the view is not told.
                if (!call.isCanceled()) {
                    Log.e("error_http", e.getMessage() + "");
                }
            }

            @Override
            public void onResponse(JsonCircleMessage response, int id) {
                if (response.getCode() == 200) {
                    // Null data leaves the badge as it is.
                    if (response.getData()!=null){
                        mPresenter.setMessage(response.getData());
                    }else {
                        Log.i("message","do not have any new msg");
                    }
                }else  {
                    Log.e("error","circle msg is empty or error");
                }
            }
        });

    }
}
