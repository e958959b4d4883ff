/*
 * Binds the fragment's recycler list, refresh layout and loading mask by view id when constructed,
 * and nulls those fields again on unbind. unbind works only once: a second call finds target
 * already null and throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.jintang.user.userlist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class UserListFragment_ViewBinding<T extends UserListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public UserListFragment_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field name is used in the exception message when the view is missing or is of
        // a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.refresh = null;
        target.loadMask = null;
        this.target = null;
    }
}
