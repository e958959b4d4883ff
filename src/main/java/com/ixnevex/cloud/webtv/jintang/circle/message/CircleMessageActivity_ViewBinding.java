/*
 * Binds the tab strip and view pager of a CircleMessageActivity into its fields by id, and unbind
 * clears them again. Each required lookup throws when its view is missing or has the wrong type.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;

public class CircleMessageActivity_ViewBinding<T extends CircleMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCircleMessageTab = Utils.findRequiredViewAsType(source, R.id.circle_message_tab, "field 'mCircleMessageTab'", TabLayout.class);
    target.mCircleMessageViewPage = Utils.findRequiredViewAsType(source, R.id.circle_message_view_page, "field 'mCircleMessageViewPage'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleMessageTab = null;
    target.mCircleMessageViewPage = null;
  }
}
