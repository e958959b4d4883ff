// Stand-in (not rebuilt) for the GSYVideoPlayer library's manager: pauses/resumes/releases the stand-in player.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    public static void onPause() {
        GSYVideoPlayer.pauseCurrent(true);
    }

    public static void onResume() {
        GSYVideoPlayer.pauseCurrent(false);
    }

    public static void releaseAllVideos() {
        GSYVideoPlayer.releaseAllVideos();
    }

    public static boolean backFromWindowFull(Context context) {
        return GSYVideoPlayer.backFromWindowFull(context);
    }
}
