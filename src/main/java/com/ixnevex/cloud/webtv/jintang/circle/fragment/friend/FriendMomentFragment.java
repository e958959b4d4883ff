/*
 * Shows the friends page: a horizontal row of recommended users with follow buttons, above the
 * post list of followed users. Like the newest-posts page, it loads once, the first time it is
 * both visible and built, but it requests the recommended users and the first page of posts
 * together. The post list, paging, load states and comments go through a CircleListHelper, while
 * the recommended row is kept here in mRecList and its adapter. A follow or unfollow result
 * updates the tapped button and that user's entry, then reloads the first page of posts.
 */
package com.ixnevex.cloud.webtv.jintang.circle.fragment.friend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.jintang.circle.itemview.CircleListHelper;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.jintang.utils.RouterManager;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.jintang.view.EditBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友动态: recommended users to follow and the posts of the users I follow.
 */
public class FriendMomentFragment extends ViewPageFragment implements FriendMomentContract.FriendView, CircleListHelper.Host {
    @BindView(R.id.rec_layout)
    LinearLayout recLayout;
    @BindView(R.id.rec_list)
    RecyclerView recList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.editbar)
    EditBar editBar;

    /**
     * Guards lazyLoad, so the recommended users and the first page are requested once per fragment
     * instance.
     */
    private boolean mIsInited;
    /**
     * Set after binding, so a visibility change before the views exist does not start a load.
     */
    private boolean mIsPrepared;
    private FriendMomentPresenter mPresenter;
    private CircleListHelper mListHelper;
    private CommonAdapter<CircleHomeBean.User> recAdapter;
    /**
     * The adapter is given this same list, so the list must be changed in place and followed by a
     * notify, never replaced.
     */
    private List<CircleHomeBean.User> mRecList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_moment, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    /**
     * Pull to refresh goes to the helper's listener, which reloads posts only, so the recommended
     * row is fetched only here.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            mIsInited = true;
            mPresenter.getRecFriends();
            mPresenter.getContent("0");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new FriendMomentPresenter(this);
        mListHelper = new CircleListHelper(getContext(), loadMask, refresh, recyclerView, editBar, this);
        // The helper and the recommended row are set up before lazyLoad, because a load started
        // there reports into them.
        initRecList();
        lazyLoad();
    }

    private void initRecList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The row scrolls sideways, one user per item.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recList.setLayoutManager(manager);
        recList.setAdapter(recAdapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.item_circle_rec_friend, mRecList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.User user, final int position) {
                Glide.with(getContext()).load(user.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(getContext())))
                        .into((ImageView) holder.getView(R.id.head_icon));
                holder.setText(R.id.nickName, user.getNickName());
                final ImageView follow = holder.getView(R.id.follow_btn);
                // The icon follows the state held in the user entry, which followSuccess and
                // unFollowSuccess update, so a rebound row keeps the new state.
                follow.setImageResource(user.isFollow() ? R.drawable.circle_follow_on : R.drawable.circle_follow_off);
                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a valid login, the tap only warns and opens the login route;
                        // otherwise the entry's current state decides between unfollow and follow.
                        if (!LoginUtils.isTokenValid(getContext())) {
                            showToast("尚未登录或登录已失效！", 4);
                            RouterManager.router("login_normal", getContext());
                        } else if (user.isFollow()) {
                            // position is the index at bind time, which the result handlers use to
                            // find the entry in mRecList.
                            mPresenter.undoFollow(user.getUsername(), follow, position);
                        } else {
                            mPresenter.doFollow(user.getUsername(), follow, position);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the helper from the event bus once the views are gone.
        mListHelper.release();
    }

    @Override
    public void getContent(String lastId) {
        mPresenter.getContent(lastId);
    }

    @Override
    public void sendComment(String topicId, String content, String dstUsername) {
        mPresenter.sendComment(topicId, content, dstUsername);
    }

    @Override
    public void setRecFriends(List<CircleHomeBean.User> beanList) {
        // The row is shown again here in case an earlier setRecError hid it.
        recLayout.setVisibility(View.VISIBLE);
        // Refilled in place because the adapter holds this list.
        mRecList.clear();
        mRecList.addAll(beanList);
        recAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRecError() {
        // Hides the whole recommended row instead of showing an error in it.
        recLayout.setVisibility(View.GONE);
    }

    @Override
    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        mListHelper.setContent(beanList, isMore);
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
    public void followSuccess(ImageView imageView, int position) {
        showToast("关注成功！", 3);
        imageView.setImageResource(R.drawable.circle_follow_on);
        // Marks the entry, so a rebound row draws the followed icon.
        mRecList.get(position).setFollow(true);
        // The first page of posts is reloaded because the set of followed users has changed.
        mPresenter.getContent("0");
    }

    @Override
    public void followError(String msg, ImageView imageView) {
        // The tapped icon is left as it was, so it still shows the old state.
        showToast(msg, 1);
    }

    @Override
    public void unFollowSuccess(ImageView imageView, int position) {
        showToast("取关成功！", 3);
        imageView.setImageResource(R.drawable.circle_follow_off);
        mRecList.get(position).setFollow(false);
        // Reloaded as after a follow, since the set of followed users has changed.
        mPresenter.getContent("0");
    }

    @Override
    public void unFollowError(String msg, ImageView imageView) {
        showToast(msg, 1);
    }

    @Override
    public void commentSuccess(String msg, int code) {
        // The reply-or-comment code is not passed on.
        mListHelper.commentSuccess(msg);
    }

    @Override
    public void commentError(String msg) {
        mListHelper.commentError(msg);
    }
}
