/*
 * Renders a voting activity's page: the header with cover, title, dates, participant count and
 * digest; up to three preview images; a three-column contestant grid; a comment list; and a
 * comment input. loadData asks the presenter for detail, contestants and comments separately, and
 * the presenter answers through the set/list/comment view methods. Only setDetail, setError and
 * setNetError touch the LoadingLayout status and finish the pull-to-refresh. The list fields are
 * the adapters' own data, mutated in place and then notified. The page registers on the event bus
 * in onCreate, unregisters in onDestroy, and reloads contestants when an "updateAct" message
 * arrives.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.detail;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.entity.ActivityCommentBean;
import com.ixnevex.cloud.webtv.jintang.entity.ActivityDetailBean;
import com.ixnevex.cloud.webtv.jintang.entity.ActivityPlayerBean;
import com.ixnevex.cloud.webtv.jintang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.jintang.utils.DateUtils;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.jintang.view.imagebrowser.MNImageBrowser;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 活动详情（投票活动）
 */
@Route("activity_detail")
public class ActivityDetailActivity extends BaseActivity implements ActivityDetailContract.ActivityDetailView {

    /**
     * ButterKnife fills these fields in onCreate; they are null before bind.
     */
    @BindView(R.id.act_cover)
    ImageView mActCover;
    @BindView(R.id.image_one)
    ImageView mImageOne;
    @BindView(R.id.image_one_layout)
    CardView mIimageOneLayout;
    @BindView(R.id.activity_detail_root)
    LinearLayout mRootView;
    @BindView(R.id.image_two)
    ImageView mImageTwo;
    @BindView(R.id.image_two_layout)
    CardView mImageTwoLayout;
    @BindView(R.id.image_three)
    ImageView mImageThree;
    @BindView(R.id.photo_tag)
    TextView mPhotoTag;
    @BindView(R.id.image_three_layout)
    CardView mImageThreeLayout;
    @BindView(R.id.act_comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.act_comments_list)
    RecyclerView mActCommentsList;
    @BindView(R.id.image_layout)
    LinearLayout mImageLayout;
    @BindView(R.id.act_sign)
    Button mActSign;
    @BindView(R.id.act_details_refresh)
    SmartRefreshLayout mActDetailsRefresh;
    @BindView(R.id.act_comment_edit)
    EditText mActCommentEdit;
    @BindView(R.id.send_comment_layout)
    RelativeLayout mSendCommentLayout;
    @BindView(R.id.act_comments)
    TextView mActComment;
    @BindView(R.id.act_details_loading)
    LoadingLayout mActDetailsLoading;
    @BindView(R.id.act_title)
    TextView mActTitle;
    @BindView(R.id.act_users)
    TextView mActUserNumber;
    @BindView(R.id.act_players)
    LinearLayout mPlayerView;
    @BindView(R.id.act_time)
    TextView mActTime;
    @BindView(R.id.act_digest)
    TextView mActDigest;
    @BindView(R.id.act_player)
    RecyclerView mActPlayer;

    /**
     * Taken from the "actId" extra, or 0 when absent. It goes into every presenter call and every
     * route opened from here.
     */
    private int mActId;
    private ActivityDetailPresenter mPresenter;
    /**
     * All image URLs from the detail reply. The browser receives the full list, and its size
     * drives the cards and the count tag.
     */
    private ArrayList<String> mImageUrls = new ArrayList<>();
    /**
     * The same list object backs mPlayerAdapter, so it must be changed in place, never reassigned.
     */
    private List<ActivityPlayerBean> mPlayers = new ArrayList<>();
    private List<ActivityCommentBean> mComments = new ArrayList<>();
    private CommonAdapter<ActivityPlayerBean> mPlayerAdapter;
    private CommonAdapter<ActivityCommentBean> mCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        // Binding has to come before initView, which uses the bound views.
        ButterKnife.bind(this);
        mActId = getIntent().getIntExtra("actId", 0);
        mPresenter = new ActivityDetailPresenter(this);
        // Paired with unregister in onDestroy.
        BusFactory.getBus().register(this);
        initView();
        loadData();
    }

    private void initView() {
        // Stays in the loading state until one of setDetail, setError or setNetError runs.
        mActDetailsLoading.setStatus(LoadingLayout.Loading);
        // Only pull-down refresh is enabled, and it reruns all three loads.
        mActDetailsRefresh.setEnableLoadmore(false);
        mActDetailsRefresh.setRefreshHeader(new MaterialHeader(this));
        mActDetailsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        mActDetailsLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // setDetail, setError and setNetError set the button text back to the retry text.
                mActDetailsLoading.setReloadButtonText("加载中...");
                loadData();
            }
        });
        mActPlayer.setNestedScrollingEnabled(false);
        // Three contestants per row.
        mActPlayer.setLayoutManager(new GridLayoutManager(this, 3));
        mActPlayer.setAdapter(mPlayerAdapter = new CommonAdapter<ActivityPlayerBean>(this, R.layout.item_act_player, mPlayers) {
            @Override
            protected void convert(ViewHolder holder, ActivityPlayerBean player, int position) {
                // Falls back to a default image on load error. The vote count is shown followed by
                // "票".
                Glide.with(ActivityDetailActivity.this).load(player.getApplyImage())
                        .apply(new RequestOptions().centerCrop().error(R.drawable.icon_live_no_img))
                        .into((ImageView) holder.getView(R.id.player_image));
                ((TextView) holder.getView(R.id.player_name)).setText(player.getName());
                ((TextView) holder.getView(R.id.player_votes)).setText(player.getVoteNumber() + "票");
            }
        });
        mPlayerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mPlayers because the adapter was built on that list.
                ActivityPlayerBean player = mPlayers.get(position);
                Router.build("player_detail")
                        .with("playerId", player.getId())
                        .with("applyImage", player.getApplyImage())
                        .with("actId", mActId)
                        .go(ActivityDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mActCommentsList.setNestedScrollingEnabled(false);
        mActCommentsList.setLayoutManager(new LinearLayoutManager(this));
        mActCommentsList.setAdapter(mCommentAdapter = new CommonAdapter<ActivityCommentBean>(this, R.layout.item_act_comment, mComments) {
            @Override
            protected void convert(ViewHolder holder, ActivityCommentBean comment, int position) {
                // Avatar is cropped to a circle, with the default head as placeholder and on
                // error. The time comes from DateUtils.mTranslateDate on gmtCreate.
                Glide.with(ActivityDetailActivity.this).load(comment.getLogo())
                        .apply(new RequestOptions().error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(ActivityDetailActivity.this)))
                        .into((ImageView) holder.getView(R.id.comment_head));
                ((TextView) holder.getView(R.id.comment_name)).setText(comment.getNickName());
                ((TextView) holder.getView(R.id.comment_time)).setText(DateUtils.mTranslateDate(comment.getGmtCreate()));
                ((TextView) holder.getView(R.id.comment_content)).setText(comment.getContent());
            }
        });
    }

    /**
     * The three requests are independent and may answer in any order; each answer updates only its
     * own section.
     */
    private void loadData() {
        mPresenter.getDetail(mActId);
        mPresenter.getPlayers(mActId);
        mPresenter.getComments(mActId);
    }

    @OnClick({R.id.image_one_layout, R.id.image_two_layout, R.id.image_three_layout, R.id.act_sign, R.id.act_comments,
            R.id.act_players, R.id.send_comment, R.id.act_show_input_layout, R.id.act_album, R.id.act_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_one_layout:
                // The index 0, 1 or 2 matches the tapped card, and the browser can page through
                // every URL, not only the three shown.
                MNImageBrowser.showImageBrowser(this, view, 0, mImageUrls);
                break;
            case R.id.image_two_layout:
                MNImageBrowser.showImageBrowser(this, view, 1, mImageUrls);
                break;
            case R.id.image_three_layout:
                MNImageBrowser.showImageBrowser(this, view, 2, mImageUrls);
                break;
            case R.id.act_sign:
                Router.build("sign_up_act").with("actId", mActId).go(this);
                break;
            case R.id.act_comments:
                Router.build("act_comment_list").with("actId", mActId).go(this);
                break;
            case R.id.act_players:
                Router.build("player_list").with("actId", mActId).go(this);
                break;
            case R.id.act_album:
                Router.build("activity_album").with("actId", mActId).go(this);
                break;
            case R.id.act_details:
                // Toggles the digest: 3 lines become unlimited, and any other limit goes back to
                // 3.
                mActDigest.setMaxLines(mActDigest.getMaxLines() == 3 ? Integer.MAX_VALUE : 3);
                break;
            case R.id.act_show_input_layout:
                // Opens the input row and focuses the edit text.
                mSendCommentLayout.setVisibility(View.VISIBLE);
                mActCommentEdit.requestFocus();
                break;
            case R.id.send_comment:
                // Trimmed, so whitespace-only input counts as empty, shows a toast and sends
                // nothing.
                String content = mActCommentEdit.getText().toString().trim();
                if (content.length() == 0) {
                    showToast("评论内容不能为空！", 4);
                } else {
                    mPresenter.sendComment(mActId, content);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerMessage(PlayerMessageEvent event) {
        // Any other message is ignored; only the contestant list (with votes) is reloaded, not
        // detail or comments.
        if ("updateAct".equals(event.getMessage())) {
            mPresenter.getPlayers(mActId);
        }
    }

    @Override
    public void setDetail(ActivityDetailBean bean) {
        // Ends any running refresh and leaves the loading state.
        mActDetailsRefresh.finishRefresh();
        mActDetailsLoading.setStatus(LoadingLayout.Success);
        mActDetailsLoading.setReloadButtonText("点击重试~~");
        Glide.with(this).load(bean.getCover())
                .apply(new RequestOptions().centerCrop().error(R.drawable.cover_normal_default))
                .into(mActCover);
        mActTitle.setText(bean.getTitle());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        // new Date reads the start and end values as milliseconds since the epoch.
        mActTime.setText("活动时间：" + format.format(new Date(bean.getStartTime())) + " - " + format.format(new Date(bean.getEndTime())));
        mActUserNumber.setText("参与人数：" + bean.getNumber() + "人");
        mActDigest.setText(bean.getDigest());
        // Cleared first so a refresh does not append duplicates.
        mImageUrls.clear();
        for (int i = 0; i < bean.getImages().size(); i++) {
            mImageUrls.add(bean.getImages().get(i).getUrl());
        }
        // The whole image row is hidden when there are no images.
        mImageLayout.setVisibility(mImageUrls.size() == 0 ? View.GONE : View.VISIBLE);
        CardView[] cards = {mIimageOneLayout, mImageTwoLayout, mImageThreeLayout};
        ImageView[] images = {mImageOne, mImageTwo, mImageThree};
        // Always touches all three cards. For example, with 2 URLs cards 0 and 1 load images and
        // card 2 goes INVISIBLE, which keeps its layout space.
        for (int i = 0; i < 3; i++) {
            if (i < mImageUrls.size()) {
                cards[i].setVisibility(View.VISIBLE);
                Glide.with(this).load(mImageUrls.get(i))
                        .apply(new RequestOptions().centerCrop().error(R.drawable.cover_normal_default))
                        .into(images[i]);
            } else {
                cards[i].setVisibility(View.INVISIBLE);
            }
        }
        // The tag shows only beyond three images, e.g. 5 images shows three cards and "共5张".
        mPhotoTag.setVisibility(mImageUrls.size() > 3 ? View.VISIBLE : View.GONE);
        mPhotoTag.setText("共" + mImageUrls.size() + "张");
    }

    @Override
    public void setError(String msg) {
        mActDetailsRefresh.finishRefresh();
        mActDetailsLoading.setStatus(LoadingLayout.Error);
        mActDetailsLoading.setErrorText(msg);
        mActDetailsLoading.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        mActDetailsRefresh.finishRefresh();
        mActDetailsLoading.setStatus(LoadingLayout.No_Network);
        mActDetailsLoading.setNoNetworkText(msg);
        mActDetailsLoading.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setPlayers(List<ActivityPlayerBean> players) {
        // Replaced in place because the adapter holds this list.
        mPlayers.clear();
        mPlayers.addAll(players);
        // The contestant section is hidden when the list is empty.
        mPlayerView.setVisibility(mPlayers.size() == 0 ? View.GONE : View.VISIBLE);
        mPlayerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setComments(List<ActivityCommentBean> comments) {
        mComments.clear();
        mComments.addAll(comments);
        // The comment section is hidden when the list is empty.
        mCommentLayout.setVisibility(mComments.size() == 0 ? View.GONE : View.VISIBLE);
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void listError(String msg) {
        // Only a toast; the page status and the refresh are left as they are.
        showToast(msg, 1);
    }

    @Override
    public void commentSuccess(String msg) {
        // After success the input is cleared and hidden, and comments are reloaded so the new one
        // appears.
        showToast(msg, 3);
        mActCommentEdit.setText("");
        mSendCommentLayout.setVisibility(View.GONE);
        mPresenter.getComments(mActId);
    }

    @Override
    public void commentError(String msg) {
        showToast(msg, 1);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super, matching the register in onCreate.
        BusFactory.getBus().unregister(this);
        super.onDestroy();
    }
}
