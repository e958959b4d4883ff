/*
 * Links UserListActivity's tab layout, pager and loading mask fields to views in the source
 * layout, and clears them again on unbind. The constructor must run before those fields are used,
 * and unbind may be called only once.
 */
package com.ixnevex.cloud.webtv.jintang.user.userlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;
import com.weavey.loading.lib.LoadingLayout;

public class UserListActivity_ViewBinding<T extends UserListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserListActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if a view id is missing or the view has the wrong type; the quoted field name
        // goes into the error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tabLayout = null;
        target.viewPager = null;
        target.loadMask = null;
        // Dropping the reference is what makes any later unbind call fail.
        this.target = null;
    }
}
