/*
 * Shows the newest posts of all users in a pager page, and asks for the first page only once the
 * page is both visible and built. The fragment is the view of a presenter that owns a model. It
 * hands every list and comment result to a CircleListHelper, which calls back into the fragment
 * through Host to page and to send comments. The helper's event-bus registration is undone in
 * onDestroyView.
 */
package com.ixnevex.cloud.webtv.jintang.circle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.jintang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.jintang.circle.itemview.CircleListHelper;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.view.EditBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

/**
 * 最新动态: the newest posts of all users.
 */
public class CircleMomentFragment extends ViewPageFragment implements CircleMomentContract.CircleMomentView, CircleListHelper.Host {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.editbar)
    EditBar editBar;

    /**
     * Set by the first lazyLoad call that passes its checks, so the first page is requested once
     * per fragment instance.
     */
    private boolean mIsInited;
    /**
     * Set once the views are inflated and bound, so a visibility change that arrives earlier does
     * not start a load.
     */
    private boolean mIsPrepared;
    /**
     * Only newInstance sets this, so it stays null for an instance built any other way.
     */
    private CircleHomeFragment mHome;
    private CircleMomentPresenter mPresenter;
    private CircleListHelper mListHelper;

    public static Fragment newInstance(CircleHomeFragment home) {
        CircleMomentFragment fragment = new CircleMomentFragment();
        fragment.mHome = home;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_moment, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    /**
     * Called from both setUserVisibleHint and onActivityCreated, since either may come last; the
     * three checks let only the first call that finds the page visible, bound and not yet loaded
     * request page "0".
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            mIsInited = true;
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
        mPresenter = new CircleMomentPresenter(this);
        // Built after the presenter and the bound views, because the helper takes the views and
        // reports paging and comments back through this fragment.
        mListHelper = new CircleListHelper(getContext(), loadMask, refresh, recyclerView, editBar, this);
        // Pull to refresh also reloads the home's topics and message badge.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // This listener is set after the helper's constructor, so it takes the place of
                // the helper's own refresh listener and must repeat its first-page request.
                mPresenter.getContent("0");
                if (mHome != null) {
                    mHome.doRefresh();
                }
            }
        });
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the helper from the event bus, so a destroyed view no longer receives
        // comment or like events.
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
    public void commentSuccess(String msg, int code) {
        // The code from the model, 1 for a reply and 0 for a plain comment, is not passed on to
        // the helper.
        mListHelper.commentSuccess(msg);
    }

    @Override
    public void commentError(String msg) {
        mListHelper.commentError(msg);
    }
}
