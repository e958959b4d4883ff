package com.ixnevex.cloud.webtv.jintang.circle.itemview;

import android.util.Log;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Sends like and unlike requests as HTTP GETs through OkHttpUtils and reports each outcome to the
 * presenter. Both requests use the same endpoint and parameters except the method name, and both
 * send MyConfig.userName as it is at the moment of sending. A reply counts as success only when
 * its body code is 200. Any other code, or a transport failure, produces an error callback with a
 * fixed message chosen by where it failed.
 */
public class ItemViewModel implements ItemViewContract.ItemModel {

    /**
     * Receives every result; this model has no other way to report back.
     */
    private ItemViewPresenter mPresenter;

    public ItemViewModel(ItemViewPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void doLove(String topicId, final TextView likeBtn, final CircleHomeBean bean) {
        // The button and bean are passed through untouched, so the presenter can hand them to the
        // view that sent the request.
        OkHttpUtils.get().url("http://circle-api.example/api")
                .addParams("method", "loveTopic")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .addParams("topicId", topicId)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Appending "" keeps the log call from receiving a null message when the
                        // exception has none.
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.doLoveError("网络异常，点赞失败！", likeBtn);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Success is decided by the code in the parsed body, not by the HTTP
                        // status. Any code other than 200 is logged with the server's message, and
                        // the user sees the fixed text.
                        if (response.getCode() == 200) {
                            mPresenter.doLoveSuccess(likeBtn, bean);
                        } else {
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                            mPresenter.doLoveError("解析异常，点赞失败！", likeBtn);
                        }
                    }
                });
    }

    @Override
    public void undoLove(String topicId, final TextView likeBtn, final CircleHomeBean bean) {
        OkHttpUtils.get().url("http://circle-api.example/api")
                .addParams("method", "cancleLove")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .addParams("topicId", topicId)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.undoLoveError("网络异常，取消失败！", likeBtn);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.undoLoveSuccess(likeBtn, bean);
                        } else {
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                            mPresenter.undoLoveError("解析异常，取消失败！", likeBtn);
                        }
                    }
                });
    }
}
