/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout from the inflated view by id, and
 * unbind clears both fields. ButterKnife's required lookups throw when a view is missing or has
 * the wrong type.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.jintang.R;

public class InteractionMessageFragment_ViewBinding<T extends InteractionMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InteractionMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mInteractionMessageList = Utils.findRequiredViewAsType(source, R.id.interaction_message_list, "field 'mInteractionMessageList'", RecyclerView.class);
    target.mInteractionMessageRefresh = Utils.findRequiredViewAsType(source, R.id.interaction_message_refresh, "field 'mInteractionMessageRefresh'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already set target to null; clearing the
    // fields drops the fragment's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInteractionMessageList = null;
    target.mInteractionMessageRefresh = null;
  }
}
