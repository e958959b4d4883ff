/*
 * Shows one user list, either the followed users for type 1 or the fans for any other type, in a
 * pull-to-refresh RecyclerView behind a loading mask, and serves as the view for
 * UserListPresenter. The type is set by newInstance and restored from the arguments in
 * onCreateView. The first load is lazy and runs once, only after the views exist and the page is
 * visible, because either setUserVisibleHint or onActivityCreated can arrive last. Results come
 * back through setDatas, setError and setNetError. Follow button taps go through the presenter and
 * return with the tapped icon and the row position.
 */
package com.ixnevex.cloud.webtv.jintang.user.userlist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment extends ViewPageFragment implements UserListContract.UserListView {
    /**
     * A value of 1 selects the followed list and any other value selects the fan list. The same
     * value decides how the follow button is drawn.
     */
    private int type;
    /**
     * Set in loadData, so the lazy load runs at most once per instance. Pull-to-refresh and reload
     * call the presenter directly.
     */
    private boolean mIsInited;
    /**
     * Set once onCreateView has bound the views, so lazyLoad never runs before the views it fills
     * exist.
     */
    private boolean mIsPrepared;
    private View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;


    private UserListPresenter mPresenter;
    private EmptyWrapper emptyWrapper;
    private CommonAdapter commonAdapter;
    /**
     * The adapter holds this same list, so setDatas clears and refills it in place rather than
     * replacing it.
     */
    private List<CircleHomeBean.User> mDataList;

    public void setType(int type) {
        this.type = type;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_list, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // A fragment recreated by the system skips newInstance, so the type has to be read
            // back from the arguments.
            setType(getArguments().getInt("type"));
        }

        mIsPrepared = true;
        return view;
    }

    public static UserListFragment newInstance(int type) {
        UserListFragment fragment = new UserListFragment();
        fragment.setType(type);
        // Also kept in the arguments, which a fragment rebuilt by the system gets back.
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        mIsInited = true;
        Log.e("loadData", "loadData");

        // Type 1 requests the followed list, and every other type requests the fans.
        if (type == 1) {
            mPresenter.getFollow();
        } else {
            mPresenter.getFans();
        }
    }

    public void lazyLoad() {
        // All three conditions must hold. For example, the first tab can receive
        // setUserVisibleHint(true) before its view exists; that call does nothing, and the later
        // call from onActivityCreated performs the load.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible can start the first load; becoming hidden does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before lazyLoad, because loadData calls it. initView also runs
        // first so that setDatas finds mDataList and emptyWrapper ready.
        mPresenter = new UserListPresenter(this);
        initView();
        setListener();
        lazyLoad();
    }

    private void initView() {
        // The mask shows loading until the first result reaches setDatas, setError or setNetError.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // Only pull-down refresh is used, and each refresh fetches the whole list again.
        refresh.setEnableLoadmore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider2));
        recyclerView.addItemDecoration(mDividerItemDecoration);
        commonAdapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.item_user_list, mDataList) {

            @Override
            protected void convert(final ViewHolder holder, final CircleHomeBean.User user, final int position) {
                ImageView headIcon = holder.getView(R.id.head_icon);
                Glide.with(getContext()).load(user.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(getContext())))
                        .into(headIcon);

                TextView nickName = holder.getView(R.id.nickName);
                nickName.setText(user.getNickName());


                final ImageView follow = holder.getView(R.id.follow_btn);
                // In the followed list the button is always shown, with the mutual icon when
                // isBoth is true and the following icon otherwise. In the fan list the button
                // appears only for mutual followers.
                if (type == 1) {
                    if (user.isBoth()) {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_both);
                    } else {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_on);
                    }
                } else {
                    if (user.isBoth()) {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.circle_follow_both);
                    } else {
                        follow.setVisibility(View.GONE);
                    }
                }

                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares the icon's current drawable state with the follow-off drawable.
                        // A match sends a follow request, and any other icon sends an unfollow
                        // request.
                        if (follow.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.drawable.circle_follow_off).getConstantState()) {
                            mPresenter.doFollow(user.getUsername(), follow, position);
                        } else {
                            mPresenter.undoFollow(user.getUsername(), follow, position);
                        }
                    }
                });


            }
        };
        // The wrapper shows the empty layout when the list has no items, so data changes are
        // announced through the wrapper rather than the inner adapter.
        emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_circleuser_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull refreshes the same list type that the first load fetched.
                if (type == 1) {
                    mPresenter.getFollow();
                } else {
                    mPresenter.getFans();
                }
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button reads as loading while the request runs; setDatas, setError and
                // setNetError set it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                if (type == 1) {
                    mPresenter.getFollow();
                } else {
                    mPresenter.getFans();
                }

            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the user's circle page, passing the tapped row's username under the key
                // dstusername.
                Router.build("circle_user").with("dstusername", mDataList.get(position).getUsername()).go(UserListFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void setDatas(List<CircleHomeBean.User> beanList) {
        // Ends the pull animation whether the request came from a pull, a reload or the first
        // load.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mDataList.clear();
        mDataList.addAll(beanList);
        // Notifying the wrapper also lets it switch between the empty view and the rows.
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void followSuccess(String msg, ImageView follow, int position) {
        Toasty.success(getContext(), msg).show();
        // After a follow, only the icon and the row's follow flag change; the list is not fetched
        // again.
        follow.setImageResource(R.drawable.circle_follow_on);
        mDataList.get(position).setFollow(true);
    }

    @Override
    public void followError(String msg) {
        Toasty.error(getContext(), msg).show();
    }

    @Override
    public void unFollowSuccess(String msg, ImageView follow, int position) {
        Toasty.success(getContext(), msg).show();
        // After an unfollow, the whole list is fetched again so rows and mutual flags match the
        // server. The posted event lets other screens refresh their follow counts.
        if (type == 1) {
            mPresenter.getFollow();
        } else {
            mPresenter.getFans();
        }
        BusFactory.getBus().post(new Event.followNumRefresh());
    }

    @Override
    public void unFollowError(String msg) {
        Toasty.error(getContext(), msg).show();
    }
}
