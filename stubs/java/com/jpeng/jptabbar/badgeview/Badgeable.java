// Replacement for the JPTabBar badgeview library: a view that can show a badge dot.
package com.jpeng.jptabbar.badgeview;

public interface Badgeable {
    void showCirclePointBadge();

    void hiddenBadge();

    boolean isShowBadge();

    void setDragDismissDelegage(DragDismissDelegate delegate);

    BadgeViewHelper getBadgeViewHelper();

    void postInvalidate();
}
