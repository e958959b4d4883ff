/*
 * Runs a ClickableSpan on tap by mapping the touch point to a text offset, instead of relying on a
 * movement method that would also scroll the TextView. Only down and up events on laid-out Spanned
 * text are handled.
 */
package com.ixnevex.cloud.webtv.jintang.utils;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Touch listener for a TextView: a tap on a ClickableSpan runs it, without scrolling the text; other touches pass on. */
public class NoScrollLinkMovementMethod implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        Layout layout = widget.getLayout();
        int action = event.getAction();
        if (!(text instanceof Spanned) || layout == null
                || (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN)) {
            return false;
        }
        // Moves the touch point into layout coordinates by subtracting padding and adding the
        // current scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = ((Spanned) text).getSpans(off, off, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        // Also returning true for the down event keeps this view receiving the matching up event.
        // Touches that miss every link returned false above, so the view's own handling goes on.
        return true;
    }
}
