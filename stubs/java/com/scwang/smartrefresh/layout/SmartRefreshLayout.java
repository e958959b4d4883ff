// Replacement for the SmartRefreshLayout library: wraps one content view; refresh via autoRefresh(), load-more via autoLoadmore() or scrolling the content to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true, enableLoadmore = true, enableAutoLoadmore = true;
    private boolean disableWhenRefresh, disableWhenLoading, loadmoreFinished;
    private boolean refreshing, loading;
    private View hookedContent;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) setRefreshHeader((RefreshHeader) child);
            else if (child instanceof RefreshFooter && footer == null) setRefreshFooter((RefreshFooter) child);
        }
        hookContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hookContent();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) return child;
        }
        return null;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view.getClass().getSimpleName().contains("ScrollView")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void hookContent() {
        View content = getContent();
        View target = content == null ? null : findScrollable(content);
        if (target == null || target == hookedContent) return;
        hookedContent = target;
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (!rv.canScrollVertically(1) && (dy > 0 || rv.canScrollVertically(-1))) onContentEnd();
                }
            });
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first > 0 && first + visible >= total && !view.canScrollVertically(1)) onContentEnd();
                }
            });
        } else {
            target.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (y > oldY && !v.canScrollVertically(1)) onContentEnd();
                }
            });
        }
    }

    private void onContentEnd() {
        if (enableAutoLoadmore) autoLoadmore();
    }

    /**
     * The header and footer are laid over the content at its top or bottom edge, while the library
     * moves the content to make room for them.
     */
    private void showIndicator(View view, int gravity, boolean show) {
        if (view == null) return;
        if (show && view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        if (view.getParent() == this) {
            ((LayoutParams) view.getLayoutParams()).gravity = gravity;
            view.setVisibility(show ? VISIBLE : GONE);
            view.bringToFront();
        }
    }

    /**
     * SmartRefreshLayout lets the user drag the content to pull down a refresh or pull up a
     * load-more, but this stub handles no drag gestures: touches are only blocked or passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((refreshing && disableWhenRefresh) || (loading && disableWhenLoading)) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableWhenLoading = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null && header.getView().getParent() == this && header != newHeader) removeView(header.getView());
        header = newHeader;
        showIndicator(header.getView(), Gravity.TOP, refreshing);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null && footer.getView().getParent() == this && footer != newFooter) removeView(footer.getView());
        footer = newFooter;
        showIndicator(footer.getView(), Gravity.BOTTOM, loading);
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (footer != null) {
            footer.onLoadStateChanged(loading, finished);
            showIndicator(footer.getView(), Gravity.BOTTOM, loading || finished);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (!enableRefresh || refreshing || loading) return false;
        refreshing = true;
        if (header == null) header = new ClassicsHeader(getContext());
        header.onRefreshStateChanged(true);
        showIndicator(header.getView(), Gravity.TOP, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing && refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        }, delayed);
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        return autoLoadmore(0);
    }

    @Override
    public boolean autoLoadmore(int delayed) {
        if (!enableLoadmore || loadmoreFinished || refreshing || loading) return false;
        loading = true;
        if (footer == null) footer = new ClassicsFooter(getContext());
        footer.onLoadStateChanged(true, false);
        showIndicator(footer.getView(), Gravity.BOTTOM, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loading && loadmoreListener != null) loadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        }, delayed);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /**
     * The success flag is ignored here, while the library passes it to the header so that a failed
     * refresh can be shown differently.
     */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        Runnable done = new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                if (header != null) {
                    header.onRefreshStateChanged(false);
                    showIndicator(header.getView(), Gravity.TOP, false);
                }
            }
        };
        if (delayed > 0) handler.postDelayed(done, delayed);
        else done.run();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    /**
     * As with finishRefresh(boolean), success is ignored here, while the library hands it to the
     * footer.
     */
    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        Runnable done = new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (footer != null) {
                    footer.onLoadStateChanged(false, loadmoreFinished);
                    showIndicator(footer.getView(), Gravity.BOTTOM, loadmoreFinished);
                }
            }
        };
        if (delayed > 0) handler.postDelayed(done, delayed);
        else done.run();
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public boolean isEnableLoadmore() {
        return enableLoadmore;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return loadmoreFinished;
    }
}
