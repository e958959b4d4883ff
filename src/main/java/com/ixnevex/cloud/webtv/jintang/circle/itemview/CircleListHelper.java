/*
 * Runs the post list shared by the circle pages. It sets up the refresh layout, the load mask and
 * a two-type adapter of text and video rows, and it turns the presenter's results into list
 * contents, load states and toasts. Paging, reloads and sent comments go back to the owning page
 * through Host. The helper also listens on the event bus for comment taps, which open the comment
 * bar, and for like changes, which patch the matching rows; release must be called to stop
 * listening.
 */
package com.ixnevex.cloud.webtv.jintang.circle.itemview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.jintang.utils.RouterManager;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.jintang.view.EditBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * The post list of the circle pages (newest, friends, topic): text and video rows, paging by the
 * last post id, the load states, the like refresh and the comment bar opened by CommentEvent.
 */
public class CircleListHelper {

    public interface Host {
        /** "0" = the first page. */
        void getContent(String lastId);

        void sendComment(String topicId, String content, String dstUsername);
    }

    private Context context;
    private Host host;
    private LoadingLayout loadMask;
    private SmartRefreshLayout refresh;
    private EditBar editBar;
    private TextView emptyView;
    private EmptyWrapper emptyWrapper;
    /**
     * The adapter reads this same list, so it is changed only in place and followed by a notify on
     * the wrapper.
     */
    private List<CircleHomeBean> mList = new ArrayList<>();
    /**
     * The post the comment bar writes to, set by onComment before the bar is shown.
     */
    private CircleHomeBean mTarget;
    /**
     * Empty for a plain comment; for a reply, the replied-to author's username.
     */
    private String mDstUsername;

    public CircleListHelper(Context context, LoadingLayout loadMask, SmartRefreshLayout refresh, RecyclerView recyclerView, EditBar editBar, final Host host) {
        this.context = context;
        this.host = host;
        this.loadMask = loadMask;
        this.refresh = refresh;
        this.editBar = editBar;
        // Starts in the loading state until the first result picks a success, empty, no-network or
        // error state.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MultiItemTypeAdapter<CircleHomeBean> adapter = new MultiItemTypeAdapter<>(context, mList);
        adapter.addItemViewDelegate(new ItemTextView(context));
        adapter.addItemViewDelegate(new ItemVideoView(context));
        // The wrapper shows emptyView in place of rows while mList is empty, which is how setEmpty
        // displays its message.
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_circleuser_emptyview, recyclerView, false);
        emptyWrapper.setEmptyView(emptyView);
        recyclerView.setAdapter(emptyWrapper);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                host.getContent("0");
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the posts after the last one shown; for example, if the last row has id
                // 312 the request is "312", and an empty list falls back to "0", the first page.
                host.getContent(mList.isEmpty() ? "0" : mList.get(mList.size() - 1).getId() + "");
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text marks the retry as running; setContent, setNetError and setError
                // each put it back.
                CircleListHelper.this.loadMask.setReloadButtonText("加载中...");
                host.getContent("0");
            }
        });
        editBar.setOnSendListener(new EditBar.OnSendListener() {
            @Override
            public void onSend(String content) {
                // Uses the post and reply target that onComment stored when it opened the bar.
                host.sendComment(mTarget.getId() + "", content, mDstUsername);
            }
        });
        // Registration lets the @Subscribe methods below receive events until release.
        BusFactory.getBus().register(this);
    }

    public void release() {
        BusFactory.getBus().unregister(this);
    }

    /**
     * isMore false replaces the rows and re-enables load-more, which setLog may have turned off;
     * isMore true appends, so a first page of 10 followed by a next page of 10 leaves 20 rows.
     */
    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        finish();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (!isMore) {
            mList.clear();
            refresh.setLoadmoreFinished(false);
        }
        mList.addAll(beanList);
        emptyWrapper.notifyDataSetChanged();
    }

    public void setEmpty(String msg) {
        emptyView.setText(msg);
        // Goes through setContent with an empty list, so the rows are cleared, the mask shows
        // success and the wrapper's empty view shows msg.
        setContent(new ArrayList<CircleHomeBean>(), false);
    }

    /**
     * Used for a failed first load: the mask covers the list with the no-network state and a retry
     * button.
     */
    public void setNetError(String msg) {
        finish();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    public void setError(String msg) {
        finish();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /** No more pages: the footer says so. */
    public void setLog(String msg) {
        // msg is not displayed.
        finish();
        refresh.setLoadmoreFinished(true);
    }

    public void showMessage(String msg) {
        finish();
        // Ends the indicators but keeps the mask and rows as they are, so a failed load-more
        // leaves what was already shown.
        Toasty.error(context, msg).show();
    }

    public void commentSuccess(String msg) {
        Toasty.success(context, msg).show();
        editBar.clear();
        editBar.setVisibility(View.GONE);
        // Reloads the first page, replacing the rows.
        host.getContent("0");
    }

    public void commentError(String msg) {
        Toasty.error(context, msg).show();
    }

    /**
     * Ends both the refresh and the load-more indicator, since a result may answer either.
     */
    private void finish() {
        refresh.finishRefresh();
        refresh.finishLoadmore();
    }

    /** Only the page whose list holds the post answers: commentIdx -1 comments on it, else replies to that comment's author. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComment(Event.CommentEvent event) {
        // The match uses contains, so it depends on CircleHomeBean's equals.
        if (!mList.contains(event.getBean())) {
            return;
        }
        if (!LoginUtils.isTokenValid(context)) {
            Toasty.warning(context, "尚未登录或登录已失效！").show();
            RouterManager.router("login_normal", context);
            return;
        }
        mTarget = event.getBean();
        if (event.getCommentIdx() < 0) {
            mDstUsername = "";
            editBar.show("说点什么吧...");
        } else {
            // The hint shows the nickname, while the reply target sent with the comment is the
            // username.
            CircleHomeBean.User user = mTarget.getPostList().get(event.getCommentIdx()).getUser();
            mDstUsername = user.getUsername();
            editBar.show("回复" + user.getNickName() + "：");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(Event.praiseRefreshEvent event) {
        // A liked value of 1 means liked; any other value is treated as not liked.
        boolean liked = event.getLiked() == 1;
        for (CircleHomeBean bean : mList) {
            // The state check makes a repeated event a no-op, so the count is not moved twice; for
            // example, a row with 5 likes goes to 6 on a like event and stays at 6 if the same
            // event arrives again.
            if (bean.getId() == event.getId() && bean.isLove() != liked) {
                bean.setLove(liked);
                bean.setLoveCount(bean.getLoveCount() + (liked ? 1 : -1));
                emptyWrapper.notifyDataSetChanged();
            }
        }
    }
}
