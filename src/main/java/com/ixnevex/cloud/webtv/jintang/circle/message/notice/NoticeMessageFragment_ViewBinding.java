/*
 * Binds the notice fragment's RecyclerView and SmartRefreshLayout into its fields when
 * constructed. unbind sets them back to null, which the fragment's result callbacks check before
 * touching the views.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.jintang.R;

public class NoticeMessageFragment_ViewBinding<T extends NoticeMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mNoticeMessageList = Utils.findRequiredViewAsType(source, R.id.notice_message_list, "field 'mNoticeMessageList'", RecyclerView.class);
    target.mNoticeMessageRefresh = Utils.findRequiredViewAsType(source, R.id.notice_message_refresh, "field 'mNoticeMessageRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoticeMessageList = null;
    target.mNoticeMessageRefresh = null;

    this.target = null;
  }
}
