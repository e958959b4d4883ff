/*
 * Sends the user-center network requests through OkHttpUtils and reports each outcome to the
 * presenter given in the constructor. Four requests exist: submitting an invite code, fetching
 * version info, and fetching the fan and follow lists for the user name in MyConfig. Each method
 * returns at once, and results arrive later in callbacks that call at most one presenter method.
 * For fans and follows, errors, non-200 codes and empty lists all become a null list, so the
 * presenter cannot tell failure from no data. Version info is parsed by the inner VersionCallBack
 * rather than the generic serializer.
 */
package com.ixnevex.cloud.webtv.jintang.user;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.VersionBean;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleList;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonString;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserCenterModel implements UserCenterContract.UserCenterModel {

    /**
     * Receives every result. The presenter also created this model, so the two reference each
     * other.
     */
    private UserCenterPresenter mPresenter;

    public UserCenterModel(UserCenterPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void sendCode(String code) {
        // MyConfig.userName is read when the request is built, not at construction. The app
        // context is set as the tag, so a tag-based cancel through OkHttpUtils can cancel this
        // call.
        OkHttpUtils.get().url("http://conf.portal.example/App_Config/user/submitInviteCode").addParams("username", MyConfig.userName).addParams("code", code).tag(AppContext.getContext()).build().execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call reports nothing, so neither sendSuccess nor sendError reaches
                // the presenter.
                if (!call.isCanceled()) {
                    Log.e("error_http", e.getMessage() + "");
                    mPresenter.sendError("网络异常，提交失败！");
                }
            }

            @Override
            public void onResponse(JsonString response, int id) {
                // Only code 200 counts as success. Any other code, even with a parsed body,
                // reports an error.
                if (response.getCode() == 200) {
                    mPresenter.sendSuccess("提交成功！");
                } else {
                    mPresenter.sendError("信息出错，提交失败！");
                }
            }
        });
    }

    /**
     * 版本检测升级
     */
    @Override
    public void compareVersion() {
        // Unlike the other requests, this one uses the URL from MyConfig and sets no tag.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "versionUpdate")
                .addParams("siteId", String.valueOf(57))
                .build()
                .execute(new VersionCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.versionError("网络异常，版本信息获取失败！");

                    }

                    @Override
                    public void onResponse(List<VersionBean> response, int id) {

                        // Only the first element is used. A null list, an empty list or a null
                        // first entry is reported through versionError with an up-to-date message,
                        // so "no update" arrives on the error path.
                        if (response != null && response.size() > 0 && response.get(0) != null) {
                            mPresenter.versionSuccess(response.get(0));
                        } else {
                            mPresenter.versionError("已经是最新版本了！");
                        }

                    }
                });

    }

    @Override
    public void getFans() {
        OkHttpUtils
                .get()
                .url("http://testsocietyapi.portal.example/api")
                .addParams("method", "fansList")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .build()
                .execute(new GenericsCallback<JsonCircleList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        // A failed request is reported the same way as an empty list.
                        mPresenter.setFans(null);
                    }

                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        if (response.getCode() == 200) {
                            // An empty list is turned into null, so the view always gets null
                            // rather than an empty list.
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setFans(response.getData());
                            } else {
                                mPresenter.setFans(null);
                            }
                        } else {
                            mPresenter.setFans(null);
                        }

                    }
                });
    }

    @Override
    public void getFollow() {
        OkHttpUtils
                .get()
                .url("http://testsocietyapi.portal.example/api")
                .addParams("method", "followList")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .build()
                .execute(new GenericsCallback<JsonCircleList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.setFollow(null);
                    }

                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        // This follows the same rules as getFans: only a 200 code with a non-empty
                        // list passes data, and every other case passes null.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setFollow(response.getData());
                            } else {
                                mPresenter.setFollow(null);
                            }
                        } else {
                            mPresenter.setFollow(null);
                        }

                    }
                });
    }


    /**
     * Parses the whole response body as a JSON array of VersionBean, leaving onError and
     * onResponse to each caller. The TypeToken subclass captures the generic ArrayList type that
     * Gson needs.
     */
    abstract class VersionCallBack extends Callback<List<VersionBean>> {
        @Override
        public List<VersionBean> parseNetworkResponse(Response response, int id) throws Exception {
            // string() reads the body to the end, and the body cannot be read again after this.
            String result = response.body().string();
            com.umeng.socialize.utils.Log.i("@@@@版本信息", result);
            Type type = new TypeToken<ArrayList<VersionBean>>() {
            }.getType();
            // Gson returns null for an empty body, which onResponse handles the same way as an
            // empty list.
            return new Gson().fromJson(result, type);
        }
    }

}
