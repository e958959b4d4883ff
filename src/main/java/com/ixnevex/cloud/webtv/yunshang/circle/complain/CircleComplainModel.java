/*
 * Sends a user report about a circle topic to the circle API and passes the outcome to the
 * presenter. doComplain builds a query string and encrypts it with a key derived from a
 * millisecond timestamp. It then posts the bytes, and the callback decodes the reply with that
 * same key before calling either complainSuccess or complainError.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.net.Uri;
import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleComplainModel implements CircleComplainContract.ComplainModel {

    /**
     * Receives every result of this model. It is set once in the constructor and read inside the
     * callbacks, so it must not be null.
     */
    private CircleComplainPresenter mPresenter;

    public CircleComplainModel(CircleComplainPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Returns at once; the outcome arrives later through the presenter.
     */
    @Override
    public void doComplain(String topicId, String dstUsername, String type, String content) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // The key changes with every request: the 17-digit yyyyMMddHHmmssSSS stamp sits between
        // fixed parts, and the same stamp is also appended to the URL.
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        // Only content goes through Uri.encode, so an & or = typed by the user cannot split the
        // query string; for example "a&b" is sent as "a%26b". The other values are joined raw.
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=report&username=" + MyConfig.userName +
                        "&objectId=" + topicId + "&type=" + type + "&content=" + Uri.encode(content) + "&dstUsername=" + dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so cancelling requests by their tag
                        // shows the user no error.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.complainError("网络异常，请稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.complainSuccess("举报成功！");
                        } else {
                            mPresenter.complainError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
