/*
 * Drives the player's control bar: it wires the play, replay, full-screen and seek-bar widgets to
 * the BaiduPlayer, mirrors the reported position and duration into the labels, builds one
 * clickable entry per video line, and hides the bar after an idle delay. Most UI writes go through
 * Tools.ui, so they land on the main thread even when a player callback calls them from another
 * thread. The auto-hide is a single Runnable on a main-looper Handler, and each reschedule removes
 * the pending one first. Dragging the seek bar cancels the hide until the drag ends. The
 * full-screen flag lives here and is pushed to the activity window, the player layout and the
 * player's event handler.
 */
package com.ixnevex.cloud.baiduplayer.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnevex.cloud.baiduplayer.R;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.utils.Tools;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;

import java.util.List;

/** 控制栏: 标题、播放/暂停、进度条、时间、线路、全屏、重播 */
public class ControlBarViewControl {
    /**
     * Delay for postDelayed, in milliseconds: 5000 ms hides the bar 5 s after the last reschedule.
     */
    private static final int HIDE_DELAY = 5000;
    /**
     * Index into player.getVideoLines() of the line drawn in yellow. Only a line click writes it,
     * and refreshLineList does not reset it.
     */
    public int selectedIndex = 0;
    private final Context context;
    private final BaiduPlayer player;
    private final View view;
    private final TextView title, playBtn, timeLabel, fullScreenBtn, replayBtn;
    private final SeekBar seekBar;
    private final LinearLayout lines;
    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks cancels exactly the pending hide.
     */
    private final Runnable hideRunnable = this::hideControlerView;
    private boolean fullScreen = false;
    /**
     * True while the user drags the thumb, so updateVideoTimeLabel leaves the progress alone and
     * the thumb is not pulled back mid-drag.
     */
    private boolean tracking = false;

    public ControlBarViewControl(Context context, BaiduPlayer player, View view) {
        this.context = context;
        this.player = player;
        this.view = view;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        title = view.findViewById(R.id.bp_title);
        playBtn = view.findViewById(R.id.bp_play);
        timeLabel = view.findViewById(R.id.bp_time);
        fullScreenBtn = view.findViewById(R.id.bp_fullscreen);
        replayBtn = view.findViewById(R.id.bp_replay);
        seekBar = view.findViewById(R.id.bp_seekbar);
        lines = view.findViewById(R.id.bp_lines);
        // When playing, this pauses. When the player reports completion, it hides the replay
        // button and starts over with play(). Otherwise it resumes. The label is then re-read from
        // isPlaying rather than guessed.
        playBtn.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else if (player.isComplete()) {
                hideReplayAction();
                player.play();
            } else {
                player.resume();
            }
            refreshPlayButton();
        });
        replayBtn.setOnClickListener(v -> {
            hideReplayAction();
            player.play();
        });
        fullScreenBtn.setOnClickListener(v -> player.toggleFullScreen());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                // Keeps the bar on screen for the whole drag.
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Seeks only on release. The bar's max and progress come from
                // updateVideoTimeLabel's duration and position, so the value passed here is in
                // those same units.
                player.seek(seekBar.getProgress());
                // Restarts the idle countdown once the drag ends.
                hideControlerDelay();
            }
        });
    }

    public void showVideoTitleInfo(String name) {
        Tools.ui(() -> title.setText(name));
    }

    public void refreshLineList() {
        Tools.ui(() -> {
            lines.removeAllViews();
            List<MediaItemInfo> list = player.getVideoLines();
            // The list shows only with two or more lines. With zero or one, the container is gone,
            // and the size > 1 loop condition adds no entries.
            lines.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < list.size() && list.size() > 1; i++) {
                final int index = i;
                TextView line = new TextView(context);
                line.setText(list.get(i).getName());
                line.setPadding(12, 0, 12, 0);
                line.setTextColor(i == selectedIndex ? Color.YELLOW : Color.WHITE);
                line.setOnClickListener(v -> {
                    // Tapping the current line does nothing. Another line stops playback and
                    // starts that index. The yellow highlight only moves on the next
                    // refreshLineList call.
                    if (index != selectedIndex) {
                        selectedIndex = index;
                        player.stop();
                        player.play(index);
                    }
                });
                lines.addView(line);
            }
        });
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Flips the flag. With an Activity context it also switches between sensor landscape and
     * portrait and sets or clears the window's FLAG_FULLSCREEN. Any other context only gets the
     * button text, the relayout and the handler notification.
     */
    public void toggleFullScreen() {
        fullScreen = !fullScreen;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        fullScreenBtn.setText(fullScreen ? "退出全屏" : "全屏");
        // Makes the player re-measure for the new orientation and window size.
        player.requestLayout();
        player.playerEventHandle.toggleFullScreen(fullScreen);
    }

    /**
     * Removing before posting means repeated calls extend the delay instead of stacking. For
     * example, calls at 0 s and 3 s hide the bar at 8 s, not 5 s.
     */
    public void hideControlerDelay() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    /**
     * Cancels any pending hide as well, so a stale timer cannot fire after the bar has been hidden
     * and shown again.
     */
    public void hideControlerView() {
        Tools.ui(() -> {
            handler.removeCallbacks(hideRunnable);
            view.setVisibility(View.GONE);
        });
    }

    public void showControlerView() {
        Tools.ui(() -> view.setVisibility(View.VISIBLE));
    }

    public boolean isShowControlView() {
        // Only VISIBLE counts; both INVISIBLE and GONE return false.
        return view.getVisibility() == View.VISIBLE;
    }

    public void setVolume(int volume) {
        // Sets an absolute index on the music stream, meant to lie in 0..getMaxVolume(). Flags 0
        // means no system volume UI or sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void hideReplayAction() {
        Tools.ui(() -> replayBtn.setVisibility(View.GONE));
    }

    public void showReplayBtn() {
        Tools.ui(() -> {
            replayBtn.setVisibility(View.VISIBLE);
            playBtn.setText("播放");
        });
    }

    public void showPlayButtonView() {
        Tools.ui(() -> playBtn.setText("播放"));
    }

    /**
     * Expects a View visibility constant. It is not wrapped in Tools.ui, so call it on the main
     * thread.
     */
    public void setFullScreenBtnVisible(int visible) {
        fullScreenBtn.setVisibility(visible);
    }

    /**
     * A duration of 0 disables seeking. Both numbers go through Tools.formatTime as seconds, e.g.
     * position 75 and duration 3725 give "01:15/1:02:05".
     */
    public void updateVideoTimeLabel(int position, int duration) {
        Tools.ui(() -> {
            seekBar.setEnabled(duration > 0);
            seekBar.setMax(duration);
            if (!tracking) {
                seekBar.setProgress(position);
            }
            timeLabel.setText(Tools.formatTime(position) + "/" + Tools.formatTime(duration));
            refreshPlayButton();
        });
    }

    public boolean seekbarEnable() {
        return seekBar.isEnabled();
    }

    private void refreshPlayButton() {
        // Reads the live player state each time rather than caching it.
        playBtn.setText(player.isPlaying() ? "暂停" : "播放");
    }
}
