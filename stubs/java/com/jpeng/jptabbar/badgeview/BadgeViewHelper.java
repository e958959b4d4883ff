// Replacement for the JPTabBar badgeview library: badge state, placement and drawing (a red dot) for a Badgeable view.
package com.jpeng.jptabbar.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class BadgeViewHelper {
    public enum BadgeGravity {
        RightTop, RightCenter, RightBottom
    }

    private final Badgeable badgeable;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BadgeGravity gravity = BadgeGravity.RightCenter;
    private int horizontalMargin, verticalMargin;
    private float radius;
    private boolean showBadge, dragable, dragging;
    private float cx, cy, downX, downY;
    private DragDismissDelegate delegate;

    public BadgeViewHelper(Badgeable badgeable, Context context) {
        this.badgeable = badgeable;
        density = context.getResources().getDisplayMetrics().density;
        radius = 5 * density;
        horizontalMargin = verticalMargin = (int) (4 * density);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public boolean isDragable() {
        return dragable;
    }

    public void setBadgeGravity(BadgeGravity gravity) {
        this.gravity = gravity;
        badgeable.postInvalidate();
    }

    public void setBadgeHorizontalMarginDp(int dp) {
        horizontalMargin = (int) (dp * density);
        badgeable.postInvalidate();
    }

    public void setBadgeVerticalMarginDp(int dp) {
        verticalMargin = (int) (dp * density);
        badgeable.postInvalidate();
    }

    public void setBadgeBgColorInt(int color) {
        paint.setColor(color);
        badgeable.postInvalidate();
    }

    public void setDragDismissDelegage(DragDismissDelegate delegate) {
        this.delegate = delegate;
    }

    public void showCirclePointBadge() {
        showBadge = true;
        badgeable.postInvalidate();
    }

    public void hiddenBadge() {
        showBadge = false;
        badgeable.postInvalidate();
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public float getCenterX(View view) {
        return view.getWidth() - horizontalMargin - radius;
    }

    public float getCenterY(View view) {
        if (gravity == BadgeGravity.RightTop) return verticalMargin + radius;
        if (gravity == BadgeGravity.RightBottom) return view.getHeight() - verticalMargin - radius;
        return view.getHeight() / 2f;
    }

    public void drawBadge(View view, Canvas canvas) {
        if (!showBadge) return;
        if (!dragging) {
            cx = getCenterX(view);
            cy = getCenterY(view);
        }
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        if (!dragable || !showBadge) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = Math.hypot(downX - getCenterX(view), downY - getCenterY(view)) <= radius * 3;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                cx = event.getX();
                cy = event.getY();
                view.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (Math.hypot(event.getX() - getCenterX(view), event.getY() - getCenterY(view)) > radius * 6) {
                    hiddenBadge();
                    if (delegate != null) delegate.onDismiss(badgeable);
                }
                view.invalidate();
                return true;
            default:
                return dragging;
        }
    }
}
