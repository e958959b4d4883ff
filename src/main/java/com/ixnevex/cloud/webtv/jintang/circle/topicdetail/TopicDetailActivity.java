/*
 * Topic page opened by the route circle_topic, with the topic id in the extra id. On creation it
 * requests the topic header and the first page of posts, using 0 as the last id. The shared list
 * helper then asks for later pages through getContent, passing the last loaded id, and sends
 * comments through sendComment. Presenter results come back through the view methods. All of them
 * except the two header methods end up in the helper.
 */
package com.ixnevex.cloud.webtv.jintang.circle.topicdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.circle.itemview.CircleListHelper;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.jintang.view.EditBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

/**
 * 话题: the topic's name and picture, then its posts, newest first.
 */
@Route("circle_topic")
public class TopicDetailActivity extends BaseActivity implements TopicDetailContract.TopicDetailView, CircleListHelper.Host {
    @BindView(R.id.topic_cover)
    ImageView topicCover;
    @BindView(R.id.topic_name)
    TextView topicName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.editbar)
    EditBar editBar;

    /**
     * Topic id from the launching intent, reused for every later page request and for the header.
     */
    private String id;
    private TopicDetailPresenter mPresenter;
    private CircleListHelper mListHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        mPresenter = new TopicDetailPresenter(this);
        // Must follow ButterKnife.bind, because the helper is handed the bound list, refresh, mask
        // and edit bar views.
        mListHelper = new CircleListHelper(this, loadMask, refresh, recyclerView, editBar, this);
        // Header and first page are separate requests, and either may answer first.
        mPresenter.getBaseInfo(id);
        mPresenter.getDatas(id, "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the list helper release what it holds once the activity is destroyed.
        mListHelper.release();
    }

    @Override
    public void getContent(String lastId) {
        mPresenter.getDatas(id, lastId);
    }

    @Override
    public void sendComment(String topicId, String content, String dstUsername) {
        mPresenter.sendComment(topicId, content, dstUsername);
    }

    @Override
    public void setBase(CircleHomeBean.TagList bean) {
        // Wraps the name in hash marks, so a topic named Food shows as #Food#.
        topicName.setText("#" + bean.getName() + "#");
        // The same cover drawable is shown while loading and on failure, with corners rounded by
        // GlideRoundTransform.
        Glide.with(this)
                .load(bean.getPic())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)
                        .optionalTransform(new GlideRoundTransform(4)))
                .into(topicCover);
    }

    @Override
    public void setBaseError(String msg) {
        // A header failure puts its message where the topic name goes, and the cover keeps its
        // layout image.
        topicName.setText(msg);
    }

    @Override
    public void setDatas(List<CircleHomeBean> beanList, boolean isMore) {
        // The model hands an empty first page here rather than to setEmpty.
        if (!isMore && (beanList == null || beanList.isEmpty())) {
            // Example: a first page (isMore false) with 0 posts shows the no-posts text, while a
            // later page with 0 posts still goes to the helper.
            setEmpty("该话题暂无动态！");
        } else {
            mListHelper.setContent(beanList, isMore);
        }
    }

    @Override
    public void setNetError(String msg) {
        mListHelper.setNetError(msg);
    }

    @Override
    public void showMessage(String msg) {
        mListHelper.showMessage(msg);
    }

    @Override
    public void setEmpty(String msg) {
        mListHelper.setEmpty(msg);
    }

    @Override
    public void setLog(String msg) {
        mListHelper.setLog(msg);
    }

    @Override
    public void setError(String msg) {
        mListHelper.setError(msg);
    }

    @Override
    public void commentSuccess(String msg, int code) {
        // The code from the presenter is dropped; the helper receives only the message.
        mListHelper.commentSuccess(msg);
    }

    @Override
    public void commentError(String msg) {
        mListHelper.commentError(msg);
    }
}
