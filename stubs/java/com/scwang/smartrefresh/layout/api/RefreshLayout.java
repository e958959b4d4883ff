// Replacement for the SmartRefreshLayout library: the refresh / load-more container as listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    RefreshLayout setDisableContentWhenLoading(boolean disable);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout finishLoadmore(boolean success);

    boolean autoRefresh();

    boolean autoRefresh(int delayed);

    boolean autoLoadmore();

    boolean autoLoadmore(int delayed);

    boolean isRefreshing();

    boolean isLoading();

    boolean isEnableRefresh();

    boolean isEnableLoadmore();

    boolean isLoadmoreFinished();
}
