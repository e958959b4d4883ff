/*
 * Reports a checkbox toggle with its type, code and state; returns a boolean.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.inter;

public interface ActCheckBoxCallBack {
    boolean onCheck(int type, String code, boolean selected);
}
