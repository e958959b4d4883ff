package com.ixnevex.cloud.baiduplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Tools {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String msg) {
        ui(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    /** Runs on the main thread: player callbacks may come from the SDK's threads. */
    public static void ui(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /** Seconds as mm:ss (h:mm:ss from an hour). */
    public static String formatTime(int seconds) {
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }
}
