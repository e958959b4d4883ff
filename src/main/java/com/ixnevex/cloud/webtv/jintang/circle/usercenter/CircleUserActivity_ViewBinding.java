/*
 * Binds CircleUserActivity's eight view fields from a root view and nulls them on unbind,
 * implementing ButterKnife's Unbinder. A lookup throws, naming the field, when an id is absent or
 * its view has another type. The type parameter also admits subclasses of the activity.
 */
package com.ixnevex.cloud.webtv.jintang.circle.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class CircleUserActivity_ViewBinding<T extends CircleUserActivity> implements Unbinder {
    /**
     * Held until unbind; its null state makes a second unbind throw.
     */
    protected T target;

    @UiThread
    public CircleUserActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each field is assigned directly and on its own, so the order does not matter but the
        // activity's fields must not be private.
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
        target.userNum = Utils.findRequiredViewAsType(source, R.id.user_num, "field 'userNum'", TextView.class);
        // follow_btn must be an ImageView, because the activity swaps its image resource;
        // block_btn must be a TextView for its label.
        target.followBtn = Utils.findRequiredViewAsType(source, R.id.follow_btn, "field 'followBtn'", ImageView.class);
        target.blockBtn = Utils.findRequiredViewAsType(source, R.id.block_btn, "field 'blockBtn'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // load_mask must be a LoadingLayout, since the activity switches its loading, success and
        // error states.
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.headIcon = null;
        target.nickName = null;
        target.userNum = null;
        target.followBtn = null;
        target.blockBtn = null;
        target.recyclerView = null;
        target.refresh = null;
        target.loadMask = null;
        // The target is dropped last, so the lines above can still reach its fields.
        this.target = null;
    }
}
