/*
 * Binds the add-circle activity's views into its fields and routes clicks on six of them to the
 * activity's onViewClicked, which tells them apart by the clicked view. The view array keeps the
 * six click sources so that unbind can detach their listeners. The constructor must run after the
 * layout is set, and unbind may run at most once.
 */
package com.ixnevex.cloud.webtv.jintang.circle.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddCircleActivity_ViewBinding<T extends AddCircleActivity> implements Unbinder {
    protected T target;

    /**
     * The constructor fills slots 0 to 5 before the listener loop; an empty slot would throw
     * there.
     */
    private final View[] view = new View[6];

    @UiThread
    public AddCircleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mAddCircleContent = Utils.findRequiredViewAsType(source, R.id.add_circle_content, "field 'mAddCircleContent'", EditText.class);
        target.mAddCircleImage = Utils.findRequiredViewAsType(source, R.id.add_circle_image, "field 'mAddCircleImage'", RecyclerView.class);
        // A view that is both a field and a click source is found once as a plain View, then cast
        // for the field and kept for the listener.
        View v = Utils.findRequiredView(source, R.id.add_circle_location, "field 'mAddCircleLocation' and method 'onViewClicked'");
        target.mAddCircleLocation = Utils.castView(v, R.id.add_circle_location, "field 'mAddCircleLocation'", TextView.class);
        view[0] = v;
        target.mCircleTags = Utils.findRequiredViewAsType(source, R.id.add_circle_tags, "field 'mCircleTags'", TagFlowLayout.class);
        target.taglistLayout = Utils.findRequiredViewAsType(source, R.id.taglist_layout, "field 'taglistLayout'", LinearLayout.class);
        target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.video_cover_img, "field 'mVideoCover'", ImageView.class);
        v = Utils.findRequiredView(source, R.id.video_cover_layout, "field 'mVideoYu' and method 'onViewClicked'");
        target.mVideoYu = Utils.castView(v, R.id.video_cover_layout, "field 'mVideoYu'", FrameLayout.class);
        view[1] = v;
        target.mAddVideoLayout = Utils.findRequiredViewAsType(source, R.id.add_video_layout, "field 'mAddVideoLayout'", LinearLayout.class);
        // These four views only carry clicks, so they have no field.
        view[2] = Utils.findRequiredView(source, R.id.add_circle_cancel, "method 'onViewClicked'");
        view[3] = Utils.findRequiredView(source, R.id.add_circle_submit, "method 'onViewClicked'");
        view[4] = Utils.findRequiredView(source, R.id.video_image_delete, "method 'onViewClicked'");
        view[5] = Utils.findRequiredView(source, R.id.add_video_img, "method 'onViewClicked'");
        for (View clicked : view) {
            // Each source gets its own debouncing listener, which drops rapid repeated clicks
            // before forwarding the view to onViewClicked.
            clicked.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mAddCircleContent = null;
        target.mAddCircleImage = null;
        target.mAddCircleLocation = null;
        target.mCircleTags = null;
        target.taglistLayout = null;
        target.mVideoCover = null;
        target.mVideoYu = null;
        target.mAddVideoLayout = null;
        for (int i = 0; i < view.length; i++) {
            // Removing the listeners matters because each one captures target, so a view left with
            // a listener would still reach the activity.
            view[i].setOnClickListener(null);
            view[i] = null;
        }
        this.target = null;
    }
}
