/*
 * Shows one player's detail within an activity. It reads playerId, applyImage and actId from the
 * intent extras, loads the apply image, and 500 ms later asks PlayerDetailPresenter for the
 * detail. The presenter answers through the PlayerDetailView methods: onSuccess stores the
 * PlayerVOBean, and showData fills the results, a three-column work grid and the vote button,
 * while onError clears the loading indicator. A vote uses the stored detail, and voteSuccess
 * raises the count locally and posts EventBus events. onDestroy cancels a fetch that has not run
 * yet.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.player.detail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.activity.temp.inter.GridSpacingItemDecoration;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.jintang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.jintang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.jintang.entity.PlayerWorkVOBean;
import com.ixnevex.cloud.webtv.jintang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.ViewUtils;
import com.ixnevex.cloud.webtv.jintang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选手详情
 */
@Route("player_detail")
public class PlayerDetailActivity extends BaseActivity implements PlayerDetailContract.PlayerDetailView {

    @BindView(R.id.player_apply_image)
    ImageView mApplyImage;
    @BindView(R.id.player_results)
    LinearLayout mResultRootView;
    @BindView(R.id.player_work)
    LinearLayout mPlayerWork;
    @BindView(R.id.player_image_work)
    RecyclerView mPlayerImageWork;
    @BindView(R.id.player_vote)
    Button mPlayerVote;

    private int mPlayerId;
    private int mActId;
    private String mImage;
    /**
     * Null until onSuccess; the vote click and voteSuccess read the player and its vote count from
     * here.
     */
    private PlayerVOBean mPlayerDetil;
    /**
     * The detail fetch posted by initView, removed again if the screen closes before it runs.
     */
    private Runnable mDelayedFetch;
    /**
     * Player id captured when a vote is sent; voteSuccess puts it into both events it posts.
     */
    private Integer mCPlayerId;
    private PlayerDetailPresenter mPresenter;
    /**
     * Backing list of the work grid. Besides images, it may end with one extra entry whose id is
     * -1, which represents the work's video.
     */
    private List<ActivityImageBean> mPlayerWorkImages;

    private CommonAdapter<ActivityImageBean> mWorkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_detail);
        ButterKnife.bind(this);
        // Without extras the screen closes at once, so no presenter is created and no fetch is
        // posted.
        Bundle bunle = getIntent().getExtras();
        if (bunle == null) {
            finish();
        } else {
            mPlayerId = bunle.getInt("playerId");
            mImage = bunle.getString("applyImage");
            mActId = bunle.getInt("actId");
            mPresenter = new PlayerDetailPresenter(this);
            initView();
        }

    }

    private void initView() {
        // A failed or missing image URL falls back to the icon_live_no_img drawable.
        Glide.with(this).load(mImage).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into(mApplyImage);
        // Posting through mApplyImage puts the fetch on that view's queue, and keeping the
        // Runnable lets onDestroy remove it.
        mApplyImage.postDelayed(mDelayedFetch = new Runnable() {
            @Override
            public void run() {
                showSimpleLoading();
                // The id is sent as text, so playerId 42 becomes "42".
                mPresenter.getPlayerDeatil(mPlayerId + "");
            }
        }, 500);

    }

    @OnClick(R.id.player_apply_image)
    public void onViewClicked() {
    }

    @OnClick({R.id.player_vote, R.id.bottom_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.player_vote:
                // Until the detail has loaded there is no player to vote for.
                if (mPlayerDetil == null) {
                    break;
                }
                // Stored before the request so voteSuccess can report which player was voted for.
                mCPlayerId = mPlayerDetil.getPlayer().getId();
                mPresenter.vote(mActId, MyConfig.userName, mPlayerDetil.getPlayer().getId());
                break;
            case R.id.bottom_layout:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the screen closes within the 500 ms delay, the queued fetch is removed and never
        // shows loading or calls the presenter.
        mApplyImage.removeCallbacks(mDelayedFetch);
        Log.e("onDestroy", "***************");
    }

    @Override
    public void onError(String msg) {
        // Loading is dismissed here because the detail fetch showed it; onVoteError only toasts,
        // since a vote does not show loading.
        dismissLoading();
        showToast(msg, 2);
    }

    @Override
    public void onVoteError(String msg) {
        showToast(msg, 2);
    }

    @Override
    public void onSuccess(PlayerVOBean data) {
        dismissLoading();
        mPlayerDetil = data;
        showData();

    }

    @Override
    public void voteSuccess() {
        // The count is raised locally instead of refetching: 12 votes become 13, and the button
        // reads "(13)投票".
        int voteNum = mPlayerDetil.getVoteNumber() + 1;
        mPlayerDetil.setVoteNumber(voteNum);
        mPlayerVote.setText("(" + voteNum + ")投票");
        // Two events carry the same player id, one tagged "updateAct" and one "updatePlayerList",
        // for whichever subscribers listen to those tags.
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", mCPlayerId));
        EventBus.getDefault().post(new PlayerMessageEvent("updatePlayerList", mCPlayerId));
    }

    private void showData() {
        List<PlayerViewResultBean> results = mPlayerDetil.getResults();
        // With no results the section is hidden; otherwise one view per result, built by
        // ViewUtils, is appended in list order.
        if (results == null || results.size() == 0) {
            mResultRootView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < results.size(); i++) {
                mResultRootView.addView(ViewUtils.createShowView(this, results.get(i)));
            }
        }
        List<PlayerWorkVOBean> works = mPlayerDetil.getPlayerWorksList();
        if (works == null || works.size() == 0) {
            mPlayerWork.setVisibility(View.GONE);
        } else {
            // Only the first work entry is shown, even if the list holds several.
            PlayerWorkVOBean playerWorks = works.get(0);
            mPlayerWorkImages = playerWorks.getImages();
            mPlayerImageWork.setLayoutManager(new GridLayoutManager(this, 3));
            // The work section is hidden only when there are no images and StringUtils.isEmpty
            // reports the video URL empty.
            if (mPlayerWorkImages.size() == 0 && StringUtils.isEmpty(playerWorks.getPlayerWorks().getVideoUrl())) {
                mPlayerWork.setVisibility(View.GONE);
            }
            // A video is added as a pseudo-image at the end of the list: its cover goes in url,
            // its video URL in createTime, and id -1 marks it.
            if (!StringUtils.isEmpty(playerWorks.getPlayerWorks().getVideoUrl())) {
                ActivityImageBean activityImageBean = new ActivityImageBean();
                activityImageBean.setUrl(playerWorks.getPlayerWorks().getVideoCover());
                activityImageBean.setCreateTime(playerWorks.getPlayerWorks().getVideoUrl());
                activityImageBean.setId(-1L);
                mPlayerWorkImages.add(activityImageBean);
            }
            mPlayerImageWork.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
            mPlayerImageWork.setAdapter(mWorkAdapter = new CommonAdapter<ActivityImageBean>(this
                    , R.layout.item_player_work_img
                    , mPlayerWorkImages) {

                @Override
                protected void convert(ViewHolder holder, ActivityImageBean image, int position) {
                    ImageView imageView = (ImageView) holder.getView(R.id.player_image);
                    ImageView icon = (ImageView) holder.getView(R.id.player_image_icon);
                    // The -1 id is what turns on the play icon over the video's cover.
                    if (image.getId() == -1) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                    Glide.with(PlayerDetailActivity.this)
                            .load(image.getUrl())
                            .apply(new RequestOptions().error(R.drawable.cover_normal_default))
                            .into(imageView);
                }
            });
            mWorkAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    ActivityImageBean pw = mPlayerWorkImages.get(position);
                    // Tapping the -1 entry opens the "player_work_video" route; any other entry
                    // opens the image browser at that position.
                    if (pw.getId() == -1) {
                        // 视频播放
                        Bundle bundle = new Bundle();
                        // createTime carries the video URL here, as set when the entry was
                        // appended.
                        bundle.putString("url", pw.getCreateTime());
                        bundle.putString("cover", pw.getUrl());
                        Router.build("player_work_video").with(bundle).go(PlayerDetailActivity.this);
                    } else {
                        toImages(view, position);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        // The vote button shows the current count in parentheses whether or not any results or
        // works exist.
        mPlayerVote.setText("(" + mPlayerDetil.getVoteNumber() + ")投票");
    }

    /**
     * Builds the browser's URL list from every entry except the video. Because the video entry is
     * always appended last, a tapped image's position equals its index in this list: with images
     * A, B, C and a video, tapping position 2 opens C as page 2.
     */
    public void toImages(final View v, int page) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mPlayerWorkImages.size(); i++) {
            ActivityImageBean pw = mPlayerWorkImages.get(i);
            if (pw.getId() == -1) continue;
            result.add(pw.getUrl());
        }
        MNImageBrowser.showImageBrowser(this, v, page, result);
    }
}
