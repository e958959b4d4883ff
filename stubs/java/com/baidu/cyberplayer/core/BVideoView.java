// Stand-in (not rebuilt) for the Baidu cyberplayer BVideoView: keeps path, position, duration and listeners, plays a clock (positions in seconds), decodes nothing; simulate*() fire callbacks as the SDK would.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Playback here is only a clock: the position advances with SystemClock.uptimeMillis from the last
 * start, resume or seek, and the end of stream is a handler post due when that clock reaches the
 * length given to setStandInDuration, whereas the Baidu player takes position and end from the
 * media it loads.
 */
public class BVideoView extends RelativeLayout {
    public static final int DECODE_HW = 0;
    public static final int DECODE_SW = 1;
    public static final int END_OF_STREAM = 307;

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnCompletionWithParamListener {
        void OnCompletionWithParam(int param);
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnNetworkSpeedListener {
        void onNetworkSpeedUpdate(int speed);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    private static String ak;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private int decodeMode = DECODE_SW;
    private boolean showCacheInfo, starting, prepared, playing;
    private long positionMs, anchorMs;
    private int durationSeconds;
    private OnCompletionListener completionListener;
    private OnCompletionWithParamListener completionWithParamListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnNetworkSpeedListener networkSpeedListener;
    private OnPlayingBufferCacheListener bufferCacheListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;

    private final Runnable endOfStream = new Runnable() {
        @Override
        public void run() {
            simulateCompletion();
        }
    };

    public BVideoView(Context context) {
        this(context, null);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setAK(String accessKey) {
        ak = accessKey;
    }

    public static String getAK() {
        return ak;
    }

    public void setDecodeMode(int mode) {
        // Only kept for getDecodeMode; unlike the Baidu player, where the mode selects the
        // hardware or software decoder, no value changes what happens here.
        decodeMode = mode;
    }

    public int getDecodeMode() {
        return decodeMode;
    }

    public void showCacheInfo(boolean show) {
        showCacheInfo = show;
    }

    public void setVideoPath(String path) {
        handler.removeCallbacksAndMessages(null);
        this.path = path;
        starting = prepared = playing = false;
        positionMs = 0;
    }

    public String getVideoPath() {
        return path;
    }

    public void start() {
        if (path == null || starting || playing) return;
        if (prepared) {
            runClock();
            return;
        }
        starting = true;
        // Preparation finishes on the next main-looper turn with nothing loaded, so onPrepared
        // fires for any non-null path, even one the Baidu player could not open.
        handler.post(new Runnable() {
            @Override
            public void run() {
                starting = false;
                prepared = true;
                if (preparedListener != null) preparedListener.onPrepared();
                if (prepared) runClock();
            }
        });
    }

    public void pause() {
        if (!playing) return;
        positionMs = currentMs();
        playing = false;
        handler.removeCallbacks(endOfStream);
    }

    public void resume() {
        runClock();
    }

    private void runClock() {
        if (!prepared || playing) return;
        playing = true;
        anchorMs = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        boolean active = starting || prepared;
        handler.removeCallbacksAndMessages(null);
        starting = prepared = playing = false;
        if (active && completionListener != null) completionListener.onCompletion();
    }

    public void seekTo(long seconds) {
        long target = Math.max(0, seconds * 1000);
        if (durationSeconds > 0) target = Math.min(target, durationSeconds * 1000L);
        positionMs = target;
        anchorMs = SystemClock.uptimeMillis();
        if (!prepared) return;
        scheduleEnd();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
            }
        });
    }

    public int getCurrentPosition() {
        return (int) (currentMs() / 1000);
    }

    public int getDuration() {
        // Reports the length given to setStandInDuration, not a length read from the stream as in
        // the Baidu player.
        return prepared ? durationSeconds : 0;
    }

    private long currentMs() {
        long ms = playing ? positionMs + SystemClock.uptimeMillis() - anchorMs : positionMs;
        return durationSeconds > 0 ? Math.min(ms, durationSeconds * 1000L) : ms;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfStream);
        if (playing && durationSeconds > 0) {
            handler.postDelayed(endOfStream, Math.max(0, durationSeconds * 1000L - currentMs()));
        }
    }

    /** Length the stand-in reports after onPrepared (seconds); 0 = unknown, never ends by itself. */
    public void setStandInDuration(int seconds) {
        durationSeconds = seconds;
        scheduleEnd();
    }

    /** Reaches the end of the stream now: OnCompletionWithParam(307) then onCompletion(). */
    public void simulateCompletion() {
        handler.removeCallbacks(endOfStream);
        if (durationSeconds > 0) positionMs = durationSeconds * 1000L;
        else positionMs = currentMs();
        starting = prepared = playing = false;
        if (completionWithParamListener != null) completionWithParamListener.OnCompletionWithParam(END_OF_STREAM);
        if (completionListener != null) completionListener.onCompletion();
    }

    /** Fails playback: onError(what, extra); when that returns false, onCompletion() follows. */
    public void simulateError(int what, int extra) {
        handler.removeCallbacksAndMessages(null);
        positionMs = currentMs();
        starting = prepared = playing = false;
        boolean handled = errorListener != null && errorListener.onError(what, extra);
        if (!handled && completionListener != null) completionListener.onCompletion();
    }

    public boolean simulateInfo(int what, int extra) {
        return infoListener != null && infoListener.onInfo(what, extra);
    }

    public void simulateBufferCache(int percent) {
        if (bufferCacheListener != null) bufferCacheListener.onPlayingBufferCache(percent);
    }

    public void simulateNetworkSpeed(int speed) {
        if (networkSpeedListener != null) networkSpeedListener.onNetworkSpeedUpdate(speed);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnCompletionWithParamListener(OnCompletionWithParamListener listener) {
        completionWithParamListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener listener) {
        networkSpeedListener = listener;
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
        bufferCacheListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }
}
