/*
 * Loads four parts of a town detail screen, each with its own independent request, and reports
 * them to the presenter: top items, sub-sections, a bottom list and meeting-room data. Each part
 * has its own success and error calls, so one part can fail while the others succeed. Only getTop
 * tags its request with the application context and skips errors from cancelled calls. The other
 * three report errors even when the call was cancelled.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMeetingRoom;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnionRec;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class TownDetailModel implements TownDetailContract.TownDetailModel {

    private TownDetailPresenter mPresenter;

    public TownDetailModel(TownDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getTop(String sections) {
        // Sends the id as sections to the sectionsTop endpoint, with the same site and tag name as
        // the other config queries.
        OkHttpUtils.get()
                .url("http://appconfig.example/App_Config/app/sectionsTop")
                .addParams("siteId", "57")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sections)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.setTopError("网络异常，加载轮播失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // The outcome depends only on the list. The response code is never
                        // checked, so a non-200 reply that carries data still calls setTop, and an
                        // empty list gets the English error text.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setTop((List) response.getData());
                        } else {
                            mPresenter.setTopError("error or no data!");
                        }
                    }
                });
    }

    @Override
    public void getMiddle(String sections) {
        // Same query as the special-topic sub-section request with type=1, but no tag is set on
        // this request.
        OkHttpUtils.get()
                .url("http://appconfig.example/App_Config/news/subSection")
                .addParams("siteId", "57")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", sections)
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // There is no isCanceled check here, so a cancelled call still produces
                        // error kind 0.
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Maps results like the other sub-section loaders: a non-empty list goes
                        // to setMiddle, a null or empty list or code 202 gives kind 2, and any
                        // other code gives kind 1.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setMiddle((List) response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getBottom(String sections) {
        // This endpoint takes the id as catalogID rather than sections.
        OkHttpUtils.get()
                .url("http://appconfig.example/App_Config/app/town")
                .addParams("siteId", "57")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("catalogID", sections)
                .build()
                .execute(new GenericsCallback<JsonUnionRec>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        // A network failure is reported as bottom-error kind 1, the same kind as a
                        // non-200 reply.
                        mPresenter.setBottomError(1, "网络异常，加载推荐内容失败！");
                    }

                    @Override
                    public void onResponse(JsonUnionRec response, int id) {
                        // The bottom-error kinds are numbered differently from setError. Kind 0
                        // means code 200 with a null or empty list. Kind 1 means any other code or
                        // a network failure.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setBottom((List) response.getData());
                            } else {
                                mPresenter.setBottomError(0, "error or no data!");
                            }
                        } else {
                            mPresenter.setBottomError(1, "error or no data!");
                        }
                    }
                });
    }

    @Override
    public void getMeetingRoom(String catalogId) {
        // This request goes to the meeting service with the id as catalogId and sends no tag name.
        OkHttpUtils.get()
                .url("http://meetingapi.example/metting/street")
                .addParams("siteId", "57")
                .addParams("catalogId", catalogId)
                .build()
                .execute(new GenericsCallback<JsonMeetingRoom>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.getMeetingError();
                    }

                    @Override
                    public void onResponse(JsonMeetingRoom response, int id) {
                        // Success needs only code 200 and non-null data. Unlike the list calls
                        // there is no size check, so the data is passed on without inspection.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.getMeetingSuccess(response.getData());
                        } else {
                            mPresenter.getMeetingError();
                        }
                    }
                });
    }
}
