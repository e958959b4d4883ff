/*
 * Maps each down and up touch on a TextView to a character offset. A down on a clickable span
 * records its time, and an up on a span clicks the first span found there only if the press was
 * shorter than the system long-press timeout. Both cases consume the event. Touches that miss
 * every span clear the selection and go to the standard link handling.
 */
package com.ixnevex.cloud.webtv.jintang.circle.itemview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/** Runs a ClickableSpan on a short tap only, so a long press on the text is left to the list row. */
public class LinkMovementClickMethod extends LinkMovementMethod {
    /**
     * Shared by every caller of getInstance and created lazily with no locking.
     */
    private static LinkMovementClickMethod sInstance;
    /**
     * Event time of the last down that hit a span; one value serves every TextView using the
     * shared instance.
     */
    private long mDownTime;

    public static LinkMovementClickMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Removes padding and adds scroll so the point is in layout coordinates, matching what
            // is drawn.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_DOWN) {
                    mDownTime = event.getEventTime();
                } else if (event.getEventTime() - mDownTime < ViewConfiguration.getLongPressTimeout()) {
                    links[0].onClick(widget);
                }
                return true;
            }
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
