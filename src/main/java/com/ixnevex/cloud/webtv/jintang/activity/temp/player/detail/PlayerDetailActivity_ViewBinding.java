/*
 * Binds PlayerDetailActivity's apply image, result and work containers, work grid and vote button.
 * It routes three click sources to its onViewClicked methods, and unbind undoes all of it once.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.player.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;

public class PlayerDetailActivity_ViewBinding<T extends PlayerDetailActivity> implements Unbinder {
  protected T target;

  private View applyImageView;

  private View playerVoteView;

  private View bottomLayoutView;

  /**
   * Every lookup is required, so the layout must contain all five field ids plus bottom_layout, or
   * the constructor throws.
   */
  @UiThread
  public PlayerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.player_apply_image, "field 'mApplyImage' and method 'onViewClicked'");
    target.mApplyImage = Utils.castView(view, R.id.player_apply_image, "field 'mApplyImage'", ImageView.class);
    applyImageView = view;
    // The apply image is the only source routed to the no-argument onViewClicked, so the clicked
    // view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mResultRootView = Utils.findRequiredViewAsType(source, R.id.player_results, "field 'mResultRootView'", LinearLayout.class);
    target.mPlayerWork = Utils.findRequiredViewAsType(source, R.id.player_work, "field 'mPlayerWork'", LinearLayout.class);
    target.mPlayerImageWork = Utils.findRequiredViewAsType(source, R.id.player_image_work, "field 'mPlayerImageWork'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.player_vote, "field 'mPlayerVote' and method 'onViewClicked'");
    target.mPlayerVote = Utils.castView(view, R.id.player_vote, "field 'mPlayerVote'", Button.class);
    playerVoteView = view;
    // The vote button and the bottom layout both go to onViewClicked(View), which switches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottom_layout is a click source only, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.bottom_layout, "method 'onViewClicked'");
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException when called again after the target has been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApplyImage = null;
    target.mResultRootView = null;
    target.mPlayerWork = null;
    target.mPlayerImageWork = null;
    target.mPlayerVote = null;

    // Listeners are removed because each one captured the target, and then the stored views are
    // dropped.
    applyImageView.setOnClickListener(null);
    applyImageView = null;
    playerVoteView.setOnClickListener(null);
    playerVoteView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;

    this.target = null;
  }
}
