/*
 * Runs the four HTTP GET requests behind the user lists. Each request goes to the same endpoint
 * with a method name, the site id and the logged-in username from MyConfig. The generic callback
 * parses responses into JsonCircleList or BaseBean. A code of 200 counts as success, any other
 * code as a failed parse, and a transport error as a network failure. Results reach the presenter
 * asynchronously through the callback, so nothing is available when a method returns.
 */
package com.ixnevex.cloud.webtv.jintang.user.userlist.fragment;

import android.util.Log;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.jintang.base.BaseBean;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class UserListModel implements UserListContract.UserListModel {
    /**
     * Every callback reports to this presenter, which is set once in the constructor.
     */
    private UserListPresenter mPresenter;

    public UserListModel(UserListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getFans() {
        // Fetches the whole fan list in one request, with no paging parameters.
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "fansList")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .build()
                .execute(new GenericsCallback<JsonCircleList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Appending an empty string turns a null exception message into the text
                        // null, so the log call always gets a non-null string.
                        Log.e("error_http", e.getMessage() + "");
                        // Type 0 makes the presenter show the no-network state on the view.
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setDatas(response.getData());
                        } else {
                            // Type 1 makes the presenter show the general error state; any code
                            // other than 200 lands here.
                            mPresenter.setError(1, "解析异常，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getFollow() {
        // Same request as getFans except for the method name, and results go through the same
        // presenter calls.
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "followList")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .build()
                .execute(new GenericsCallback<JsonCircleList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setDatas(response.getData());
                        } else {
                            mPresenter.setError(1, "解析异常，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void doFollow(String dstUserName, final ImageView follow, final int position) {
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "follow")
                .addParams("username", MyConfig.userName)
                .addParams("siteId", "57")
                .addParams("dstUsername", dstUserName)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // Only the success path returns the icon and position, so the fragment
                            // can update that row.
                            mPresenter.followSuccess("关注成功！", follow, position);
                        } else {
                            mPresenter.followError("解析异常，关注失败！");
                        }
                    }
                });
    }


    @Override
    public void undoFollow(String dstUserName, final ImageView follow, final int position) {
        // Mirrors doFollow with the unfollow method name, and reports through the unfollow
        // callbacks.
        OkHttpUtils.get()
                .url("http://api.example/api")
                .addParams("method", "unfollow")
                .addParams("username", MyConfig.userName)
                .addParams("siteId", "57")
                .addParams("dstUsername", dstUserName)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.unFollowError("网络异常，取关失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // On success the fragment fetches its list again rather than editing
                            // the tapped row.
                            mPresenter.unFollowSuccess("取关成功！", follow, position);
                        } else {
                            mPresenter.unFollowError("解析异常，取关失败！");
                        }
                    }
                });
    }

}
