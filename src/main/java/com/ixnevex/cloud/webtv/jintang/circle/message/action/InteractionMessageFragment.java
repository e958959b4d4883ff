/*
 * Shows the user's interaction messages in a list with pull-to-refresh and load-more. The refresh
 * listener asks the presenter for lastId 0 with type 0, and the load-more listener asks for the id
 * of the last shown row with type 1; the reply comes back through getMessageSuccess or
 * getMessageError. Type 0 replaces mMessageList and other types append to it, and because the
 * adapter wraps that same list, notifyDataSetChanged redraws it. The first load is lazy: it starts
 * only once the view is inflated and the fragment is visible, and only once per instance.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.action;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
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
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseFragment;
import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.entity.InteractionMessageBean;
import com.ixnevex.cloud.webtv.jintang.utils.DateUtils;
import com.ixnevex.cloud.webtv.jintang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.glideUtil.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageFragment extends BaseFragment implements InteractionContract.InteractionView {

    @BindView(R.id.interaction_message_refresh)
    SmartRefreshLayout mInteractionMessageRefresh;
    @BindView(R.id.interaction_message_list)
    RecyclerView mInteractionMessageList;
    /**
     * Set in onCreateView; lazyLoad waits for it so autoRefresh never runs before the refresh
     * layout is bound.
     */
    private boolean mIsPrepared;
    /**
     * Set by loadData and never cleared here, so the automatic first refresh runs once per
     * fragment instance.
     */
    private boolean mIsInited;
    /**
     * Sent as lastMsgId: 0 on refresh, and before each load-more the id of the last row; an empty
     * list keeps the previous value.
     */
    private int mLastId;
    private InteractionPresenter mPresenter;
    /**
     * Shared with the adapter and only changed in place, so the adapter always renders this same
     * list.
     */
    private List<InteractionMessageBean> mMessageList = new ArrayList<>();
    private CommonAdapter<InteractionMessageBean> mInteractionListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static InteractionMessageFragment newInstance() {
        InteractionMessageFragment fragment = new InteractionMessageFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before lazyLoad below, so a fragment that is already visible starts loading right
        // away.
        mIsPrepared = true;
        View view = inflater.inflate(R.layout.fragment_interaction_message, container, false);
        ButterKnife.bind(this, view);
        // The presenter must exist before initView registers listeners that call it, and before
        // lazyLoad can trigger a refresh.
        mPresenter = new InteractionPresenter(this);
        initView();
        // Covers a visible hint that arrived before the view existed, when lazyLoad could not yet
        // pass.
        lazyLoad();
        return view;
    }

    private void initView() {
        mInteractionMessageRefresh.setEnableLoadmore(true);
        // Blocks interaction with the list while a refresh runs, since the refresh will replace
        // mMessageList.
        mInteractionMessageRefresh.setDisableContentWhenRefresh(true);
        mInteractionMessageRefresh.setRefreshHeader(new MaterialHeader(mContext));
        mInteractionMessageRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        mInteractionMessageRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from lastId 0 with type 0, so its result replaces the
                // whole list.
                mLastId = 0;
                mPresenter.getInteractionMessage(mLastId, 0);
            }
        });

        //分割线
        mInteractionMessageList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
        mInteractionMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mInteractionMessageRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (mMessageList.size() != 0) {
                    // Example: rows with ids 30, 25, 18 give mLastId 18, which the model sends as
                    // lastMsgId.
                    mLastId = mMessageList.get(mMessageList.size() - 1).getId();
                }
                mPresenter.getInteractionMessage(mLastId, 1);
            }
        });

        // The adapter holds mMessageList itself, so getMessageSuccess only edits the list and then
        // notifies.
        mInteractionMessageList.setAdapter(mInteractionListAdapter = new CommonAdapter<InteractionMessageBean>(getActivity(), R.layout.item_circle_interaction, mMessageList) {
            @Override
            protected void convert(ViewHolder holder, final InteractionMessageBean interactionMessageBean, int position) {
                ImageView avatar = holder.getView(R.id.user_avatar);
                TextView content = holder.getView(R.id.interaction_content);
                TextView time = holder.getView(R.id.interaction_time);
//                时间转换
                time.setText(DateUtils.mTranslateDate(interactionMessageBean.getGmtCreate()));
                // The avatar is cropped to a circle and falls back to a default head image when
                // loading fails.
                Glide.with(InteractionMessageFragment.this).load(interactionMessageBean.getRelation().getLogo()).apply(new RequestOptions().transform(new GlideCircleTransform(getContext())).error(R.drawable.comment_head_default)).into(avatar);

                // Rows are recycled, so the drawable that type 4 adds is cleared first on every
                // bind.
                content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(R.id.interaction_user_name, interactionMessageBean.getRelation().getNickName());
                //设置相关数据
                switch (interactionMessageBean.getType()) {
                    // Types 1 and 4 use fixed text, while 2 and 3 build styled reply text with a
                    // tappable name; any other type sets neither content nor preview.
                    case 1:
                        holder.setText(R.id.interaction_content, "关注了你");
                        // A follow has no post, so a reused row's preview is hidden.
                        holder.setVisible(R.id.topic_image, false);
                        holder.setVisible(R.id.topic_content, false);
                        holder.setVisible(R.id.topic_video_icon, false);
                        break;
                    case 2:
                        SpanUtils spanUtils = new SpanUtils(getContext());
                        // The reply prefix and the tappable name are added only when the reply has
                        // a nickname; otherwise only the message text is shown.
                        if (!StringUtils.isEmpty(interactionMessageBean.getReply().getNickName())) {
                            spanUtils.append("回复").setSpans(new TextAppearanceSpan(AppContext.getContext(),
                                    R.style.circle_comment_content));
                            spanUtils.append(" " + interactionMessageBean.getReply().getNickName() + " ").setSpans(new TextAppearanceSpan(AppContext.getContext(),
                                    R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Tapping the name opens the circle_user page for the username
                                    // of the reply's user.
                                    Router.build("circle_user").with("dstusername", interactionMessageBean.getReply().getUsername()).go(InteractionMessageFragment.this);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Drops the default link underline so the name keeps its text
                                    // style.
                                    ds.setUnderlineText(false);
                                }
                            });
                            spanUtils.append(": ").setSpans(new TextAppearanceSpan(AppContext.getContext(), R.style.circle_comment_content));
                        }
                        spanUtils.append(interactionMessageBean.getMsg()).setSpans(new TextAppearanceSpan(AppContext.getContext(),
                                R.style.circle_comment_content));
                        content.setText(spanUtils.create());
                        // LinkMovementMethod makes the ClickableSpan respond to taps; it also
                        // makes the TextView focusable, so focus is switched off again afterwards.
                        content.setMovementMethod(LinkMovementMethod.getInstance());
                        content.setFocusable(false);
                        showContent(interactionMessageBean, holder);
                        break;
                    case 3:
                        SpanUtils replyToMe = new SpanUtils(getContext());
                        replyToMe.append("回复").setSpans(new TextAppearanceSpan(AppContext.getContext(),
                                R.style.circle_comment_content));
                        // The name span is the fixed text 我, yet its click opens the page of the
                        // reply's username, as in case 2.
                        replyToMe.append(" 我 ").setSpans(new TextAppearanceSpan(AppContext.getContext(),
                                R.style.circle_comment_name)).setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Router.build("circle_user").with("dstusername", interactionMessageBean.getReply().getUsername()).go(InteractionMessageFragment.this);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        });
                        // Unlike case 2, the colon and the message share one span.
                        replyToMe.append(": " + interactionMessageBean.getMsg()).setSpans(new TextAppearanceSpan(AppContext.getContext(),
                                R.style.circle_comment_content));
                        content.setText(replyToMe.create());
                        content.setMovementMethod(LinkMovementMethod.getInstance());
                        content.setFocusable(false);
                        showContent(interactionMessageBean, holder);
                        break;
                    case 4://点赞
                        // The praise drawable sits left of the text with 5 px padding and is
                        // removed by the reset above when the row is reused.
                        content.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.circle_praise_off), null, null, null);
                        content.setCompoundDrawablePadding(5);
                        holder.setText(R.id.interaction_content, "赞了你");
                        showContent(interactionMessageBean, holder);
                        break;
                }

            }
        });
        mInteractionListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any row click opens circle_detail with the message's linkId turned into a
                // string.
                Router.build("circle_detail").with("id", "" + mMessageList.get(position).getLinkId()).go(InteractionMessageFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Shows exactly one preview: the picture when pic is non-empty, else the video thumbnail with
     * its play icon, else the post text. All three views are hidden first because the holder may
     * be recycled.
     */
    private void showContent(InteractionMessageBean interactionMessageBean, ViewHolder holder) {
        //图片框
        ImageView image = holder.getView(R.id.topic_image);
        TextView content = holder.getView(R.id.topic_content);
        //视频的播放按钮
        ImageView videoIcon = holder.getView(R.id.topic_video_icon);
        image.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        videoIcon.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(interactionMessageBean.getPic())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(InteractionMessageFragment.this).load(interactionMessageBean.getPic()).apply(new RequestOptions().error(R.drawable.mn_icon_load_fail)).into(image);
        } else if (!StringUtils.isEmpty(interactionMessageBean.getVideoThumb())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(InteractionMessageFragment.this).load(interactionMessageBean.getVideoThumb()).apply(new RequestOptions().error(R.drawable.mn_icon_load_fail)).into(image);
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(interactionMessageBean.getContent());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible may be the last of lazyLoad's conditions to hold.
        if (isVisibleToUser) {
            lazyLoad();
        }

    }

    public void lazyLoad() {
        // Visible, inflated and not yet loaded must all hold; onCreateView and setUserVisibleHint
        // both call this, so whichever comes last starts the load.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before autoRefresh so a repeated lazyLoad cannot start a second automatic refresh.
        mIsInited = true;
        // autoRefresh shows the header and fires the refresh listener, which sends the request.
        mInteractionMessageRefresh.autoRefresh();
    }

    @Override
    public void getMessageError() {
        // Both are finished because a failure can come from either a refresh or a load-more.
        mInteractionMessageRefresh.finishRefresh();
        mInteractionMessageRefresh.finishLoadmore();
        showToast("获取失败", 1);
    }

    /**
     * 每次请求返回的数据
     *
     * @param data
     * @param type 0 刷新
     */
    @Override
    public void getMessageSuccess(List<InteractionMessageBean> data, int type) {
        mInteractionMessageRefresh.finishRefresh();
        mInteractionMessageRefresh.finishLoadmore();

        // Type 0 replaces the list; any other type appends, and an empty page only shows a no-more
        // toast.
        if (type == 0) {
            mMessageList.clear();
            mMessageList.addAll(data);
        } else {
            if (data.size() == 0) {
                showToast("暂无更多", 2);
            } else {
                mMessageList.addAll(data);
            }

        }
        // Called in every branch, including an empty load-more where the list did not change.
        mInteractionListAdapter.notifyDataSetChanged();
        Log.e("getMessageSuccess", "***" + data.size());
    }
}
