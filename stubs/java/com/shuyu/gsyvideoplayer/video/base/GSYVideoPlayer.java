// Stand-in (not rebuilt) for the GSYVideoPlayer library: keeps the url and a play state, shows a plain frame (thumb + play button); decodes nothing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoPlayer extends FrameLayout {
    private static final String FULLSCREEN_TAG = "gsy_fullscreen_player";
    private static WeakReference<GSYVideoPlayer> current = new WeakReference<>(null);

    protected final FrameLayout thumbLayout;
    protected final ImageView startButton, backButton, fullscreenButton;
    protected final TextView titleTextView;
    protected String url, title;
    protected boolean ifCurrentIsFullscreen, playing, pausedByManager;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbLayout = new FrameLayout(context);
        addView(thumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = button(android.R.drawable.ic_media_previous, "返回", Gravity.TOP | Gravity.START);
        fullscreenButton = button(android.R.drawable.ic_menu_zoom, "全屏", Gravity.BOTTOM | Gravity.END);
        startButton = button(android.R.drawable.ic_media_play, "播放", Gravity.CENTER);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) onVideoPause();
                else startPlayLogic();
            }
        });
    }

    private ImageView button(int icon, String description, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        view.setContentDescription(description);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /**
     * cacheWithPlay is ignored and the result is always true, whereas the library uses that flag
     * to cache the video while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        setPlaying(false);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        thumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    public boolean isInPlayingState() {
        return playing;
    }

    public void startPlayLogic() {
        GSYVideoPlayer previous = current.get();
        if (previous != null && previous != this) previous.setPlaying(false);
        current = new WeakReference<>(this);
        setPlaying(true);
    }

    public void onVideoPause() {
        setPlaying(false);
    }

    public void onVideoResume() {
        if (current.get() == this) setPlaying(true);
    }

    protected void setPlaying(boolean playing) {
        this.playing = playing;
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setContentDescription(playing ? "暂停" : "播放");
        thumbLayout.setVisibility(playing ? INVISIBLE : VISIBLE);
    }

    /**
     * actionBar and statusBar are ignored here, while the library uses them to hide those bars.
     * The copy is added to the activity's content view under a tag, and it takes over play only if
     * this player was playing.
     */
    public GSYVideoPlayer startWindowFullscreen(final Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        backFromWindowFull(context);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.setTag(FULLSCREEN_TAG);
        full.ifCurrentIsFullscreen = true;
        full.setUp(url, false, title);
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromWindowFull(context);
            }
        };
        full.backButton.setVisibility(VISIBLE);
        full.backButton.setOnClickListener(back);
        full.fullscreenButton.setOnClickListener(back);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (playing) {
            onVideoPause();
            full.startPlayLogic();
        }
        return full;
    }

    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) return false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewWithTag(FULLSCREEN_TAG);
        if (full == null) return false;
        ((GSYVideoPlayer) full).onVideoPause();
        content.removeView(full);
        return true;
    }

    /**
     * Only the last started player's play flag is cleared; no player resources are released as the
     * library does.
     */
    public static void releaseAllVideos() {
        GSYVideoPlayer player = current.get();
        if (player != null) player.setPlaying(false);
        current = new WeakReference<>(null);
    }

    public static void pauseCurrent(boolean pause) {
        GSYVideoPlayer player = current.get();
        if (player == null) return;
        if (pause && player.playing) {
            player.pausedByManager = true;
            player.setPlaying(false);
        } else if (!pause && player.pausedByManager) {
            player.pausedByManager = false;
            player.setPlaying(true);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
