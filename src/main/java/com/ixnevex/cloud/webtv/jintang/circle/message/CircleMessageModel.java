/*
 * Single network call behind the message screen: an asynchronous form POST carrying the method
 * name systemMsgFlag, a fixed site id and the signed-in user name.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Tells the server the user's notices and interactions were seen; nothing is reported back.
 */
public class CircleMessageModel implements CircleMessageContract.CircleMessageModel {

    @Override
    public void systemMsgFlag() {
        // MyConfig.userName is read when the call is built, so the name signed in at that moment
        // is the one sent.
        OkHttpUtils.post().url("http://society.example/api")
                .addParams("method", "systemMsgFlag")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the empty-string prefix turns a null exception
                        // message into the text null rather than passing null to Log.e.
                        Log.e("systemMsgFlag", "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                    }
                });
    }
}
