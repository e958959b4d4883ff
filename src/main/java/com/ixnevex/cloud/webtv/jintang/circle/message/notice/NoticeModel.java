/*
 * Fetches one page of system notices for the current user with an HTTP POST and reports the
 * outcome to the presenter. lastMsgId is sent as a string. type is not sent, but is passed through
 * the callback so the view can tell a refresh from a load-more. Code 200 passes the data on. Any
 * other code, or a call that failed without being cancelled, reports an error.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.notice;

import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonCircleNotice;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class NoticeModel implements NoticeContract.NoticeModel {


    private final NoticeContract.NoticePresenter presenter;

    NoticeModel(NoticeContract.NoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getNoticeData(int lastMsgId, final int type) {
        OkHttpUtils
                .post()
                .url("http://society.example/api")
                .addParams("method", "systemMsg")
                .addParams("siteId", "57")
                .addParams("username", MyConfig.userName)
                .addParams("lastMsgId", lastMsgId + "")
                .build()
                .execute(new GenericsCallback<JsonCircleNotice>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view's refresh indicators are
                        // not finished for it.
                        if(!call.isCanceled()){
                            presenter.getMessageError();
                        }

                    }

                    @Override
                    public void onResponse(JsonCircleNotice response, int id) {
                        if (response.getCode() == 200) {
                            presenter.getMessageSuccess(response.getData(), type);
                        } else {
                            presenter.getMessageError();
                        }
                    }
                });

    }
}
