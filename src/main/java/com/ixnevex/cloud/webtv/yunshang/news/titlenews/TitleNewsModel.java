/*
 * Reports a view of a news item to the count endpoint. The request runs asynchronously, and its
 * outcome is only logged; nothing is passed back to the caller or the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TitleNewsModel implements TitleNewsContract.TitleNewsModel {

    private TitleNewsPresenter mPresenter;

    public TitleNewsModel(TitleNewsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void count(String newsId) {
        // This GET sends the news id, the channel's site name and a fixed site id. It returns at
        // once, and the result arrives later in one of the two callbacks below.
        OkHttpUtils.get()
                .url("http://conf.appserver.example/App_Config/news/NewsCount")
                .addParams("newsId",newsId)
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId",String.valueOf(57))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call also arrives here, so only failures that were not
                        // cancellations are logged. Appending an empty string turns a null message
                        // into the text "null" rather than passing null to Log.
                        if(!call.isCanceled()){
                            Log.e("error_http",e.getMessage()+"");
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Any code other than 200 only logs a failure, and no retry is made.
                        if(response.getCode()==200){
                            Log.i("count","count success");
                        }else{
                            Log.i("count","count error");
                        }
                    }
                });
    }
}
