// Stand-in (not rebuilt) for Baidu Mobile Statistics: page and lifecycle reports are ignored.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Each body is empty, whereas Baidu's SDK records these calls for its statistics.
 */
public final class StatService {
    private StatService() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onResume(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPause(Context context) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
