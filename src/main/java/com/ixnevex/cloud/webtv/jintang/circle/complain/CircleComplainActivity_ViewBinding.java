/*
 * Looks up the nine views of the report screen by resource id inside a source view and assigns
 * each one to the matching field of the activity. It fails at once if any id is missing or its
 * view has the wrong type. unbind sets those same fields and the stored target to null, so the
 * activity no longer holds the views, and a second unbind throws.
 */
package com.ixnevex.cloud.webtv.jintang.circle.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.jintang.R;

public class CircleComplainActivity_ViewBinding<T extends CircleComplainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CircleComplainActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted field name appears in that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
        target.btnRumour = Utils.findRequiredViewAsType(source, R.id.btn_rumour, "field 'btnRumour'", CheckBox.class);
        target.btnIllegal = Utils.findRequiredViewAsType(source, R.id.btn_illegal, "field 'btnIllegal'", CheckBox.class);
        target.btnViolence = Utils.findRequiredViewAsType(source, R.id.btn_violence, "field 'btnViolence'", CheckBox.class);
        target.btnPornographic = Utils.findRequiredViewAsType(source, R.id.btn_pornographic, "field 'btnPornographic'", CheckBox.class);
        target.btnAdv = Utils.findRequiredViewAsType(source, R.id.btn_adv, "field 'btnAdv'", CheckBox.class);
        target.btnOther = Utils.findRequiredViewAsType(source, R.id.btn_other, "field 'btnOther'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call throws
        // IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.title = null;
        target.content = null;
        target.commit = null;
        target.btnRumour = null;
        target.btnIllegal = null;
        target.btnViolence = null;
        target.btnPornographic = null;
        target.btnAdv = null;
        target.btnOther = null;
        // Clearing target last is what makes the check above reject a second unbind.
        this.target = null;
    }
}
