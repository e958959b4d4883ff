/*
 * Callback reporting a radio button's id, text and checked state.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.inter;

public interface ActRadioButtonCallBack {

    void onRadioCheck(int id, String text, boolean isCheck);
}
