/*
 * Robolectric tests for BaiduPlayer. Each test runs on a fresh Activity holding a player built
 * with an aspect ratio attribute. The tests cover three cases. An error moves playback to the next
 * line, and the all-lines-failed view appears once none is left. A second play call made from
 * another thread returns. A double tap toggles full screen, sets the orientation and tells
 * listeners in order.
 */
package com.ixnevex.cloud.baiduplayer.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.baiduplayer.R;
import com.ixnevex.cloud.baiduplayer.listener.BaiduPlayerListener;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.webtv.jintang.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaiduPlayerTest extends AppTest {
    private Activity activity;
    private BaiduPlayer player;

    @Before
    public void placePlayer() {
        // setup drives the Activity through create, start and resume, so the player gets a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new BaiduPlayer(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatio, "1.6").build());
        activity.setContentView(player);
        // Runs work the player posted while being attached before any test touches it.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void playsListAndSwitchesLineAfterError() {
        player.addMediaItemInfo(Arrays.asList(new MediaItemInfo("线路1", "http://video.example/1.m3u8"),
                new MediaItemInfo("线路2", "http://video.example/2.m3u8")));
        player.setStandInDuration(600);
        player.play();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("http://video.example/1.m3u8", player.getVideoPath());
        assertTrue(player.isPlaying());
        // The second line's name is already shown before any error, so the whole list was taken
        // in.
        assertNotNull(findText(player, "线路2"));

        // An error on the first line moves to index 1 and keeps playing instead of stopping.
        player.simulateError(301, 0);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("http://video.example/2.m3u8", player.getVideoPath());
        assertTrue(player.isPlaying());
        assertEquals(1, player.controlBarViewControl.selectedIndex);

        // A second error, with no line left, ends on the error view and its message.
        player.simulateError(302, 0);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.errorView.getVisibility());
        assertNotNull(findText(player, "亲,视频线路全部无法播放"));
    }

    @Test
    public void playWhilePlayingRestartsInsteadOfBlocking() throws InterruptedException {
        player.addMediaItemInfo(new MediaItemInfo("线路1", "http://video.example/1.m3u8"));
        player.setStandInDuration(600);
        player.play();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // Played again off the main thread (detached, so views may be touched there): a play()
        // that never returns fails the test instead of hanging it.
        ((ViewGroup) player.getParent()).removeView(player);
        // A daemon thread, so a stuck play cannot keep the test JVM running after join gives up.
        Thread second = new Thread(player::play);
        second.setDaemon(true);
        second.start();
        second.join(5000);
        assertFalse(second.isAlive());
        // Runs work posted by the second play before the checks.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("http://video.example/1.m3u8", player.getVideoPath());
        assertTrue(player.isPlaying());
    }

    @Test
    public void doubleTapTogglesFullScreenAndTellsListeners() {
        final List<Boolean> told = new ArrayList<>();
        player.addEventHandle(new Listener() {
            @Override
            public void toggleFullScreen(boolean isFull) {
                told.add(isFull);
            }
        });
        long t = SystemClock.uptimeMillis();
        // Taps land at mid width, a quarter of the height down.
        float x = player.getWidth() / 2f, y = player.getHeight() / 4f;
        // Down at 0, up at 50, down at 150, up at 200 ms: two taps 150 ms apart, within Android's
        // double-tap timeout.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_UP, 50},
                {MotionEvent.ACTION_DOWN, 150}, {MotionEvent.ACTION_UP, 200}}) {
            player.dispatchTouchEvent(MotionEvent.obtain(t, t + e[1], e[0], x, y, 0));
        }
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // The full-screen button leaves full screen, so the listener sees true, then false.
        player.findViewById(R.id.bp_fullscreen).performClick();
        assertEquals(Arrays.asList(true, false), told);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /**
     * A no-op listener, so a test overrides only the callback it checks.
     */
    private static class Listener implements BaiduPlayerListener {
        public void toggleFullScreen(boolean isFull) {}
        public void onCompletion() {}
        public void OnCompletionWithParam(int param) {}
        public boolean onError(int what, int extra) { return false; }
        public boolean onInfo(int what, int extra) { return false; }
        public void onNetworkSpeedUpdate(int speed) {}
        public void onPlayingBufferCache(int percent) {}
        public void onPrepared() {}
        public void onSeekComplete() {}
    }
}
