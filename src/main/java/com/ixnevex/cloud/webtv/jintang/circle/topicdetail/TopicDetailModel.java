/*
 * Loads a tag's topic list page by page, loads the tag's own info, and posts comments. Each
 * operation is an asynchronous GET to one endpoint, chosen by the "method" parameter and sent with
 * a fixed siteId. Results come back through OkHttp callbacks, which only call the presenter given
 * to the constructor. For the topic list, a lastTopicId of "0" marks the first load and any other
 * value marks a load-more request. The error code, the message and the isMore flag the presenter
 * receives all depend on which of these it was.
 */
package com.ixnevex.cloud.webtv.jintang.circle.topicdetail;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleTag;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TopicDetailModel implements TopicDetailContract.TopicDetailModel {
    /**
     * This is the only outlet for results. Every callback reports to it, and nothing is returned
     * to the caller.
     */
    private TopicDetailPresenter mPresenter;

    public TopicDetailModel(TopicDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * The lastTopicId must not be null, because the callbacks call equals on it and a null value
     * would throw there. The value "0" requests the first page. Any other value is passed so that
     * results continue after that topic.
     */
    @Override
    public void getDatas(final String tagId, final String lastTopicId) {
        OkHttpUtils
                .get()
                .url("http://api.example/api")
                .addParams("method", "tagPage")
                .addParams("siteId", "57")
                .addParams("tagId", tagId)
                .addParams("username", MyConfig.userName)
                .addParams("lastTopicId", lastTopicId)  //文章id
                .build()
                .execute(new GenericsCallback<JsonCircleHome>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        // A network failure reports code 0 on the first load and code 1 on a
                        // load-more request. This lets the presenter show a full error state in
                        // one case and only a message in the other.
                        if (lastTopicId.equals("0")) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1, "网络异常，获取失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        // Only a response code of 200 counts as success. Any other code reports 4
                        // on the first load and 5 on a load-more request, with the same text in
                        // both cases.
                        if (response.getCode() == 200) {
                            //如果有消息
                            if (response.getData() != null && response.getData().size() > 0) {
                                // A non-empty list gives isMore false on the first load and true
                                // otherwise. For example, a lastTopicId of "42" with three items
                                // calls setDatas(items, true).
                                if (lastTopicId.equals("0")) {
                                    mPresenter.setDatas(response.getData(), false);
                                } else {
                                    mPresenter.setDatas(response.getData(), true);
                                }
                            } else {
                                // On the first load, an empty or null list is still passed to
                                // setDatas with isMore false, so the receiver can get null. On a
                                // load-more request, an empty result reports code 3 ("no more")
                                // instead.
                                if (lastTopicId.equals("0")) {
                                    mPresenter.setDatas(response.getData(), false);
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            if (lastTopicId.equals("0")) {
                                mPresenter.setError(4, "解析异常，加载失败！");
                            } else {
                                mPresenter.setError(5, "解析异常，加载失败！");
                            }
                        }
                    }
                });
    }

    /**
     * This fetches the tag's details. Both kinds of failure, network and non-200 code, go to
     * setBaseError with different messages.
     */
    @Override
    public void getBaseInfo(String tagId) {
        OkHttpUtils
                .get()
                .url("http://api.example/api")
                .addParams("method", "tagInfo")
                .addParams("siteId", "57")
                .addParams("tagId", tagId)
                .build()
                .execute(new GenericsCallback<JsonCircleTag>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.setBaseError("网络异常，信息获取失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleTag response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setBase(response.getData());
                        } else {
                            mPresenter.setBaseError("解析异常，信息获取失败！");
                        }
                    }
                });
    }

    /**
     * The topicId, content and dstUsername travel as query parameters. The current
     * MyConfig.userName is sent as the author, and dstUsername goes into the "reply" parameter.
     */
    @Override
    public void sendComment(String topicId, final String content, final String dstUsername) {
        OkHttpUtils
                .get()
                .url("http://api.example/api")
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
                            // On success, the presenter receives code 1 when dstUsername is
                            // non-empty according to StringUtils, and code 0 otherwise. This lets
                            // the view tell a directed reply from a plain comment.
                            if (StringUtils.isNotEmpty(dstUsername)) {
                                mPresenter.commentSuccess("评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess("评论成功！", 0);
                            }
                        } else {
                            mPresenter.commentError("解析失败，评论失败！");
                        }
                    }
                });
    }
}
