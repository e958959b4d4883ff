/*
 * Posts a new meeting entry for a street and requests an upload token, reporting each outcome to
 * the presenter. addMeeting sends a form POST built from its arguments plus the user name,
 * nickname and avatar held in MyConfig. getToken encrypts its request body with DESedeUtil, using
 * a key built from the current timestamp. It hands the same key to the response callback. Its
 * isUpload flag is passed back unchanged on every outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

public class AddMeetingModel implements AddMeetingContract.AddMeetingModel {

    private AddMeetingPresenter mPresenter;

    public AddMeetingModel(AddMeetingPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void addMeeting(String streetId, String content, String type, String images) {
        // The user fields are read from static MyConfig values at call time, so they reflect
        // whoever is logged in when the post is made.
        HashMap<String, String> params = new HashMap<>();
        params.put("streetId", streetId);
        params.put("content", content);
        params.put("type", type);
        params.put("userName", MyConfig.userName);
        params.put("nickName", MyConfig.nickName);
        params.put("userAvatar", MyConfig.headicon);
        // Images are attached only when type is "2". For any other type the images argument is
        // ignored, even if it is non-null.
        if ("2".equals(type)) {
            params.put("images", images);
        }
        OkHttpUtils.post().url("http://meetingapi.example/metting/add")
                .params(params)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .connTimeOut(180 * 1000)
                .readTimeOut(180 * 1000)
                .writeTimeOut(180 * 1000)
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the list loaders, this does not check isCanceled, so a cancelled
                        // post is also reported as a failed submit.
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.addError("网络异常，提交失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Only code 200 counts as success. Any other code, 202 included, is
                        // reported as a failed submit.
                        if (response.getCode() == 200) {
                            mPresenter.addSuccess("提交成功！");
                        } else {
                            mPresenter.addError("解析异常，提交失败！");
                        }
                    }
                });
    }

    /**
     * 获取Token
     */
    @Override
    public void getToken(final boolean isUpload) {
        // This pattern gives a 17-digit timestamp down to the millisecond, formatted in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = sdf.format(new Date());
        // The key changes with every request. The same timestamp is part of the key and is also
        // sent in the query string, and the key is passed to the response callback.
        String desKey = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://uploadapi.example/api?timestamp=" + timestamp;
        String content = "siteId=57&method=getUpToken";
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(desKey, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonUpToken>(new JsonGenericsSerializator(), desKey) {
                    // A cancelled call is ignored. Any other failure reports a token error.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.getTokenError(isUpload);
                        }
                    }

                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        // Only code 200 passes the token data on, and isUpload goes back unchanged
                        // in both branches.
                        if (response.getCode() == 200) {
                            mPresenter.getTokenSuccess(response.getData(), isUpload);
                        } else {
                            mPresenter.getTokenError(isUpload);
                        }
                    }
                });
    }
}
