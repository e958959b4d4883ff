// Replacement for the JPTabBar badgeview library: a RelativeLayout that draws a badge dot over its children.
package com.jpeng.jptabbar.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BadgeRelativeLayout extends RelativeLayout implements Badgeable {
    private final BadgeViewHelper helper;

    public BadgeRelativeLayout(Context context) {
        this(context, null);
    }

    public BadgeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new BadgeViewHelper(this, context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        helper.drawBadge(this, canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return helper.onTouchEvent(this, event) || super.dispatchTouchEvent(event);
    }

    @Override
    public void showCirclePointBadge() {
        helper.showCirclePointBadge();
    }

    @Override
    public void hiddenBadge() {
        helper.hiddenBadge();
    }

    @Override
    public boolean isShowBadge() {
        return helper.isShowBadge();
    }

    @Override
    public void setDragDismissDelegage(DragDismissDelegate delegate) {
        helper.setDragDismissDelegage(delegate);
    }

    @Override
    public BadgeViewHelper getBadgeViewHelper() {
        return helper;
    }
}
