/*
 * Shows one circle post, whose id comes from the intent extra id, with its author, text, images or
 * video, likes and paged comments. A logged-in user can like the post, follow the author, and
 * comment or reply. Requests go through a CircleDetailPresenter, which answers through the view
 * methods here. The detail must load first, because setDetail fills mBean and starts the first
 * comment page; the like, follow and author handlers send no request while mBean is null.
 * LoginUtils is checked before every write, and without a valid login the user is sent to the
 * login route instead.
 */
package com.ixnevex.cloud.webtv.jintang.circle.detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.utils.DateUtils;
import com.ixnevex.cloud.webtv.jintang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.jintang.utils.RouterManager;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.jintang.view.EditBar;
import com.ixnevex.cloud.webtv.jintang.view.NineGridLayout.NineLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router under the name circle_detail.
 */
@Route("circle_detail")
public class CircleDetailActivity extends BaseActivity implements CircleDetailContract.CircleDetailView {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.editbar) EditBar editbar;
    @BindView(R.id.head_icon) ImageView headIcon;
    @BindView(R.id.nickName) TextView nickName;
    @BindView(R.id.date) TextView publishDate;
    @BindView(R.id.scan_num) TextView scanNum;
    @BindView(R.id.to_chat) ImageView toChat;
    @BindView(R.id.content) TextView mContent;
    @BindView(R.id.video_player) StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.nine_layout) NineLayout nineLayout;
    @BindView(R.id.type_layout) RelativeLayout typeLayout;
    @BindView(R.id.location) TextView location;
    @BindView(R.id.praise_img) ImageView praiseImg;
    @BindView(R.id.praise_txt) TextView praiseTxt;
    @BindView(R.id.praise_layout) RelativeLayout praiseLayout;
    @BindView(R.id.praise_content) TextView praiseContent;
    @BindView(R.id.content_layout) LinearLayout contentLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.comment_layout) LinearLayout commentLayout;
    @BindView(R.id.scrollview) ScrollView scrollview;
    @BindView(R.id.load_mask) LoadingLayout loadMask;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;
    @BindView(R.id.comment_num) TextView commentNum;

    private String id;
    /**
     * "0" means the first page: while it still equals "0", setComment replaces the list instead of
     * appending to it.
     */
    private String lastPostId = "0";
    /**
     * Empty for a top-level comment; otherwise it holds the username of the comment author being
     * answered, and it is cleared after a successful send.
     */
    private String replyUsername = "";
    /**
     * Null until setDetail runs, then updated in place after like, unlike, follow and comment
     * successes.
     */
    private CircleHomeBean mBean;
    private List<CircleHomeBean.PostList> mDataList;
    private CommonAdapter<CircleHomeBean.PostList> commonAdapter;
    private CircleDetailPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        // The light status bar flag exists only from API 23, so the dark icons on the white bar
        // are set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView and come before initView and setListener, which use the bound
        // views.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        mPresenter = new CircleDetailPresenter(this);
        initView();
        setListener();
        // The detail request starts last, once the adapter and the listeners that setDetail and
        // its comment load rely on exist.
        mPresenter.getDetail(id);
    }

    private void initView() {
        title.setText("详情");
        // The mask shows loading until setDetail, setNetError or setError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        // Only load-more is used, for paging comments; a refresh happens by loading page "0"
        // again.
        refresh.setEnableRefresh(false);
        mDataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Lets the list scroll with the enclosing ScrollView rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter reads mDataList directly, so changes to the list need notifyDataSetChanged
        // before they show.
        commonAdapter = new CommonAdapter<CircleHomeBean.PostList>(this, R.layout.item_circle_detail_comment, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.PostList item, int position) {
                ImageView head = holder.getView(R.id.head_icon);
                Glide.with(CircleDetailActivity.this).load(item.getUser().getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .optionalTransform(new GlideCircleTransform(CircleDetailActivity.this)))
                        .into(head);
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("circle_user").with("dstusername", item.getUser().getUsername()).go(CircleDetailActivity.this);
                    }
                });
                TextView name = holder.getView(R.id.nickName);
                name.setText(item.getUser().getNickName());
                TextView content = holder.getView(R.id.content);
                // A reply comment is prefixed with the replied user's nickname: type 2 with reply
                // nickname A and content hi shows 回复A：hi. Type 1 shows the content alone even when
                // a reply is present.
                if (item.getType() != 1 && item.getReply() != null) {
                    content.setText("回复" + item.getReply().getNickName() + "：" + item.getContent());
                } else {
                    content.setText(item.getContent());
                }
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // setDetail and the two error methods put the retry text back.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(id);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is keyed by the last loaded comment's id, so an id of 812 becomes
                // "812"; an empty list restarts at "0".
                loadComment(mDataList.isEmpty() ? "0" : mDataList.get(mDataList.size() - 1).getId() + "");
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CircleHomeBean.User user = mDataList.get(position).getUser();
                // Tapping your own comment starts a top-level comment; tapping someone else's
                // comment makes that user the reply target, with a matching hint.
                if (user.getUsername().equals(MyConfig.userName)) {
                    replyUsername = "";
                    editbar.show("说点什么吧...");
                } else {
                    replyUsername = user.getUsername();
                    editbar.show("回复" + user.getNickName() + "：");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        editbar.setOnSendListener(new EditBar.OnSendListener() {
            @Override
            public void onSend(String content) {
                // Without a valid login token nothing is sent, and the login screen opens instead.
                if (LoginUtils.isTokenValid(CircleDetailActivity.this)) {
                    mPresenter.sendMessage(id, content, replyUsername);
                } else {
                    toLogin();
                }
            }
        });
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.isTokenValid(CircleDetailActivity.this)) {
                    toLogin();
                } else if (mBean != null) {
                    // The button stays disabled until one of the four like callbacks re-enables
                    // it, so a second tap cannot send a duplicate request; the current isLove
                    // value picks undo or do.
                    praiseLayout.setEnabled(false);
                    if (mBean.isLove()) {
                        mPresenter.undoLove(id);
                    } else {
                        mPresenter.doLove(id);
                    }
                }
            }
        });
        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.isTokenValid(CircleDetailActivity.this)) {
                    toLogin();
                } else if (mBean != null && !mBean.getUser().isFollow()) {
                    mPresenter.doFollow(mBean.getUser().getUsername());
                }
            }
        });
        // The avatar and the nickname share one listener, which opens the author's page once the
        // detail has loaded.
        View.OnClickListener toUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean != null) {
                    Router.build("circle_user").with("dstusername", mBean.getUser().getUsername()).go(CircleDetailActivity.this);
                }
            }
        };
        headIcon.setOnClickListener(toUser);
        nickName.setOnClickListener(toUser);
    }

    private void toLogin() {
        Toasty.info(this, "尚未登录或登录已失效！").show();
        RouterManager.router("login_normal", this);
    }

    private void loadComment(String lastId) {
        // Recorded before the request so setComment knows whether this answer is the first page.
        lastPostId = lastId;
        mPresenter.getComment(id, lastId);
    }

    private void setPraise() {
        praiseImg.setImageResource(mBean.isLove() ? R.drawable.circle_praise_on : R.drawable.circle_praise_off);
        praiseTxt.setText(mBean.isLove() ? "已赞" : "点赞");
        praiseContent.setText(mBean.getLoveCount() + "人点赞");
    }

    private void setFollow() {
        CircleHomeBean.User user = mBean.getUser();
        // Hidden on your own post; otherwise the icon shows not followed, followed both ways when
        // isBoth is true, or followed one way.
        if (user.getUsername().equals(MyConfig.userName)) {
            toChat.setVisibility(View.GONE);
        } else {
            toChat.setVisibility(View.VISIBLE);
            toChat.setImageResource(!user.isFollow() ? R.drawable.circle_follow_off
                    : user.isBoth() ? R.drawable.circle_follow_both : R.drawable.circle_follow_on);
        }
    }

    @Override
    public void setDetail(CircleHomeBean bean) {
        mBean = bean;
        loadMask.setStatus(LoadingLayout.Success);
        // Restores the retry text that a reload replaced with a loading text.
        loadMask.setReloadButtonText("点击重试~~");
        Glide.with(this).load(bean.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .optionalTransform(new GlideCircleTransform(this)))
                .into(headIcon);
        nickName.setText(bean.getUser().getNickName());
        publishDate.setText(DateUtils.mTranslateDate(bean.getTopicDate()));
        scanNum.setText("浏览" + bean.getViews());
        mContent.setText(bean.getContent());
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }
        // Type 1 hides the media area, type 2 shows the image grid and type 3 the video; any other
        // type leaves the area visible with both children hidden.
        typeLayout.setVisibility(bean.getType() == 1 ? View.GONE : View.VISIBLE);
        videoPlayer.setVisibility(bean.getType() == 3 ? View.VISIBLE : View.GONE);
        nineLayout.setVisibility(bean.getType() == 2 ? View.VISIBLE : View.GONE);
        if (bean.getType() == 3) {
            // A fresh ImageView holds the cover image for each detail load.
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(bean.getVideoThumb()).into(imageView);
            videoPlayer.setThumbImageView(imageView);
            videoPlayer.setUp(bean.getVideo(), false, "");
            videoPlayer.getBackButton().setVisibility(View.GONE);
            // The fullscreen button opens window fullscreen, and onBackPressed leaves that first
            // before closing the activity.
            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayer.startWindowFullscreen(CircleDetailActivity.this, false, true);
                }
            });
        } else if (bean.getType() == 2) {
            nineLayout.setUrlList(bean.getPicList());
        }
        commentNum.setText("评论 " + bean.getPostCount());
        setPraise();
        setFollow();
        // Comments load only after the detail succeeds, always starting at page "0".
        loadComment("0");
    }

    @Override
    public void setNetError(String msg) {
        // A network failure and a server error get different mask states, both with the retry
        // text.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setComment(List<CircleHomeBean.PostList> bean) {
        refresh.finishLoadmore();
        // Page "0" replaces the list, for example after sending a comment; later pages are
        // appended.
        if ("0".equals(lastPostId)) {
            mDataList.clear();
        }
        mDataList.addAll(bean);
        commonAdapter.notifyDataSetChanged();
        // Fewer than 10 items marks the end, so 7 items stop load-more; a full page of 10 keeps it
        // on, and a following empty page then stops it.
        refresh.setLoadmoreFinished(bean.size() < 10);
    }

    @Override
    public void setCommentError(String msg) {
        // Marks the load-more as failed and leaves the list and the paging untouched, so pulling
        // again retries the same page.
        refresh.finishLoadmore(false);
        Toasty.error(this, msg).show();
    }

    @Override
    public void followSuccess(String msg) {
        Toasty.success(this, msg).show();
        // Updates the cached author locally and redraws the icon instead of reloading the detail.
        mBean.getUser().setFollow(true);
        setFollow();
    }

    @Override
    public void followError(String msg) {
        Toasty.error(this, msg).show();
    }

    @Override
    public void doLoveSuccess() {
        praiseLayout.setEnabled(true);
        mBean.setLove(true);
        // The count changes by one locally, and only after the server has accepted; no reload
        // follows.
        mBean.setLoveCount(mBean.getLoveCount() + 1);
        setPraise();
    }

    @Override
    public void doLoveError(String msg) {
        praiseLayout.setEnabled(true);
        Toasty.error(this, msg).show();
    }

    @Override
    public void undoLoveSuccess() {
        praiseLayout.setEnabled(true);
        mBean.setLove(false);
        mBean.setLoveCount(mBean.getLoveCount() - 1);
        setPraise();
    }

    @Override
    public void undoLoveError(String msg) {
        praiseLayout.setEnabled(true);
        Toasty.error(this, msg).show();
    }

    @Override
    public void commentSuccess(String msg, int type) {
        Toasty.success(this, msg).show();
        editbar.clear();
        editbar.setHint("说点什么吧...");
        // Returns to a top-level comment after a send, so the next comment does not reply to the
        // same user.
        replyUsername = "";
        // The count is bumped locally, and page "0" is fetched again so that the list includes the
        // new comment.
        mBean.setPostCount(mBean.getPostCount() + 1);
        commentNum.setText("评论 " + mBean.getPostCount());
        loadComment("0");
    }

    @Override
    public void commentError(String msg) {
        Toasty.error(this, msg).show();
    }

    @Override
    public void onBackPressed() {
        // A back press first leaves window fullscreen video; the activity closes only on a back
        // press outside fullscreen.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Video playback follows the activity: it is resumed here and paused in onPause.
        GSYVideoManager.onResume();
        // Both analytics agents record page start and page end under the same page name, paired
        // with the calls in onPause.
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子详情");
        MobclickAgent.onPageStart("圈子详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子详情");
        MobclickAgent.onPageEnd("圈子详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by the video manager once the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }
}
