/*
 * Requests the data and actions for one circle user's page: the profile with its first topics,
 * further pages of topics, follow, unfollow, block and unblock. Each action sends an HTTP GET to
 * the same endpoint, where the "method" parameter selects the operation and siteId is fixed at
 * "57". GenericsCallback with JsonGenericsSerializator turns the JSON body into a typed bean and
 * calls back asynchronously. A transport failure (onError) and a body code other than 200 are sent
 * to the presenter as separate calls, so the screen can tell network failures apart from
 * server-side failures.
 */
package com.ixnevex.cloud.webtv.jintang.circle.usercenter;

import android.util.Log;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleUCenter;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class CircleUserModel implements CircleUserContract.CircleUserModel{

    /**
     * Every callback is sent to this presenter. The constructor sets it once and nothing replaces
     * it, so a model serves only the presenter that created it.
     */
    private CircleUserPresenter mPresenter;

    public CircleUserModel(CircleUserPresenter presenter){
        this.mPresenter = presenter;
    }

    /**
     * Loads the profile together with the first page of topics. lastId is sent as lastTopicId, so
     * the caller picks the starting point of the topic list. Results go to getSuccess, or to
     * getError with code 0 or 1.
     */
    @Override
    public void getCenterInfo(String username, String dstUsername, String lastId) {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "ucenter")
                .addParams("siteId", "57")
                .addParams("username",username)
                .addParams("dstUserName", dstUsername)
                .addParams("lastTopicId", lastId)
                .build().execute(new GenericsCallback<JsonCircleUCenter>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Appending "" keeps the log call from receiving a null message when the exception
                // has none.
                Log.e("error_http",e.getMessage() + "");
                // Code 0 marks a network failure of the first load. The presenter sends this code
                // to the view's getNetError, which keeps it apart from code 1.
                mPresenter.getError(0,"网络异常，加载失败！");
            }

            @Override
            public void onResponse(JsonCircleUCenter response, int id) {
                // Success is judged only by the code field of the body. Any other value, including
                // a body that parsed but reports an error, goes to code 1.
                if (response.getCode() == 200){
                    mPresenter.getSuccess(response.getData());
                }else{
                    mPresenter.getError(1,"解析异常，加载失败！");
                }
            }
        });
    }

    /**
     * Loads the next page of topics after lastId. Both kinds of failure use code 2, and code 3
     * means the server returned no further topics.
     */
    @Override
    public void getMoreInfo(String username, String dstUsername, String lastId) {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "moreUserTopic")
                .addParams("siteId", "57")
                .addParams("username",username)
                .addParams("dstUserName", dstUsername)
                .addParams("lastTopicId", lastId)
                .build().execute(new GenericsCallback<JsonCircleHome>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http",e.getMessage() + "");
                mPresenter.getError(2,"网络异常，获取失败！");
            }

            @Override
            public void onResponse(JsonCircleHome response, int id) {
                if (response.getCode() == 200){
                    // A null or empty list is not treated as an error. It becomes code 3, which
                    // the presenter only logs, so paging stops without a message on screen.
                    if (response.getData() != null && response.getData().size() > 0){
                        mPresenter.setMoreInfo(response.getData());
                    }else{
                        mPresenter.getError(3,"no more");
                    }
                }else{
                    mPresenter.getError(2,"解析异常，获取失败！");
                }
            }
        });
    }

    /**
     * Follows dstUserName as the user stored in MyConfig.userName at the moment of the call. This
     * request spells the target parameter "dstUsername", while the list loads use "dstUserName".
     */
    @Override
    public void doFollow(String dstUserName) {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "follow")
                .addParams("username", MyConfig.userName)
                .addParams("siteId", "57")
                .addParams("dstUsername", dstUserName)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http",e.getMessage() + "");
                mPresenter.followError("网络异常，关注失败！");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getCode() == 200){
                    mPresenter.followSuccess("关注成功！");
                }else{
                    mPresenter.followError("解析异常，关注失败！");
                }
            }
        });
    }

    /**
     * Mirrors doFollow with method "unfollow". Results go to unFollowSuccess or unFollowError.
     */
    @Override
    public void undoFollow(String dstUserName) {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "unfollow")
                .addParams("username", MyConfig.userName)
                .addParams("siteId", "57")
                .addParams("dstUsername", dstUserName)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http",e.getMessage() + "");
                mPresenter.unFollowError("网络异常，取关失败！");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getCode() == 200){
                    mPresenter.unFollowSuccess("取关成功！");
                }else{
                    mPresenter.unFollowError("解析异常，取关失败！");
                }
            }
        });
    }

    /**
     * The tag on the block and unblock requests lets OkHttpUtils cancel them by that tag. The
     * follow and list requests carry no tag.
     */
    @Override
    public void doBlock(String dstUsername) {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "block")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .addParams("dstUsername", dstUsername)
                .tag(AppContext.getContext())
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http",e.getMessage() + "");
                mPresenter.blockError("网络异常，屏蔽失败！");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // This request and unblock report through their own success and error methods, so
                // a block result never reaches the list or follow handlers.
                if (response.getCode() == 200){
                    mPresenter.blockSuccess("您已屏蔽该用户！");
                }else{
                    mPresenter.blockError("解析异常，屏蔽失败！");
                }
            }
        });
    }

    /**
     * Same request shape as doBlock with method "unblock". Success goes to unBlockSuceess.
     */
    @Override
    public void undoBlock(String dstUsername) {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "unblock")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .addParams("dstUsername", dstUsername)
                .tag(AppContext.getContext())
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both failure paths call unBlockError, and the messages differ only in text.
                Log.e("error_http",e.getMessage() + "");
                mPresenter.unBlockError("网络异常，取消失败！");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getCode() == 200){
                    mPresenter.unBlockSuceess("解除屏蔽成功！");
                }else{
                    mPresenter.unBlockError("解析异常，取消失败！");
                }
            }
        });
    }
}
