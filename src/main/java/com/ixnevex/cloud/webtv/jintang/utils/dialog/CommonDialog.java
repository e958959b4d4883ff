/*
 * Builds an alert-style dialog in code. The constructor creates a vertical root and a
 * right-aligned button row, each setter adds a view to one of them, and show attaches the row
 * last, sets the content and displays the dialog. Because the title goes in at index 0 and the
 * buttons are attached last, the layout order holds whatever order the setters are called in.
 * Calling show twice re-adds a row that already has a parent.
 */
package com.ixnevex.cloud.webtv.jintang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Title, message and up to two text buttons; a button click closes the dialog. Colors are color resources (or raw colors). */
public class CommonDialog {

    public static class Builder {
        private final Context context;
        private final LinearLayout root;
        private final LinearLayout buttons;
        private final Dialog dialog;

        public Builder(Context context) {
            this.context = context;
            int pad = dp(16);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, dp(8));
            buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            dialog = new Dialog(context);
            // The no-title feature has to be requested before setContentView, which is why it
            // happens here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        public Builder setTitle(String title, int color) {
            TextView view = text(title, color);
            view.setTextSize(18);
            root.addView(view, 0);
            return this;
        }

        public Builder setMessage(String message, int color) {
            TextView view = text(message, color);
            view.setPadding(0, dp(12), 0, dp(12));
            root.addView(view);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener, int color) {
            buttons.addView(button(text, listener, color));
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener, int color) {
            // Inserting at index 0 places the negative button left of any positive button.
            buttons.addView(button(text, listener, color), 0);
            return this;
        }

        public Dialog show() {
            // MATCH_PARENT width lets the row's END gravity push the buttons to the right edge.
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }

        private TextView button(String label, final View.OnClickListener listener, int color) {
            TextView view = text(label, color);
            view.setPadding(dp(16), dp(10), dp(16), dp(10));
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first and then calls the listener. The listener may be null, in
                    // which case the button only closes the dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return view;
        }

        private TextView text(String value, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            // The color is first tried as a resource id; when no such resource exists, the value
            // is used directly as an ARGB color.
            try {
                view.setTextColor(ContextCompat.getColor(context, color));
            } catch (Resources.NotFoundException e) {
                view.setTextColor(color);
            }
            return view;
        }

        private int dp(int value) {
            // Truncates to whole pixels, e.g. 16 dp at density 2.75 gives 44 px.
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }
    }
}
