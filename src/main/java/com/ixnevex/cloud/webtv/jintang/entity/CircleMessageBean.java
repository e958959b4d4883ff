/*
 * Carries a single flag, read through isHasNew.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

public class CircleMessageBean {
    private boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }
}
