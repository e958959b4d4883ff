// Replacement for the JPTabBar badgeview library: told when the user drags a badge away.
package com.jpeng.jptabbar.badgeview;

public interface DragDismissDelegate {
    void onDismiss(Badgeable badgeable);
}
