/*
 * Loads one player's article for the content detail view and chooses which of three bean shapes to
 * parse it into. contentDetailHttpInvoke sends a GET request with the player and article IDs. Its
 * StringCallback inspects the raw JSON text before parsing, so the view method used, whether
 * showSuccessOne, showSuccessTwo or showSuccessThree, follows the layout of the reply. Failures
 * reach showError and replies without usable content reach showEmpty.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VotePlayerContentDetailPresenter implements VotePlayerContentDetailContract.VotePlayerContentDetailPresenter {
    private VotePlayerContentDetailContract.VotePlayerContentDetailView contentDetailView;

    public VotePlayerContentDetailPresenter(VotePlayerContentDetailContract.VotePlayerContentDetailView contentDetailView) {
        this.contentDetailView = contentDetailView;
    }

    @Override
    public void start() {
        contentDetailView.init();
    }

    @Override
    public void contentDetailHttpInvoke(String playerId, String article) {
        // The article argument is sent as articleId. Inside the callback, id is the library's int
        // request id.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityPlayerArticleDetail")
                .addParams("SiteID", String.valueOf(57))
                .addParams("playerId", playerId)
                .addParams("articleId", article)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("选手作品详情错误信息:", e.getMessage() == null ? "空" : e.getMessage());
                contentDetailView.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("@@@@@@@@@@@", response);
                // An empty string or an empty array shows the empty state. Any other text is parsed
                // as a JSON array.
                if (StringUtils.isNotEmpty(response)) {
                    // The test runs on the raw text, so it matches only when the quote, colon and
                    // brackets are adjacent with no whitespace. For example,
                    // [{"content":[{…}],"imagepath":[{…}]}] parses as ArticleDetailBeanThree,
                    // [{"content":[{…}]}] as ArticleDetailBeanTwo, and [{"content":"text"}] falls
                    // through to ArticleDetailBeanOne.
                    if (response.contains("content\":[{")) {
                        if (response.contains("imagepath\":[{")) {
                            Type type = new TypeToken<ArrayList<ArticleDetailBeanThree>>() {
                            }.getType();
                            List<ArticleDetailBeanThree> beanList = new Gson().fromJson(response, type);
                            // In every branch only the first element of the parsed array is passed
                            // to the view.
                            contentDetailView.showSuccessThree(beanList.get(0));
                        } else {
                            Type type = new TypeToken<ArrayList<ArticleDetailBeanTwo>>() {
                            }.getType();
                            List<ArticleDetailBeanTwo> beanList = new Gson().fromJson(response, type);
                            contentDetailView.showSuccessTwo(beanList.get(0));
                        }
                    } else {
                        Type type = new TypeToken<ArrayList<ArticleDetailBeanOne>>() {
                        }.getType();
                        List<ArticleDetailBeanOne> beanList = new Gson().fromJson(response, type);
                        // This is the only branch with a size check, so a bare [] ends here and
                        // shows the empty state.
                        if (beanList.size() > 0) {
                            contentDetailView.showSuccessOne(beanList.get(0));
                        } else {
                            contentDetailView.showEmpty();
                        }
                    }

                } else {
                    contentDetailView.showEmpty();
                }
            }
        });
    }
}
