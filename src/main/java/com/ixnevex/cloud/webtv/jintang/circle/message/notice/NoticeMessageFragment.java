/*
 * Shows system notices in a pull-to-refresh list with load-more paging. The first load is lazy: it
 * starts only when the view exists and the page is visible, and only once. A refresh asks the
 * presenter for type 0 from id 0, and load-more asks for type 1 after the last shown item's id.
 * Results return through getMessageSuucess or getMessageError. These end both refresh animations
 * and update mMessageList, the same list the adapter reads.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseFragment;
import com.ixnevex.cloud.webtv.jintang.entity.CircleNoticeBean;
import com.ixnevex.cloud.webtv.jintang.utils.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageFragment extends BaseFragment implements NoticeContract.NoticeView {


    @BindView(R.id.notice_message_list)
    RecyclerView mNoticeMessageList;
    @BindView(R.id.notice_message_refresh)
    SmartRefreshLayout mNoticeMessageRefresh;

    private CommonAdapter<CircleNoticeBean> mNoticeListAdapter;
    /**
     * Handed to the adapter itself, so any change here must be followed by a notifyDataSetChanged
     * call.
     */
    private List<CircleNoticeBean> mMessageList = new ArrayList<>();

    /**
     * Id sent as lastMsgId: 0 on refresh, otherwise the id of the last loaded notice.
     */
    private int mLastId;
    private NoticePresenter mPresenter;
    private boolean mIsPrepared;
    /**
     * Set by loadData and not cleared anywhere here, so the automatic refresh starts at most once
     * per fragment instance.
     */
    private boolean mIsInited;
    Unbinder unbinder;
    /**
     * Formatted time of the row above the one being bound, so a row hides its time when it
     * matches.
     */
    private String UpTime = "1";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must exist before lazyLoad below, because autoRefresh runs the refresh listener, which
        // calls mPresenter.
        mPresenter = new NoticePresenter(this);
        mIsPrepared = true;
        initView();
        // Covers a page that was already visible before its view was created. setUserVisibleHint
        // covers a page that becomes visible later.
        lazyLoad();
        return view;
    }

    private void initView() {
        mNoticeMessageRefresh.setEnableLoadmore(true);
        mNoticeMessageRefresh.setDisableContentWhenRefresh(true);
        mNoticeMessageRefresh.setRefreshHeader(new MaterialHeader(mContext));
        mNoticeMessageRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        mNoticeMessageRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starting from id 0 asks for the newest page, which getMessageSuucess then uses
                // to replace the list.
                mLastId = 0;
                mPresenter.getMessageData(mLastId, 0);
            }
        });

        mNoticeMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNoticeMessageRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // If the last item has id 57, the request is lastMsgId 57 with type 1. With an
                // empty list, mLastId keeps its previous value.
                if (mMessageList.size() != 0)
                    mLastId = mMessageList.get(mMessageList.size() - 1).getId();
                mPresenter.getMessageData(mLastId, 1);
            }
        });

        mNoticeMessageList.setAdapter(mNoticeListAdapter = new CommonAdapter<CircleNoticeBean>(getActivity(), R.layout.item_circle_notice, mMessageList) {
            @Override
            protected void convert(ViewHolder holder, final CircleNoticeBean noticeBean, int position) {
                holder.setText(R.id.notice_title, noticeBean.getTitle());
                holder.setText(R.id.notice_content, noticeBean.getMsg());
                RelativeLayout layout = holder.getView(R.id.details_layout);
                TextView noticeDettails = holder.getView(R.id.notice_details);

                TextView timeView = holder.getView(R.id.notice_time);
                String time = DateUtils.translateDateForNotice(noticeBean.getGmt_create());


                // Compares with the row above in the list, whatever order rows are bound in.
                UpTime = position == 0 ? "1" : DateUtils.translateDateForNotice(mMessageList.get(position - 1).getGmt_create());
                if (UpTime.equals(time)) {
                    timeView.setVisibility(View.GONE);
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(time);

                }
                // Type 1 hides the details row, and types 2 and 3 show it. Any other type leaves
                // the visibility the recycled row already had.
                switch (noticeBean.getType()) {

                    case 1:
                        layout.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 3:
                        layout.setVisibility(View.VISIBLE);
                        break;
                }

                // Set again on each bind, so a recycled row drops the previous item's listener.
                // Type 2 opens "circle_topic" and type 3 opens "circle_detail", each with linkId
                // as a string. Other types do nothing.
                noticeDettails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (noticeBean.getType()) {
                            case 2:

                                Router.build("circle_topic").with("id", "" + noticeBean.getLinkId()).go(NoticeMessageFragment.this);
                                break;
                            case 3:

                                Router.build("circle_detail").with("id", "" + noticeBean.getLinkId()).go(NoticeMessageFragment.this);

                                break;
                        }

                    }
                });


            }
        });

    }

    public static NoticeMessageFragment newInstance() {

        NoticeMessageFragment fragment = new NoticeMessageFragment();
        return fragment;
    }

    /**
     * This can be called before onCreateView. In that case mIsPrepared is still false and lazyLoad
     * does nothing until onCreateView calls it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {

        Log.e("notice loadData", "load data" + getUserVisibleHint() + "***" + mIsPrepared + "****" + mIsInited);
        //        不可见就不做操作了
        if (!getUserVisibleHint()) {
            return;
        }
        if (mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        mIsInited = true;
        // autoRefresh fires the OnRefreshListener set in initView, which requests page type 0.
        mNoticeMessageRefresh.autoRefresh();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. The result callbacks check for that null, because a
        // request can finish after this point.
        unbinder.unbind();
    }

    @Override
    public void getMessageError() {
        // The page's views may have been unbound while the request was out.
        if (mNoticeMessageRefresh == null) return;
        // Both are finished because the same callback answers either a refresh or a load-more.
        mNoticeMessageRefresh.finishRefresh();
        mNoticeMessageRefresh.finishLoadmore();
        showToast("获取数据失败", 2);
    }

    @Override
    public void getMessageSuucess(List<CircleNoticeBean> data, int type) {
        if (mNoticeMessageRefresh == null) return;
        mNoticeMessageRefresh.finishRefresh();
        mNoticeMessageRefresh.finishLoadmore();

        // type 0 replaces the list (a null page leaves it empty). type 1 appends, and an empty or
        // null page only shows a toast.
        if (type == 0) {
            mMessageList.clear();
            if (data != null) mMessageList.addAll(data);
        } else {
            if (data == null || data.size() == 0) {
                showToast("暂无更多数据", 2);
            } else {
                mMessageList.addAll(data);
            }
        }
        // A full redraw also refreshes each row's time visibility, which depends on the row above
        // it.
        mNoticeListAdapter.notifyDataSetChanged();
    }
}
