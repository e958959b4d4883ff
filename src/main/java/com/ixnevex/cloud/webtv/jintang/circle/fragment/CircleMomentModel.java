/*
 * Makes the two network calls of the newest-posts page and reports each outcome to the presenter.
 * getContent fetches one page of posts after a given post id and sorts the reply into one of six
 * numbered cases. sendComment posts a comment or a reply and reports success or failure. Results
 * come back through the OkHttp callbacks, not as return values.
 */
package com.ixnevex.cloud.webtv.jintang.circle.fragment;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class CircleMomentModel implements CircleMomentContract.CircleMomentModel {

    /**
     * Receives every result; the presenter that builds this model passes itself here.
     */
    private CircleMomentPresenter mPresenter;

    public CircleMomentModel(CircleMomentPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * lastId "0" asks for the first page, so each outcome splits into a first-load case and a
     * load-more case: a network failure gives 0 or 1, an empty list gives 2 or 3, and a non-200
     * code gives 4 or 5.
     */
    @Override
    public void getContent(final String lastId) {
        OkHttpUtils
                .get()
                .url("http://circle-api.example/api")
                .addParams("method", "topicList")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .addParams("lastTopicId", lastId)
                .tag(AppContext.getContext())
                .build()
                .execute(new GenericsCallback<JsonCircleHome>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not reported, so cancelling does not put the page
                        // into an error state.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            if (lastId.equals("0")) mPresenter.setError(0, "网络异常，加载失败！");
                            else mPresenter.setError(1, "网络异常，获取失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // isMore is true for any lastId but "0", so the rows are appended;
                                // for example, lastId "120" adds rows below the current ones,
                                // while "0" replaces them.
                                mPresenter.setContent(response.getData(), !lastId.equals("0"));
                            } else if (lastId.equals("0")) {
                                mPresenter.setError(2, "暂无任何动态！");
                            } else mPresenter.setError(3, "no more");
                        } else if (lastId.equals("0")) {
                            mPresenter.setError(4, "解析异常，加载失败！");
                        } else mPresenter.setError(5, "解析异常，加载失败！");
                    }
                });
    }

    /**
     * Unlike getContent, onError here does not check whether the call was cancelled.
     */
    @Override
    public void sendComment(String topicId, String content, final String dstUsername) {
        OkHttpUtils
                .get()
                .url("http://circle-api.example/api")
                .addParams("method", "createPost")
                .addParams("username", MyConfig.userName)
                .addParams("siteId", "57")
                .addParams("topicId", topicId)
                .addParams("content", content)
                .addParams("reply", dstUsername)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // The code is 1 when a reply target is named and 0 for a plain comment
                            // on the post.
                            mPresenter.commentSuccess("评论成功！", StringUtils.isNotEmpty(dstUsername) ? 1 : 0);
                        } else mPresenter.commentError("解析失败，评论失败！");
                    }
                });
    }
}
