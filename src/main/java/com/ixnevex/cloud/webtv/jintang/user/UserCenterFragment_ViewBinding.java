/*
 * Connects the user-center fragment's fields to views found under the given root view, and sends
 * clicks from eleven of those views to the fragment's single onClick method. The constructor looks
 * up each view, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps its own reference, so the listener can be removed later. unbind reverses all of
 * this: it nulls every target field, clears each stored view's listener and drops the target, so
 * it may be called only once per binding. Both methods are annotated to run on the UI thread.
 */
package com.ixnevex.cloud.webtv.jintang.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.jintang.R;

public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null and relies on that null to
     * detect a second call.
     */
    protected T target;

    /**
     * This field and the ones below hold only the clickable views. They are kept apart from the
     * target's fields so unbind can still reach the views to clear their listeners after it has
     * nulled those fields.
     */
    private View view2131690179;

    private View view2131690180;

    private View view2131690188;

    private View view2131690190;

    private View view2131690192;

    private View view2131690193;

    private View view2131690194;

    private View view2131690197;

    private View view2131690200;

    private View view2131690186;

    private View view2131689767;

    @UiThread
    public UserCenterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if no view with this id exists under
        // source. The description string exists only to name the field and method in that error
        // message.
        view = Utils.findRequiredView(source, R.id.to_edit, "field 'toEdit' and method 'onClick'");
        // castView throws if the found view is not a TextView, so a layout type change fails here
        // rather than later in the fragment.
        target.toEdit = Utils.castView(view, R.id.to_edit, "field 'toEdit'", TextView.class);
        view2131690179 = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending. The pending state is shared by every such listener, so a fast double tap
        // across two of these views reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the clicked view to the same onClick, so the fragment
                // must tell the views apart by the view passed in, for example its id.
                target.onClick(p0);
            }
        });
        // Display-only views use findRequiredViewAsType, which looks up and casts in one call.
        // They get no listener and no stored reference.
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", DIYImageView.class);
        target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
        target.userTip = Utils.findRequiredViewAsType(source, R.id.user_tip, "field 'userTip'", TextView.class);
        // Like toEdit, this view is stored twice, once on the fragment and once here, because it
        // has a listener to remove on unbind.
        view = Utils.findRequiredView(source, R.id.user_layout, "field 'userLayout' and method 'onClick'");
        target.userLayout = Utils.castView(view, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
        view2131690180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_my_scoop, "field 'userMyScoop' and method 'onClick'");
        target.userMyScoop = Utils.castView(view, R.id.user_my_scoop, "field 'userMyScoop'", LinearLayout.class);
        view2131690188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_scoop_follow, "field 'userScoopFollow' and method 'onClick'");
        target.userScoopFollow = Utils.castView(view, R.id.user_scoop_follow, "field 'userScoopFollow'", LinearLayout.class);
        view2131690190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_my_collection, "field 'userMyCollection' and method 'onClick'");
        target.userMyCollection = Utils.castView(view, R.id.user_my_collection, "field 'userMyCollection'", LinearLayout.class);
        view2131690192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_my_activity, "field 'userMyActivity' and method 'onClick'");
        target.userMyActivity = Utils.castView(view, R.id.user_my_activity, "field 'userMyActivity'", LinearLayout.class);
        view2131690193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the version text is bound here. Clicking the surrounding check_version row, bound
        // just below, is what reaches onClick.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_version, "field 'checkVersion' and method 'onClick'");
        target.checkVersion = Utils.castView(view, R.id.check_version, "field 'checkVersion'", LinearLayout.class);
        view2131690194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_setting, "field 'userSetting' and method 'onClick'");
        target.userSetting = Utils.castView(view, R.id.user_setting, "field 'userSetting'", LinearLayout.class);
        view2131690197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The invite input is bound as a field only, so onClick for the commit button must read
        // its text from the fragment's field.
        target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.commit_code_button, "field 'commitCodeButton' and method 'onClick'");
        target.commitCodeButton = Utils.castView(view, R.id.commit_code_button, "field 'commitCodeButton'", TextView.class);
        view2131690200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These container and label views are only bound as fields and never get a listener.
        target.userInviteCode = Utils.findRequiredViewAsType(source, R.id.user_invite_code, "field 'userInviteCode'", LinearLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.userMyScoopTxt = Utils.findRequiredViewAsType(source, R.id.user_my_scoop_txt, "field 'userMyScoopTxt'", TextView.class);
        target.userMyFollowTxt = Utils.findRequiredViewAsType(source, R.id.user_my_follow_txt, "field 'userMyFollowTxt'", TextView.class);
        target.userMyHomeTxt = Utils.findRequiredViewAsType(source, R.id.user_my_home_txt, "field 'userMyHomeTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_my_home, "field 'userMyHome' and method 'onClick'");
        target.userMyHome = Utils.castView(view, R.id.user_my_home, "field 'userMyHome'", LinearLayout.class);
        view2131690186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.userMyHomeLayout = Utils.findRequiredViewAsType(source, R.id.user_my_home_layout, "field 'userMyHomeLayout'", LinearLayout.class);
        target.myFollow = Utils.findRequiredViewAsType(source, R.id.my_follow, "field 'myFollow'", TextView.class);
        target.myFans = Utils.findRequiredViewAsType(source, R.id.my_fans, "field 'myFans'", TextView.class);
        // The cast target is the support-library CardView, so the layout must use that class or
        // castView fails.
        view = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onClick'");
        target.bottomLayout = Utils.castView(view, R.id.bottom_layout, "field 'bottomLayout'", CardView.class);
        view2131689767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must follow the constructor exactly once. A second call throws, and any fragment code that
     * reads these fields afterwards sees null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is set to null only at the end of this method, so a null here means unbind
        // has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields keeps the fragment from holding the old view tree once it is unbound.
        target.toEdit = null;
        target.headIcon = null;
        target.userNickname = null;
        target.userTip = null;
        target.userLayout = null;
        target.userMyScoop = null;
        target.userScoopFollow = null;
        target.userMyCollection = null;
        target.userMyActivity = null;
        target.textView = null;
        target.mVersionName = null;
        target.checkVersion = null;
        target.userSetting = null;
        target.inviteCode = null;
        target.commitCodeButton = null;
        target.userInviteCode = null;
        target.scrollview = null;
        target.userMyScoopTxt = null;
        target.userMyFollowTxt = null;
        target.userMyHomeTxt = null;
        target.userMyHome = null;
        target.userMyHomeLayout = null;
        target.myFollow = null;
        target.myFans = null;
        target.bottomLayout = null;

        // Listeners are removed through the stored references, because the target's fields were
        // nulled above. Removing them also drops the listeners' hold on the fragment.
        view2131690179.setOnClickListener(null);
        view2131690179 = null;
        view2131690180.setOnClickListener(null);
        view2131690180 = null;
        view2131690188.setOnClickListener(null);
        view2131690188 = null;
        view2131690190.setOnClickListener(null);
        view2131690190 = null;
        view2131690192.setOnClickListener(null);
        view2131690192 = null;
        view2131690193.setOnClickListener(null);
        view2131690193 = null;
        view2131690194.setOnClickListener(null);
        view2131690194 = null;
        view2131690197.setOnClickListener(null);
        view2131690197 = null;
        view2131690200.setOnClickListener(null);
        view2131690200 = null;
        view2131690186.setOnClickListener(null);
        view2131690186 = null;
        view2131689767.setOnClickListener(null);
        view2131689767 = null;

        // Cleared last, so the null check above rejects any later call.
        this.target = null;
    }
}
