/*
 * Shows a one-line tip over the player during swipes: the volume against the stream maximum, or a
 * fast-forward or rewind target against the video duration. Times are formatted by
 * Tools.formatTime. Hiding is a separate call.
 */
package com.ixnevex.cloud.baiduplayer.control;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.baiduplayer.R;
import com.ixnevex.cloud.baiduplayer.utils.Tools;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;

/** 滑动提示: 快进、快退和音量 */
public class TouchSeekTipsViewControl {
    private final BaiduPlayer player;
    private final View view;
    private final TextView tips;

    public TouchSeekTipsViewControl(Context context, BaiduPlayer player, View view) {
        this.player = player;
        this.view = view;
        tips = view.findViewById(R.id.bp_tips_text);
    }

    public void showSoundVolume(int volume) {
        show("音量 " + volume + "/" + player.getMaxVolume());
    }

    public void showNextTimeTips(int seconds) {
        // Both values are formatted as seconds, e.g. 90 of 600 shows "快进 01:30/10:00".
        show("快进 " + Tools.formatTime(seconds) + "/" + Tools.formatTime(player.getVideoDuration()));
    }

    public void showPrevTimeTips(int seconds) {
        show("快退 " + Tools.formatTime(seconds) + "/" + Tools.formatTime(player.getVideoDuration()));
    }

    public void hideSeekTipsView() {
        Tools.ui(() -> view.setVisibility(View.GONE));
    }

    /**
     * Text and visibility change together on the main thread.
     */
    private void show(String text) {
        Tools.ui(() -> {
            tips.setText(text);
            view.setVisibility(View.VISIBLE);
        });
    }
}
