/*
 * Binds the detail screen's views onto an ActivityDetailActivity and clears them again. The
 * constructor looks up each view by id inside the given root and stores it in the target's fields.
 * It also attaches debouncing click listeners to ten views, and every one of them calls the
 * target's onViewClicked with the clicked view. Clickable views are kept in this object's own
 * fields so that unbind, called once when the screen is done, can detach those listeners and null
 * every reference it set.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.jintang.R;
import com.weavey.loading.lib.LoadingLayout;

public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * These ten fields hold only the views that got a click listener, so unbind can remove it again;
   * views bound just to a target field are not kept here.
   */
  private View imageOneLayoutView;

  private View imageTwoLayoutView;

  private View imageThreeLayoutView;

  private View actSignView;

  private View actCommentsView;

  private View actPlayersView;

  private View sendCommentView;

  private View actShowInputLayoutView;

  private View actAlbumView;

  private View actDetailsView;

  /**
   * Must run on the UI thread with a root view that contains every id looked up here. A missing id
   * or a view of the wrong class makes the Utils lookup throw instead of leaving a field null, and
   * the quoted description names the field or method in that error.
   */
  @UiThread
  public ActivityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mActCover = Utils.findRequiredViewAsType(source, R.id.act_cover, "field 'mActCover'", ImageView.class);
    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'mImageOne'", ImageView.class);
    View view;
    // For a view that is both a field and a click source, the view is fetched once and cast to the
    // field's class, and the same untyped reference is kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.image_one_layout, "field 'mIimageOneLayout' and method 'onViewClicked'");
    target.mIimageOneLayout = Utils.castView(view, R.id.image_one_layout, "field 'mIimageOneLayout'", CardView.class);
    imageOneLayoutView = view;
    // DebouncingOnClickListener swallows further clicks until it re-enables itself after the
    // current one, so a quick double tap normally reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onViewClicked(View), so the
        // target has to tell the sources apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.activity_detail_root, "field 'mRootView'", LinearLayout.class);
    target.mImageTwo = Utils.findRequiredViewAsType(source, R.id.image_two, "field 'mImageTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_two_layout, "field 'mImageTwoLayout' and method 'onViewClicked'");
    target.mImageTwoLayout = Utils.castView(view, R.id.image_two_layout, "field 'mImageTwoLayout'", CardView.class);
    imageTwoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageThree = Utils.findRequiredViewAsType(source, R.id.image_three, "field 'mImageThree'", ImageView.class);
    target.mPhotoTag = Utils.findRequiredViewAsType(source, R.id.photo_tag, "field 'mPhotoTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_three_layout, "field 'mImageThreeLayout' and method 'onViewClicked'");
    target.mImageThreeLayout = Utils.castView(view, R.id.image_three_layout, "field 'mImageThreeLayout'", CardView.class);
    imageThreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.act_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mActCommentsList = Utils.findRequiredViewAsType(source, R.id.act_comments_list, "field 'mActCommentsList'", RecyclerView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", LinearLayout.class);
    // The sign button follows the same pattern: it is typed as a Button field and is also a click
    // source.
    view = Utils.findRequiredView(source, R.id.act_sign, "field 'mActSign' and method 'onViewClicked'");
    target.mActSign = Utils.castView(view, R.id.act_sign, "field 'mActSign'", Button.class);
    actSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActDetailsRefresh = Utils.findRequiredViewAsType(source, R.id.act_details_refresh, "field 'mActDetailsRefresh'", SmartRefreshLayout.class);
    target.mActCommentEdit = Utils.findRequiredViewAsType(source, R.id.act_comment_edit, "field 'mActCommentEdit'", EditText.class);
    target.mSendCommentLayout = Utils.findRequiredViewAsType(source, R.id.send_comment_layout, "field 'mSendCommentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_comments, "field 'mActComment' and method 'onViewClicked'");
    target.mActComment = Utils.castView(view, R.id.act_comments, "field 'mActComment'", TextView.class);
    actCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActDetailsLoading = Utils.findRequiredViewAsType(source, R.id.act_details_loading, "field 'mActDetailsLoading'", LoadingLayout.class);
    target.mActTitle = Utils.findRequiredViewAsType(source, R.id.act_title, "field 'mActTitle'", TextView.class);
    target.mActUserNumber = Utils.findRequiredViewAsType(source, R.id.act_users, "field 'mActUserNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_players, "field 'mPlayerView' and method 'onViewClicked'");
    target.mPlayerView = Utils.castView(view, R.id.act_players, "field 'mPlayerView'", LinearLayout.class);
    actPlayersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActTime = Utils.findRequiredViewAsType(source, R.id.act_time, "field 'mActTime'", TextView.class);
    target.mActDigest = Utils.findRequiredViewAsType(source, R.id.act_digest, "field 'mActDigest'", TextView.class);
    target.mActPlayer = Utils.findRequiredViewAsType(source, R.id.act_player, "field 'mActPlayer'", RecyclerView.class);
    // The last four ids are click sources only: no target field is set, and the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.send_comment, "method 'onViewClicked'");
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_show_input_layout, "method 'onViewClicked'");
    actShowInputLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_album, "method 'onViewClicked'");
    actAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_details, "method 'onViewClicked'");
    actDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set on the target, so the activity holds no views after
    // unbinding.
    target.mActCover = null;
    target.mImageOne = null;
    target.mIimageOneLayout = null;
    target.mRootView = null;
    target.mImageTwo = null;
    target.mImageTwoLayout = null;
    target.mImageThree = null;
    target.mPhotoTag = null;
    target.mImageThreeLayout = null;
    target.mCommentLayout = null;
    target.mActCommentsList = null;
    target.mImageLayout = null;
    target.mActSign = null;
    target.mActDetailsRefresh = null;
    target.mActCommentEdit = null;
    target.mSendCommentLayout = null;
    target.mActComment = null;
    target.mActDetailsLoading = null;
    target.mActTitle = null;
    target.mActUserNumber = null;
    target.mPlayerView = null;
    target.mActTime = null;
    target.mActDigest = null;
    target.mActPlayer = null;

    // Each stored click view loses its listener, which captured the target, and then the reference
    // itself is dropped.
    imageOneLayoutView.setOnClickListener(null);
    imageOneLayoutView = null;
    imageTwoLayoutView.setOnClickListener(null);
    imageTwoLayoutView = null;
    imageThreeLayoutView.setOnClickListener(null);
    imageThreeLayoutView = null;
    actSignView.setOnClickListener(null);
    actSignView = null;
    actCommentsView.setOnClickListener(null);
    actCommentsView = null;
    actPlayersView.setOnClickListener(null);
    actPlayersView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    actShowInputLayoutView.setOnClickListener(null);
    actShowInputLayoutView = null;
    actAlbumView.setOnClickListener(null);
    actAlbumView = null;
    actDetailsView.setOnClickListener(null);
    actDetailsView = null;

    // Cleared last, because this is the value the check at the start of unbind tests on a later
    // call.
    this.target = null;
  }
}
