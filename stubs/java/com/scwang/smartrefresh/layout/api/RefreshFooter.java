// Replacement for the SmartRefreshLayout library: a footer view shown while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void onLoadStateChanged(boolean loading, boolean noMoreData);
}
