package com.ixnevex.cloud.webtv.jintang.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.jpeng.jptabbar.badgeview.BadgeRelativeLayout;
import com.jpeng.jptabbar.badgeview.BadgeViewHelper;
import com.jpeng.jptabbar.badgeview.Badgeable;
import com.jpeng.jptabbar.badgeview.DragDismissDelegate;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseFragment;
import com.ixnevex.cloud.webtv.jintang.circle.fragment.CircleMomentFragment;
import com.ixnevex.cloud.webtv.jintang.circle.fragment.friend.FriendMomentFragment;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.CircleMessageBean;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子首页
 */
public class CircleHomeFragment extends BaseFragment implements CircleHomeContract.CircleView, PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.topic_more)
    TextView topicMore;
    @BindView(R.id.topic_layout)
    LinearLayout topicLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.add_topic)
    ImageView addTopic;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.message)
    BadgeRelativeLayout message;

    /**
     * mIsPrepared is set once the view is bound, and mIsInited once loadData has run, so the first
     * load happens only once.
     */
    private boolean mIsInited;
    private boolean mIsPrepared;
    private List<CircleHomeBean.TagList> mList;
    private List<String> stringList;
    private List<Fragment> mFragmentList;
    private CircleHomePresenter mPresenter;
    private CommonAdapter commonAdapter;
    private CirclePagerAdapter adapter;
    private PopupMenu popupMenu;
    private String title;

    private Timer mTimer;

    private TimerTask mTimerTask;
    private View view;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 首次显示该Fragment的时候，回调的方法
     */
    public void lazyLoad() {
        // Called from both setUserVisibleHint and onActivityCreated because either may come last.
        // This guard lets only the first call that finds the view bound and visible load data, and
        // later ones do nothing.
        if (!getUserVisibleHint()
                || !mIsPrepared
                || mIsInited) {
            return;
        }
        loadData();
    }

    public static CircleHomeFragment newInstance(String title) {

        CircleHomeFragment fragment = new CircleHomeFragment();
        fragment.setTitle(title);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_home, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void loadData() {
        // Set before the requests so another lazyLoad while they are still in flight does not
        // start them again.
        mIsInited = true;
        mPresenter.getTopic();
        mPresenter.getMessage(MyConfig.userName);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView, whose timer task calls it at delay 0, and
        // before lazyLoad.
        mPresenter = new CircleHomePresenter(this);
        BusFactory.getBus().register(this);
        initView();
        setListener();
        lazyLoad();
    }

    private void initView() {
        // The mask stays in Loading until a topic callback sets Success, Error or No_Network.
        loadMask.setStatus(LoadingLayout.Loading);
        popupMenu = new PopupMenu(getContext(), addTopic);
        popupMenu.getMenuInflater().inflate(R.menu.circle_home_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        mList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTitle.setText(StringUtils.isEmpty(title) ? "圈子" : title);

        message.getBadgeViewHelper().setDragable(false);//无法拖拽
        message.getBadgeViewHelper().setBadgeGravity(BadgeViewHelper.BadgeGravity.RightTop);//设置角标的位置
        message.getBadgeViewHelper().setBadgeHorizontalMarginDp(15); //角标水平外边距
        message.getBadgeViewHelper().setBadgeVerticalMarginDp(1);//角标竖直外边距


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(manager);
        // The adapter is built over mList itself, so topicSuccess refills that same list instead
        // of replacing it.
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<CircleHomeBean.TagList>(getContext(), R.layout.item_circle_home_topic, mList) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.TagList circleTopicBean, int position) {
                TextView textView = holder.getView(R.id.title);
                ImageView imageView = holder.getView(R.id.cover);

                textView.setText("#" + circleTopicBean.getName() + "#");

                // The application context keeps the request off this fragment's lifecycle. A
                // missing or failed picture shows the default cover.
                Glide.with(getActivity().getApplicationContext())
                        .load(circleTopicBean.getPic())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))
                        ).into(imageView);

            }
        });
        // stringList must be filled before setData below. Its two entries pair by index with the
        // two fragments added next.
        initTab();
        mFragmentList.add(CircleMomentFragment.newInstance(CircleHomeFragment.this));
        mFragmentList.add(new FriendMomentFragment());
        adapter = new CirclePagerAdapter(getChildFragmentManager(), mFragmentList);
        adapter.setData(stringList);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        // First run at delay 0, then every 60 * 1000 ms = 60 s, so the badge is checked at once
        // and then each minute. The task runs on the Timer's own thread, not the UI thread.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mPresenter.getMessage(MyConfig.userName);
            }
        };
        //一分钟检查一次是否有新消息
        mTimer.schedule(mTimerTask, 0, 60 * 1000);

    }

    private void setListener() {
        addTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
        message.setDragDismissDelegage(new DragDismissDelegate() {
            @Override
            public void onDismiss(Badgeable badgeable) {

            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login interceptor runs before the message page opens.
                Router.build("circle_messages").addInterceptors("login").go(CircleHomeFragment.this);
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // position indexes mList, which backs the adapter. The id is sent as a string.
                Router.build("circle_topic").with("id", "" + mList.get(position).getId()).go(CircleHomeFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        topicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Each topic callback sets the text back to the retry label.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getTopic();
            }
        });

    }

    /**
     * Reloads badge and topics without the lazy-load flags, so it fetches again even after the
     * first load.
     */
    public void doRefresh(){
        mPresenter.getMessage(MyConfig.userName);
        mPresenter.getTopic();
    }

    @Override
    public void topicSuccess(List<CircleHomeBean.TagList> beanList) {
        loadMask.setStatus(LoadingLayout.Success);
        appBar.setVisibility(View.VISIBLE);
        loadMask.setReloadButtonText("点击重试~~");
        mList.clear();
        mList.addAll(beanList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMessage(CircleMessageBean bean) {
        // Shows the dot while there is something new and hides it once a later answer has none.
        if (!message.isShowBadge() && bean.isHasNew()) {
            message.showCirclePointBadge();//显示没有数字的角标
        } else if (message.isShowBadge() && !bean.isHasNew()) {
            message.hiddenBadge();
        }

    }

    @Override
    public void topicError(String msg) {

        // Unlike the empty case, the app bar stays visible behind the error mask.
        appBar.setVisibility(View.VISIBLE);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void topicEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Success);
        // An empty topic list is not shown as an error. The mask reports Success and the app bar
        // with the topic strip is hidden.
        appBar.setVisibility(View.GONE);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void topicNetError(String msg) {
        appBar.setVisibility(View.VISIBLE);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
        // The status is set last, after the texts it displays.
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    private void initTab() {
        stringList = new ArrayList<>();
        stringList.add("最新动态");
        stringList.add("好友动态");

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The page name must match the one passed to the page-end calls in onPause so page time is
        // counted.
        StatService.onPageStart(getContext(), "圈子首页");
        MobclickAgent.onPageStart("圈子首页");
        MobclickAgent.onResume(getContext());
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "圈子首页");
        MobclickAgent.onPageEnd("圈子首页");
        MobclickAgent.onPause(getContext());
        GSYVideoManager.onPause();
    }

    /**
     * Returns true when a full-screen video was brought back from full screen, so the caller can
     * treat the back press as handled.
     */
    public  boolean onBackPressed() {
        return StandardGSYVideoPlayer.backFromWindowFull(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment stops and releases any playing video.
        if (hidden) {
            GSYVideoPlayer.releaseAllVideos();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        GSYVideoPlayer.releaseAllVideos();
        // Pairs with the register call in onActivityCreated.
        BusFactory.getBus().unregister(this);
        // Stops the minute poll that initView started.
        mTimer.cancel();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pic_txt:
                Router.build("circle_add").with("type", 1).go(this);//图片文字
                break;
            case R.id.video:
                Router.build("circle_add").with("type", 2).go(this);//视频
                break;
        }
        return false;
    }


    /**
     * Runs on the main thread after a login event and reloads topics and badge for the current
     * MyConfig.userName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage msg) {
        if (msg != null) {
            mPresenter.getTopic();
            mPresenter.getMessage(MyConfig.userName);
        }
    }
}
