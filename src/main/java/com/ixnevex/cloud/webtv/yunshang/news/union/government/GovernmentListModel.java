/*
 * Loads the list of sub-sections under one section and hands the result to the presenter given at
 * construction. getDatas sends one asynchronous request. Its callbacks turn each outcome into
 * either setDatas with a non-empty list or setError with a kind code: 0 for a network failure, 1
 * for an unexpected response code, and 2 for no content.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class GovernmentListModel implements GovernmentListContract.GovernmentListModel {

    private GovernmentListPresenter mPresenter;

    public GovernmentListModel(GovernmentListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
    @Override
    public void getDatas(String sectionId) {
        OkHttpUtils.get()
                .url("http://conf.appserver.example/App_Config/news/subSection")
                .addParams("siteId","57")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type","0")
                .addParams("setions",sectionId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Canceled calls are dropped silently, so the presenter only hears about
                        // failures that were not cancellations.
                        if(!call.isCanceled()){
                            Log.e("error_http",e.getMessage()+"");
                            mPresenter.setError(0,"网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // For example, code 200 with an empty or null list and code 202 both end
                        // in setError(2), while code 500 ends in setError(1).
                        if(response.getCode()==200){
                            if(response.getData()!=null&&response.getData().size()>0){
                                mPresenter.setDatas(response.getData());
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
}
