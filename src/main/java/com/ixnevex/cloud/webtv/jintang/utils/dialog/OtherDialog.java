/*
 * Shows an inflated layout resource in a title-less dialog placed at a chosen gravity, with click
 * listeners registered by view id beforehand. Setters only store values. show inflates the layout,
 * wires each registered id it finds, applies the window gravity and displays the dialog, keeping
 * it so that dismiss can close it.
 */
package com.ixnevex.cloud.webtv.jintang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Shows a layout in a dialog at a gravity; a registered click closes the dialog, then runs its listener. */
public class OtherDialog {

    public static class Builder {
        private final Context context;
        /**
         * Keyed by view id; registering the same id again replaces the earlier listener.
         */
        private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();
        /**
         * Must be set before show, because inflating the default value of 0 fails.
         */
        private int layout;
        private int gravity = Gravity.CENTER;
        private Dialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnClickListener(int id, View.OnClickListener listener) {
            listeners.put(id, listener);
            return this;
        }

        /**
         * Each call builds a new dialog and replaces the stored one, so dismiss reaches only the
         * latest.
         */
        public Dialog show() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = LayoutInflater.from(context).inflate(layout, null);
            // Registered ids that are missing from the inflated layout are skipped silently.
            for (int i = 0; i < listeners.size(); i++) {
                final View.OnClickListener listener = listeners.valueAt(i);
                View view = root.findViewById(listeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            listener.onClick(v);
                        }
                    });
                }
            }
            dialog.setContentView(root);
            // Touching outside always closes this dialog; the builder has no setting to change
            // that.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Top and bottom sheets stretch to full width; other gravities keep the window's
                // default size.
                if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
