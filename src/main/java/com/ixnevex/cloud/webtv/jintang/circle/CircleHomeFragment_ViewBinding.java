/*
 * Binds the circle home fragment's eleven views by id from its inflated root into the fragment's
 * fields, and clears them again in unbind. The constructor must run after the layout is inflated,
 * because every lookup is required and fails with the quoted field description when a view is
 * missing or has another type. The fields are assigned directly, so they must stay non-private and
 * in this package.
 */
package com.ixnevex.cloud.webtv.jintang.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;
import com.jpeng.jptabbar.badgeview.BadgeRelativeLayout;
import com.weavey.loading.lib.LoadingLayout;

public class CircleHomeFragment_ViewBinding<T extends CircleHomeFragment> implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public CircleHomeFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.topicMore = Utils.findRequiredViewAsType(source, R.id.topic_more, "field 'topicMore'", TextView.class);
        target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topic_layout, "field 'topicLayout'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.addTopic = Utils.findRequiredViewAsType(source, R.id.add_topic, "field 'addTopic'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        // Each field bound above must also be nulled in unbind, or the fragment keeps its old
        // views after the binding is cleared.
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", BadgeRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.topicMore = null;
        target.topicLayout = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.appBar = null;
        target.addTopic = null;
        target.mTitle = null;
        target.collapsingLayout = null;
        target.loadMask = null;
        target.message = null;
        // Cleared last, so the check above catches any later call.
        this.target = null;
    }
}
