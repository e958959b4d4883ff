/*
 * User profile page opened by the route circle_user, with the owner's name in the extra
 * dstusername. getCenterInfo with 0 loads the header and the first page of posts together.
 * getMoreInfo appends later pages, keyed by the id of the last shown post, and tapping a post
 * opens its detail. The follow and block buttons are hidden on one's own page. They require a
 * valid login and act against the current state in mBean. Each success callback updates mBean
 * locally and repaints the counts and buttons without reloading.
 */
package com.ixnevex.cloud.webtv.jintang.circle.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.circle.usercenter.itemView.ItemCircleUserPicture;
import com.ixnevex.cloud.webtv.jintang.circle.usercenter.itemView.ItemCircleUserTxt;
import com.ixnevex.cloud.webtv.jintang.circle.usercenter.itemView.ItemCircleUserVideo;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.CircleUCenterBean;
import com.ixnevex.cloud.webtv.jintang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.jintang.utils.RouterManager;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideCircleTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route("circle_user")
public class CircleUserActivity extends BaseActivity implements CircleUserContract.CircleUserView {
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.user_num)
    TextView userNum;
    @BindView(R.id.follow_btn)
    ImageView followBtn;
    @BindView(R.id.block_btn)
    TextView blockBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Owner's name, sent alongside MyConfig.userName on every request.
     */
    private String dstUsername;
    private CircleUserPresenter mPresenter;
    /**
     * Set by getSuccess and changed in place by the follow and block callbacks; showRelation and
     * the button handler read it.
     */
    private CircleUCenterBean mBean;
    private MultiItemTypeAdapter<CircleHomeBean> mAdapter;
    /**
     * Single list shared by the adapter and MyConfig.circleBean; it is only cleared and appended,
     * never replaced.
     */
    private List<CircleHomeBean> mDataList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_user);
        ButterKnife.bind(this);
        dstUsername = getIntent().getStringExtra("dstusername");
        mPresenter = new CircleUserPresenter(this);
        initView();
        setListener();
        mPresenter.getCenterInfo(MyConfig.userName, dstUsername, "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //条目读取上一条的日期，须与适配器同一列表
        MyConfig.circleBean = mDataList;
    }

    private void initView() {
        // The mask shows loading until the first getCenterInfo answer arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemCircleUserTxt(this));
        mAdapter.addItemViewDelegate(new ItemCircleUserPicture(this));
        mAdapter.addItemViewDelegate(new ItemCircleUserVideo(this));
        recyclerView.setAdapter(mAdapter);
        // It is the user's own page when the owner name equals the signed-in name; a missing extra
        // counts as someone else's page.
        boolean mine = dstUsername != null && dstUsername.equals(MyConfig.userName);
        followBtn.setVisibility(mine ? View.GONE : View.VISIBLE);
        blockBtn.setVisibility(mine ? View.GONE : View.VISIBLE);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getCenterInfo(MyConfig.userName, dstUsername, "0");
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no posts there is no last id to page from, so load-more ends at once.
                if (mDataList.isEmpty()) {
                    refresh.finishLoadmore();
                } else {
                    // Example: if the last shown post has id 1234, the next page is requested with
                    // "1234".
                    mPresenter.getMoreInfo(MyConfig.userName, dstUsername, "" + mDataList.get(mDataList.size() - 1).getId());
                }
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text changes while the reload runs; getSuccess and both error
                // callbacks set it back.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getCenterInfo(MyConfig.userName, dstUsername, "0");
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mDataList directly, because the adapter's items are exactly
                // that list.
                Router.build("circle_detail").with("id", "" + mDataList.get(position).getId()).go(CircleUserActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        View.OnClickListener relation = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a valid login the user is sent to the login route, and no relation call
                // is made.
                if (!LoginUtils.isTokenValid(CircleUserActivity.this)) {
                    Toasty.warning(CircleUserActivity.this, "尚未登录或登录已失效！").show();
                    RouterManager.router("login_normal", CircleUserActivity.this);
                } else if (v.getId() == R.id.follow_btn) {
                    // The call chosen inverts mBean's current state, so pressing follow while
                    // already following undoes it.
                    if (mBean.isFollow()) {
                        mPresenter.undoFollow(dstUsername);
                    } else {
                        mPresenter.doFollow(dstUsername);
                    }
                } else if (mBean.isBlock()) {
                    mPresenter.undoBlock(dstUsername);
                } else {
                    mPresenter.doBlock(dstUsername);
                }
            }
        };
        followBtn.setOnClickListener(relation);
        blockBtn.setOnClickListener(relation);
    }

    private void showRelation() {
        // Example: 3 follows, 10 fans and 5 posts show as 关注 3    粉丝 10    动态 5.
        userNum.setText("关注 " + mBean.getFollowNum() + "    粉丝 " + mBean.getFansNum() + "    动态 " + mBean.getTopicNum());
        // Three images: off when not following, both when following and the user record marks it
        // mutual, otherwise on.
        if (!mBean.isFollow()) {
            followBtn.setImageResource(R.drawable.circle_follow_off);
        } else if (mBean.getUser().isBoth()) {
            followBtn.setImageResource(R.drawable.circle_follow_both);
        } else {
            followBtn.setImageResource(R.drawable.circle_follow_on);
        }
        blockBtn.setText(mBean.isBlock() ? "取消屏蔽" : "屏蔽");
    }

    @Override
    public void getSuccess(CircleUCenterBean bean) {
        mBean = bean;
        // Ends the pull spinner whether the load came from start-up, a pull or a reload.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Restores the retry text replaced in onReload.
        loadMask.setReloadButtonText("点击重试~~");
        Glide.with(this).load(bean.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(this)))
                .into(headIcon);
        nickName.setText(bean.getUser().getNickName());
        showRelation();
        // A header result replaces the whole list with its first page of posts.
        mDataList.clear();
        mDataList.addAll(bean.getTopics());
        // Re-enables load-more, which showLog switches off.
        refresh.setLoadmoreFinished(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMoreInfo(List<CircleHomeBean> beanList) {
        refresh.finishLoadmore();
        // New posts are appended in order after the existing ones.
        mDataList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNetError(String msg) {
        // Ends the refresh spinner and covers the list with the network message and a retry
        // button; getError does the same with the error state.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void getError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String msg) {
        // Ends any load-more in progress before showing the toast.
        refresh.finishLoadmore();
        showToast(msg, 1);
    }

    @Override
    public void showLog(String msg) {
        Log.i("circle_user", msg);
        refresh.setLoadmoreFinished(true);
        refresh.finishLoadmore();
    }

    @Override
    public void followSuccess(String msg) {
        showToast(msg, 3);
        // Local update only: the fan count goes up by one without a reload, so 10 becomes 11.
        mBean.setFollow(true);
        mBean.setFansNum(mBean.getFansNum() + 1);
        showRelation();
    }

    @Override
    public void followError(String msg) {
        showToast(msg, 1);
    }

    @Override
    public void unFollowSuccess(String msg) {
        showToast(msg, 3);
        mBean.setFollow(false);
        // Mirror of followSuccess: 11 fans goes back to 10.
        mBean.setFansNum(mBean.getFansNum() - 1);
        showRelation();
    }

    @Override
    public void unFollowError(String msg) {
        showToast(msg, 1);
    }

    @Override
    public void blockSuccess(String msg) {
        showToast(msg, 3);
        // Only the block flag and the button label change; the list and counts stay as they are.
        mBean.setBlock(true);
        showRelation();
    }

    @Override
    public void blockError(String msg) {
        showToast(msg, 1);
    }

    @Override
    public void unBlockSuceess(String msg) {
        showToast(msg, 3);
        mBean.setBlock(false);
        showRelation();
    }

    @Override
    public void unBlockError(String msg) {
        showToast(msg, 1);
    }
}
