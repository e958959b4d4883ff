/*
 * Binds the chat fragment's RecyclerView and SwipeRefreshLayout from the inflated layout into the
 * fragment's fields, and clears those fields again in unbind.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;

public class ChatMessageFragment_ViewBinding<T extends ChatMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when source holds no view with this id or when that view
    // is of another type, so the layout must define both ids.
    target.mConversationSrlView = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_view, "field 'mConversationSrlView'", RecyclerView.class);
    target.mConversationSrlPullrefresh = Utils.findRequiredViewAsType(source, R.id.fragment_conversation_srl_pullrefresh, "field 'mConversationSrlPullrefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind sets target to null, so a second call on the same binding throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConversationSrlView = null;
    target.mConversationSrlPullrefresh = null;

    this.target = null;
  }
}
