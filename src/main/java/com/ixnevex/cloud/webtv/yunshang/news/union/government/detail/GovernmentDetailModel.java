/*
 * Fetches four blocks of a section detail screen, each with its own independent request: a top
 * carousel, the middle sub-section list, the bottom recommended items and a meeting-room record.
 * The methods share only the presenter. Because the requests are asynchronous, their callbacks may
 * reach it in any order, so the presenter has to accept each block separately. Each block has its
 * own success and error callbacks, and the integer passed with an error means different things in
 * different blocks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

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

import okhttp3.Call;

public class GovernmentDetailModel implements GovernmentDetailContract.GovernmentDetailModel {

    private GovernmentDetailPresenter mPresenter;

    public GovernmentDetailModel(GovernmentDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
    @Override
    public void getTop(String sections) {
        // The top carousel request is tagged with the app context, like the other conf requests,
        // so they can be canceled by that tag. Canceled calls still reach onError, which ignores
        // them.
        OkHttpUtils.get()
                .url("http://conf.appserver.example/App_Config/app/sectionsTop")
                .addParams("siteId","57")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections",sections)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            Log.e("error_http",e.getMessage()+"");
                            mPresenter.setTopError("网络异常，加载轮播失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Unlike the other blocks, the response code is not checked here. Any
                        // non-empty data list is shown, and a null or empty list reports an error
                        // with a fixed message.
                        if(response.getData()!=null&&response.getData().size()>0){
                            mPresenter.setTop(response.getData());
                        }else{
                            mPresenter.setTopError("error or no data!");
                        }
                    }
                });
    }

    @Override
    public void getMiddle(String sections) {
        // This uses the same endpoint as the list screens but with type 1. Errors use the kind
        // codes 0 for a network failure, 1 for an unexpected code and 2 for no content.
        OkHttpUtils.get()
                .url("http://conf.appserver.example/App_Config/news/subSection")
                .addParams("siteId","57")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type","1")
                .addParams("setions",sections)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            Log.e("error_http",e.getMessage()+"");
                            mPresenter.setError(0,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // Code 202 is treated like an empty 200 reply, and both give kind 2.
                        if(response.getCode()==200){
                            if(response.getData()!=null&&response.getData().size()>0){
                                mPresenter.setMiddle(response.getData());
                            }else{
                                mPresenter.setError(2,"暂无任何内容！");
                            }
                        }else if(response.getCode()==202){
                            mPresenter.setError(2,"暂无任何内容！");
                        }else{
                            mPresenter.setError(1,"解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getBottom(String sections) {
        // The sections value is sent here as catalogID to a different endpoint.
        OkHttpUtils.get()
                .url("http://conf.appserver.example/App_Config/app/town")
                .addParams("siteId","57")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("catalogID",sections)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnionRec>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(!call.isCanceled()){
                            Log.e("error_http",e.getMessage()+"");
                            mPresenter.setBottomError(1,"网络异常，加载推荐内容失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnionRec response, int id) {
                        // Here the error number has another meaning. 0 is a 200 reply with no
                        // items, and 1 covers both network failures and any other response code,
                        // so a 404 gives setBottomError(1).
                        if(response.getCode()==200){
                            if(response.getData()!=null&&response.getData().size()>0){
                                mPresenter.setBottom(response.getData());
                            }else{
                                mPresenter.setBottomError(0,"error or no data!");
                            }
                        }else{
                            mPresenter.setBottomError(1,"error or no data!");
                        }

                    }
                });
    }

    @Override
    public void getMeetingRoom(String catalogId) {
        // This request goes to a separate host with no site name and no tag, so canceling by the
        // context tag does not reach it.
        OkHttpUtils.get()
                .url("http://livenewsapi.appserver.example/metting/street")
                .addParams("siteId","57")
                .addParams("catalogId",catalogId)
                .build()
                .execute(new GenericsCallback<JsonMeetingRoom>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http",e.getMessage()+"");
                        mPresenter.getMeetingError();
                    }

                    @Override
                    public void onResponse(JsonMeetingRoom response, int id) {
                        // Success needs both code 200 and non-null data. Only null data is
                        // rejected, with no size check as in the other blocks.
                        if(response.getCode()==200&& response.getData()!=null){
                            mPresenter.getMeetingSuccess(response.getData());
                        }else{
                            mPresenter.getMeetingError();
                        }
                    }
                });
    }
}
