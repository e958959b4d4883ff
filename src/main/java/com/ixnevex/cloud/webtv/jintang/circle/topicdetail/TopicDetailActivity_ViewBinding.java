/*
 * Fills TopicDetailActivity's six view fields from the given root view and nulls them again on
 * unbind, as ButterKnife's Unbinder expects. Each lookup throws, naming the field, when the id is
 * missing or the view has another type. Unbind may run only once.
 */
package com.ixnevex.cloud.webtv.jintang.circle.topicdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.view.EditBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and that null is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public TopicDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Fields are assigned directly, so the activity's bound fields must not be private.
        target.topicCover = Utils.findRequiredViewAsType(source, R.id.topic_cover, "field 'topicCover'", ImageView.class);
        target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
        // The view with id recyclerView must be a RecyclerView, since the list helper receives it
        // as one.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        target.editBar = Utils.findRequiredViewAsType(source, R.id.editbar, "field 'editBar'", EditBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.topicCover = null;
        target.topicName = null;
        target.recyclerView = null;
        target.refresh = null;
        target.loadMask = null;
        target.editBar = null;
        // The target is dropped last, after its fields are cleared, so the lines above can still
        // reach it.
        this.target = null;
    }
}
