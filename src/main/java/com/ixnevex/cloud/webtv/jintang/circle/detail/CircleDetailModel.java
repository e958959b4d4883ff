/*
 * Sends each detail-screen action as an HTTP GET to one API endpoint through OkHttpUtils, choosing
 * the operation with the method parameter, and reports the outcome to the presenter given at
 * construction. Every request carries siteId 57 and the current MyConfig.userName. Each response
 * is parsed by GenericsCallback with JsonGenericsSerializator into a typed bean. A code of 200
 * counts as success, and any other code goes to the matching error callback with fixed text.
 * Transport failures arrive in onError. Only getDetail tags its request with the application
 * context, and only its onError ignores cancelled calls.
 */
package com.ixnevex.cloud.webtv.jintang.circle.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleDetail;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCirclePost;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class CircleDetailModel implements CircleDetailContract.CircleDetailModel {
    /**
     * Receives every success and error callback below. It is set once in the constructor.
     */
    private CircleDetailPresenter mPresenter;

    public CircleDetailModel(CircleDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDetail(String topicId) {
        // The tag groups this request under the application context so it can be cancelled by that
        // tag. A cancelled call then reaches onError, which the check below keeps silent.
        OkHttpUtils
                .get()
                .url("http://testsocietyapi.example/api")
                .addParams("method", "topicInfo")
                .addParams("siteId","57")
                .addParams("username", MyConfig.userName)
                .addParams("topicId",topicId)
                .tag(AppContext.getContext())
                .build()
                .execute(new GenericsCallback<JsonCircleDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Skipping cancelled calls keeps a deliberate cancel from showing a
                        // network error to the user.
                        if(!call.isCanceled()) {
                            // Appending an empty string keeps the log call from receiving a null
                            // message when the exception has none.
                            Log.e("error_http", e.getMessage() + "");
                            // Type 0 makes the presenter call setNetError, while the non-200
                            // branch uses type 1 so the view can tell a transport failure from a
                            // bad response.
                            mPresenter.setError(0,"网络异常，解析失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleDetail response, int id) {
                        if(response.getCode() == 200){
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.setError(1,"解析异常，获取失败！");
                        }
                    }
                });
    }

    @Override
    public void getComment(String topicId, String commentId) {
        // Loads comments for a topic, passing commentId as lastPostId. Unlike getDetail it has no
        // tag, so it cannot be cancelled by tag.
        OkHttpUtils
                .get()
                .url("http://testsocietyapi.example/api")
                .addParams("method", "getPostInfo")
                .addParams("siteId","57")
                .addParams("username", MyConfig.userName)
                .addParams("topicId",topicId)
                .addParams("lastPostId",commentId)
                .build()
                .execute(new GenericsCallback<JsonCirclePost>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both failure paths of this request use type 2, so every comment-loading
                        // problem ends in setCommentError, whichever way it failed.
                        Log.e("error_http",e.getMessage() + "");
                        mPresenter.setError(2,"网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCirclePost response, int id) {
                        if(response.getCode() == 200){
                            mPresenter.setComment(response.getData());
                        } else {
                            mPresenter.setError(2,"解析异常，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void doFollow(String dstUserName) {
        // Follows another user named by dstUsername; no topic id is sent.
        OkHttpUtils
                .get()
                .url("http://testsocietyapi.example/api")
                .addParams("method", "follow")
                .addParams("username", MyConfig.userName)
                .addParams("siteId","57")
                .addParams("dstUsername",dstUserName)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http",e.getMessage() + "");
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(response.getCode() == 200){
                            // The success text is fixed on the client, and whatever message the
                            // server returns is not shown.
                            mPresenter.followSuccess("关注成功！");
                        } else {
                            mPresenter.followError("解析异常，关注失败！");
                        }
                    }
                });
    }

    @Override
    public void doLove(String id) {
        OkHttpUtils
                .get()
                .url("http://testsocietyapi.example/api")
                .addParams("method", "loveTopic")
                .addParams("siteId","57")
                .addParams("username", MyConfig.userName)
                .addParams("topicId",id)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.doLoveError("网络异常，点赞失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.doLoveSuccess();
                        } else {
                            // The server's own code and message are only logged, while the user
                            // sees the fixed text passed to doLoveError.
                            Log.e("error_love",response.getCode()+","+response.getMessage());
                            mPresenter.doLoveError("解析异常，点赞失败！");
                        }
                    }
                });
    }

    @Override
    public void undoLove(String id) {
        // Reverses doLove for the same topic id. Its success and error handling mirror doLove.
        OkHttpUtils
                .get()
                .url("http://testsocietyapi.example/api")
                .addParams("method", "cancleLove")
                .addParams("siteId","57")
                .addParams("username",MyConfig.userName)
                .addParams("topicId",id)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.undoLoveError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.undoLoveSuccess();
                        } else {
                            Log.e("error_love",response.getCode()+","+response.getMessage());
                            mPresenter.undoLoveError("解析异常，取消失败！");
                        }
                    }
                });
    }

    @Override
    public void sendMessage(String topicId, String message, String replyUsername) {
        // The reply parameter is sent even when replyUsername is empty. That is the case for a
        // plain comment on the topic.
        OkHttpUtils
                .get()
                .url("http://testsocietyapi.example/api")
                .addParams("method", "createPost")
                .addParams("username", MyConfig.userName)
                .addParams("siteId","57")
                .addParams("topicId",topicId)
                .addParams("content",message)
                .addParams("reply",replyUsername)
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
                            // A non-empty replyUsername yields type 1 (reply) and an empty one
                            // type 0 (plain comment). For example, sending with replyUsername ""
                            // reports commentSuccess with type 0.
                            if(StringUtils.isNotEmpty(replyUsername)){
                                mPresenter.commentSuccess("评论成功！",1);
                            } else {
                                mPresenter.commentSuccess("评论成功！",0);
                            }
                        } else {
                            mPresenter.commentError("解析失败，评论失败！");
                        }
                    }
                });
    }
}
