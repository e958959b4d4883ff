/*
 * Shows a modal spinner-with-text dialog built in code from the builder's stored title and cancel
 * settings. Setters only record values. show closes any dialog this builder is still showing,
 * builds a fresh one and keeps it so that dismiss can close it later.
 */
package com.ixnevex.cloud.webtv.jintang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal dialog: spinner and one line of text. */
public class LoadingDialog {

    public static class Builder {
        private final Context context;
        private String title = "加载中...";
        /**
         * By default the back key cancels the dialog but touches outside it do not.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = false;
        private Dialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.cancelOutside = cancel;
            return this;
        }

        public Dialog show() {
            // Closing the previous dialog first stops repeated show calls from stacking spinners
            // that this builder could no longer dismiss.
            dismiss();
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(title);
            text.setPadding(pad, 0, 0, 0);
            root.addView(text);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                // dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached, for example after its Activity has been destroyed; that case is
                // ignored.
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }
}
