/*
 * Wraps the base video view with control, loading, seek-tip and error overlays, and plays either
 * one URL or one of a list of media lines. Each play call first waits in waitPlaySync for the
 * previous playback to reach idle. It then sets the path, starts playback and begins a progress
 * loop on MediaHandle that polls duration and position every 500 ms while playing. EventHandle
 * receives the player callbacks registered in setListener, updates the shared flags and positions,
 * moves to the next line after a line error, restarts playback that ended early, and forwards each
 * event to the registered listeners. Drag gestures become delayed seeks and volume changes through
 * messages on the same handler, which also applies view changes requested from callbacks, such as
 * the error view.
 */
package com.ixnevex.cloud.baiduplayer.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BVideoView;
import com.ixnevex.cloud.baiduplayer.R;
import com.ixnevex.cloud.baiduplayer.control.ControlBarViewControl;
import com.ixnevex.cloud.baiduplayer.control.LoadingViewControl;
import com.ixnevex.cloud.baiduplayer.control.TouchSeekTipsViewControl;
import com.ixnevex.cloud.baiduplayer.listener.BaiduPlayerListener;
import com.ixnevex.cloud.baiduplayer.obj.MediaItemInfo;
import com.ixnevex.cloud.baiduplayer.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaiduPlayer extends BVideoView {
    public static final String TAG = "BaiduPlayer";
    /**
     * Matched together with 305 against the stop position handed to OnCompletionWithParam, just
     * before pending progress messages are removed.
     */
    public static final int ERROR_END_OF_STREAM = 307;
    // 最小高度
    protected int minHeight = 0;
    // 百度播放器AK
    public String AK = "YOUR_BAIDU_PLAYER_AK";

    // 线路列表
    private final LinkedList<MediaItemInfo> videoLines = new LinkedList<MediaItemInfo>();
    // 手势操作
    protected GestureDetector mGestureDetector;
    // 各个触摸状态下的界面控制
    protected View controlView;
    protected ControlBarViewControl controlBarViewControl;
    protected View loadingView;
    protected LoadingViewControl loadingViewControl;
    protected View touchTipsView;
    private TouchSeekTipsViewControl touchSeekTipsViewControl;
    /**
     * Changed only through setErrorViewVisible, which routes the change through MediaHandle; it is
     * shown when getNextLineIndex finds no line left to try.
     */
    protected View errorView;
    // 播放事件回调
    protected ArrayList<BaiduPlayerListener> eventHandle = new ArrayList<BaiduPlayerListener>();

    // 百度播放器回调代理
    public final EventHandle playerEventHandle = new EventHandle();
    private boolean isPrepared = false;
    private boolean toggleFullScreenEnable = true;// 默认允许切换全屏
    /**
     * onCompletion and onError write IDLE under SYNC_Playing and notify a waiter; the play methods
     * set PREPARING after starting, and waitPlaySync blocks until it reads IDLE.
     */
    private PLAYER_STATUS playerStatus = PLAYER_STATUS.PLAYER_IDLE;
    /**
     * Index into videoLines of the current line; it stays -1 until play() or play(int) picks one,
     * and play() then starts from 0.
     */
    private int playLineIndex = -1;
    /**
     * Created during construction, so its messages run on the constructing thread's looper, and
     * view changes sent through it happen there.
     */
    private MediaHandle mediaHandle = new MediaHandle();
    /**
     * Monitor for the playerStatus handoff between the play methods and the completion and error
     * callbacks.
     */
    private final Object SYNC_Playing = new Object();
    /**
     * Cleared by onDown and by each onScroll, and set by TouchScroll2Seek 200 ms after a scroll;
     * message 6 seeks only while it is true, so a drag seeks only once it pauses.
     */
    protected boolean touchUp = false;
    /**
     * Duration reported by the player, copied once by message 14 while it is still 0; 0 means
     * unknown, which disables seek() and the resume seek in the play methods.
     */
    private int videoDuration = 0;
    /**
     * Last polled position or last seek target; the play methods seek back to it when it and
     * videoDuration are non-zero, so a restart resumes where playback stopped.
     */
    private int currentPlayPosition = 0;
    /**
     * True while a drag or seek is in flight; it stops message 14 from overwriting the position
     * and from rescheduling itself until onSeekComplete clears it.
     */
    public boolean isSeekAction = false;
    /**
     * Set when onCompletion decides playback reached the end, and cleared by onPrepared and
     * resetParam; while it is set, seek() only stores the target and shows the play button.
     */
    private boolean isComplete = false;
    /**
     * Set by stop() so that the following onCompletion skips line switching and auto-restart;
     * waitPlaySync clears it before the next start.
     */
    private boolean isHandeModeComplete = false;
    /**
     * Keeps the 500 ms progress loop in message 14 alive; pause, onCompletion and onError clear
     * it.
     */
    private boolean isPlay = false;
    /**
     * Width divided by height, read from the first styleable attribute; 0 or less leaves measuring
     * to the base view.
     */
    private float mAspectRatio = 0;
    /**
     * True between info 701 and 702; buffer percentages are displayed only while it is true.
     */
    private boolean startBuffer = false;
    // 外部配置时长，可快速显示时间区域，大于0时优先于播放器取到的时长
    private int configDuration = -1;

    // 线路播放失败(尝试ＵＲＬ, 比如http 404)之后，播放下一线路
    public boolean isErrorLine = false;
    /**
     * Indices of lines that failed with a line error; getNextLineIndex skips them, and this class
     * only adds entries, in onCompletion.
     */
    public List<Integer> errorLines = new ArrayList<Integer>();

    public BaiduPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaiduPlayer);
        if (ta != null) {
            mAspectRatio = ta.getFloat(0, 0F);
            ta.recycle();
        }

        setBackgroundResource(R.color.black);
        // 全屏 控制视图层
        controlView = LayoutInflater.from(context).inflate(R.layout.layout_player_control, null);
        // Each overlay fills the parent and is centered; they are added in the order control,
        // loading, touch tips, error, so later ones draw above earlier ones.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        controlView.setLayoutParams(layoutParams);
        addView(controlView);
        controlBarViewControl = new ControlBarViewControl(context, BaiduPlayer.this, controlView);

        // loading layout
        loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(lp);
        loadingViewControl = new LoadingViewControl(context, BaiduPlayer.this, loadingView);
        addView(loadingView);

        // touch tips layout
        touchTipsView = LayoutInflater.from(context).inflate(R.layout.touch_seek_tips, null);
        RelativeLayout.LayoutParams touchTipsViewLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        touchTipsViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        touchTipsView.setLayoutParams(touchTipsViewLP);
        touchSeekTipsViewControl = new TouchSeekTipsViewControl(context, BaiduPlayer.this, touchTipsView);
        addView(touchTipsView);
        // Starts hidden; the gesture code shows the tips, and messages 6 and 20 hide them again.
        touchTipsView.setVisibility(View.GONE);

        // error layout
        errorView = LayoutInflater.from(context).inflate(R.layout.layout_error, null);
        RelativeLayout.LayoutParams errorViewLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        errorViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        errorView.setLayoutParams(errorViewLP);
        addView(errorView);
        errorView.setVisibility(View.GONE);

        // init here applies the AK field's initial value; a different key takes effect only if AK
        // is reassigned and init is called again.
        setListener();
        // 设置AK和解码参数
        init();
    }

    /**
     * With a positive ratio and no full screen, the height is forced from the width: for a 1080 px
     * width and ratio 1.7778, 1080 / 1.7778 truncates to 607, and both the base measure and the
     * measured size use 607. In full screen the parent's specs pass through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio > 0) {
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            if (!isFullScreen()) {
                // 非全屏状态视频拉伸, 保持原始比例
                int height = (int) ((specWidth) / mAspectRatio);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                setMeasuredDimension(specWidth, height);
            } else {
                // 全屏状态下, 铺开不保持比例
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            // 保持layout 与surfaceView 一致
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) controlView.getLayoutParams();
            // The control, loading and touch-tip overlays are sized to getWidth and getHeight, the
            // size from the previous layout pass, so they track the video area; the error overlay
            // keeps its match-parent parameters.
            lp.width = getWidth();
            lp.height = getHeight();
            lp.setMargins(0, 0, 0, 0);
            controlView.setLayoutParams(lp);
            controlView.invalidate();

            // 保持layout 与surfaceView 一致
            RelativeLayout.LayoutParams loadingViewlp = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            loadingViewlp.width = getWidth();
            loadingViewlp.height = getHeight();
            loadingViewlp.setMargins(0, 0, 0, 0);
            loadingView.setLayoutParams(loadingViewlp);
            loadingView.invalidate();

            // 保持layout 一致
            RelativeLayout.LayoutParams touchTipsViewlp = (RelativeLayout.LayoutParams) touchTipsView.getLayoutParams();
            touchTipsViewlp.width = getWidth();
            touchTipsViewlp.height = getHeight();
            touchTipsViewlp.setMargins(0, 0, 0, 0);
            touchTipsView.setLayoutParams(touchTipsViewlp);
            touchTipsView.invalidate();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setConfigDuration(int seconds) {
        configDuration = seconds;
    }

    public int getVideoDuration() {
        // A positive configDuration set from outside wins, so the time label can show a total
        // before the player reports one; resetParam sets it to 0, which turns the override off.
        if (configDuration > 0) {
            return configDuration;
        }
        return videoDuration;
    }

    /**
     * 初始化播放器,需要手动设置AK
     */
    public void init() {
        // Applies software decoding and hides cache info; the constructor calls this once with the
        // default AK.
        this.setAK(AK);
        // 设置解码模式
        this.setDecodeMode(DECODE_SW);
        // 不显示网速和缓冲进度,需要则设置为true
        this.showCacheInfo(false);
    }

    public void canShowLoadingView(boolean canShow) {
        loadingViewControl.canShowLoadingView(canShow);
    }

    public void showLoadingView(boolean isShowInfoImage) {
        loadingViewControl.showLoadingView(isShowInfoImage);
    }

    public void showLoadingView() {
        loadingViewControl.showLoadingView();
    }

    @Override
    protected void onAttachedToWindow() {
        // Taken once, from the layout height at first attach, and reused by onConfigurationChanged
        // to restore the embedded height after leaving full screen.
        if (minHeight == 0) {
            minHeight = this.getLayoutParams().height;
        }
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow:" + minHeight);
    }

    /**
     * 注册所有百度播放器状态回调函数
     */
    protected void setListener() {
        // All eight player callbacks go to the single playerEventHandle, which keeps the shared
        // state and forwards each event to the listeners in eventHandle.
        setOnCompletionListener(playerEventHandle);
        setOnCompletionWithParamListener(playerEventHandle);
        setOnErrorListener(playerEventHandle);
        setOnInfoListener(playerEventHandle);
        setOnNetworkSpeedListener(playerEventHandle);
        setOnPlayingBufferCacheListener(playerEventHandle);
        setOnPreparedListener(playerEventHandle);
        setOnSeekCompleteListener(playerEventHandle);
        mGestureDetector = new GestureDetector(getContext(), new MySimpleOnGestureListener());
        // Every touch goes to the gesture detector, so all touch behaviour of the view comes from
        // MySimpleOnGestureListener.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    public LinkedList<MediaItemInfo> getVideoLines() {
        return videoLines;
    }

    public boolean isToggleFullScreenEnable() {
        return toggleFullScreenEnable;
    }

    public void toggleFullScreenEnable(boolean enable) {
        this.toggleFullScreenEnable = enable;
    }

    public void showVideoTitleInfo(String name) {
        controlBarViewControl.showVideoTitleInfo(name);
    }

    public void addMediaItemInfo(MediaItemInfo info) {
        videoLines.add(info);
        // Lets the control bar rebuild its line list after each addition; lines are only appended,
        // so existing indices and errorLines entries keep pointing at the same lines.
        controlBarViewControl.refreshLineList();
    }

    public void addMediaItemInfo(List<MediaItemInfo> list) {
        videoLines.addAll(list);
        controlBarViewControl.refreshLineList();
    }

    public void addEventHandle(BaiduPlayerListener handle) {
        // A listener already present by equals is not added again, so it is called once per event.
        if (!eventHandle.contains(handle)) {
            eventHandle.add(handle);
        }
    }

    public void setErrorViewVisible(int showOrHide) {
        // Visibility is posted as message 24 so that callbacks on another thread can change the
        // view on the handler's thread; arg1 carries View.VISIBLE or View.GONE.
        Message msg = mediaHandle.obtainMessage();
        msg.arg1 = showOrHide;
        msg.what = 24;
        mediaHandle.sendMessage(msg);
    }

    // 获取下一线路索引（跳过失败的线路，如果线路都失败，返回-1）
    protected int getNextLineIndex() {
        // Returns the lowest index not in errorLines: with three lines and errorLines [0, 2] it
        // returns 1; when all three have failed, or the list is empty, it returns -1.
        for (int i = 0; i < getVideoLines().size(); i++) {
            if (errorLines.indexOf(i) == -1) {
                return i;
            }
        }
        return -1;
    }

    public void resetParam() {
        // Clears what the next playback must not inherit: videoDuration 0 lets message 14 capture
        // the new duration, position 0 stops the play methods from seeking, and configDuration 0
        // drops the override. The line index and errorLines are kept.
        videoDuration = 0;
        configDuration = 0;
        isComplete = false;
        currentPlayPosition = 0;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;   //拿到手机显示屏的宽高
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Only the height changes: screen height in full screen, otherwise the minHeight captured
        // on attach; the width keeps its layout value.
        if (controlBarViewControl.isFullScreen()) {
            params.height = screenHeight;
        } else {
            params.height = minHeight;
        }

        this.setLayoutParams(params);

        Log.d(TAG, "onConfigurationChanged w:" + screenWidth + "h:" + screenHeight);

    }

    /**
     * 切换全屏
     */
    public void toggleFullScreen() {
        controlBarViewControl.toggleFullScreen();
    }

    public void hideControlerDelay() {
        controlBarViewControl.hideControlerDelay();
    }

    public void hideControlerView() {
        controlBarViewControl.hideControlerView();
    }

    public void showControlerView() {
        controlBarViewControl.showControlerView();
    }

    public void setVolume(int curVolume) {
        // The control bar applies the volume and the tip overlay shows it; the gesture code hides
        // the tip later with message 20.
        controlBarViewControl.setVolume(curVolume);
        touchSeekTipsViewControl.showSoundVolume(curVolume);
    }

    public void showBufferTextImage(String url, String text) {
        loadingViewControl.showBufferTextImage(url, text);
    }

    public void showBufferTextImage(int resID, String text) {
        loadingViewControl.showBufferTextImage(resID, text);
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * Ends a previous playback that has not returned to idle with stop(), then blocks the calling
     * thread until onCompletion or onError has set idle and called notify. Each of those callbacks
     * wakes a single waiter. The flag reset afterwards makes the next completion count as a
     * natural end again, which undoes this or an earlier stop().
     */
    private void waitPlaySync() {
        if (playerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            stop();
        }
        synchronized (SYNC_Playing) {
            while (playerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                try {
                    SYNC_Playing.wait();
                    Log.v(TAG, "wait player status to idle");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the wait early, and the caller goes on to start the next
                    // playback even if the status has not reached idle.
                    break;
                }
            }
        }
        isHandeModeComplete = false;
    }

    /**
     * 播放方法
     */
    public final void play() {
        // Plays from playLineIndex, starting at 0 the first time; onCompletion also calls this to
        // retry the same line or to start the line it just chose.
        waitPlaySync();
        if (videoLines.size() > 0) {
            if (playLineIndex == -1) {
                playLineIndex = 0;
            }
            MediaItemInfo info = videoLines.get(playLineIndex);
            if (info == null || TextUtils.isEmpty(info.getAddress())) {
                Tools.show(getContext(), "亲,没有可用的视频线路");
                return;
            } else {
                setVideoPath(info.getAddress());
                // Resumes at the stored position: after onCompletion at position 120 of 300,
                // play() seeks to 120 before starting; after resetParam or a finished video the
                // position is 0 and no seek happens.
                if (currentPlayPosition > 0 && videoDuration != 0) {
                    this.seekTo(currentPlayPosition);
                }
                super.start();
                controlBarViewControl.refreshLineList();
                isPlay = true;
                // The status moves to PREPARING so that the next play waits for this playback's
                // completion or error; message 14 starts the 500 ms progress loop.
                playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                setKeepScreenOn(true);
                mediaHandle.sendEmptyMessage(14);
                return;
            }
        }
        // Reached only with an empty line list; an empty address returns earlier, after the same
        // toast.
        Tools.show(getContext(), "亲,没有可用的视频线路");

        Log.d(TAG, "没有可用线路供播放");
    }

    /**
     * UI线路播放
     *
     * @param index
     */
    public final void play(int index) {
        waitPlaySync();
        // An out-of-range index shows the toast and leaves playLineIndex unchanged.
        if (videoLines.size() > 0 && index >= 0 && index < videoLines.size()) {
            playLineIndex = index;
            MediaItemInfo info = videoLines.get(playLineIndex);
            if (info == null || TextUtils.isEmpty(info.getAddress())) {
                Tools.show(getContext(), "亲,没有可用的视频线路");
                return;
            } else {
                setVideoPath(info.getAddress());
                if (currentPlayPosition > 0 && videoDuration != 0) {
                    this.seekTo(currentPlayPosition);
                }
                super.start();
                isPlay = true;
                controlBarViewControl.refreshLineList();
                playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                setKeepScreenOn(true);
                mediaHandle.sendEmptyMessage(14);
                return;
            }
        }
        Tools.show(getContext(), "亲,没有可用的视频线路");
    }

    /**
     * URL 地址播放
     *
     * @param url
     */
    public final void play(String url) {
        waitPlaySync();
        // Plays the URL directly without touching videoLines or playLineIndex; with no lines
        // added, the seek gesture in onScroll stays off because it needs a non-empty line list.
        if (!TextUtils.isEmpty(url)) {
            setVideoPath(url);
            if (currentPlayPosition > 0 && videoDuration != 0) {
                this.seekTo(currentPlayPosition);
            }
            super.start();
            isPlay = true;
            controlBarViewControl.refreshLineList();
            playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
            setKeepScreenOn(true);
            mediaHandle.sendEmptyMessage(14);
        } else {
            Tools.show(getContext(), "亲,没有可用的视频线路");
        }
    }

    public void hideReplayActionBtn() {
        controlBarViewControl.hideReplayAction();
    }

    @Override
    public final void pause() {
        super.pause();
        // Clearing isPlay ends the progress loop at its next tick; resume sets it again and
        // restarts the loop with message 14.
        isPlay = false;
        setKeepScreenOn(false);
    }

    @Override
    public final void resume() {
        super.resume();
        isPlay = true;
        setKeepScreenOn(true);
        mediaHandle.sendEmptyMessage(14);
    }

    public final void stop() {
        // Marks the next completion as requested, so onCompletion neither switches lines nor
        // restarts playback.
        isHandeModeComplete = true;
        super.stopPlayback();
        setKeepScreenOn(false);
    }

    private void stop2Replay() {
        // Stops without setting isHandeModeComplete, so a completion callback that follows takes
        // onCompletion's normal path and, if the position is short of the end, replays from
        // currentPlayPosition; message 19 uses this after a buffering timeout.
        Log.d(TAG, "stop2Replay");
        super.stopPlayback();
    }

    /**
     * 是否全屏
     *
     * @return
     */
    public boolean isFullScreen() {
        return controlBarViewControl.isFullScreen();
    }

    public void setFullScreenBtnVisible(int visible) {
        controlBarViewControl.setFullScreenBtnVisible(visible);
    }

    public int getMaxVolume() {
        return controlBarViewControl.getMaxVolume();
    }

    public void seek(long time) {
        // With no known duration the seek is dropped and isSeekAction is cleared, so message 14
        // updates the position again.
        if (videoDuration == 0) {
            isSeekAction = false;
        } else {
            if (time != currentPlayPosition) {
                Log.d(TAG, "settime to seek:" + time);
                // The target is stored and shown on the time label before seeking, so it also
                // serves as the resume point; after completion no seek is issued, and the next
                // play() starts from this stored position.
                currentPlayPosition = (int) time;
                if (configDuration > 0) {
                    controlBarViewControl.updateVideoTimeLabel(
                            currentPlayPosition,
                            configDuration);
                } else {
                    controlBarViewControl.updateVideoTimeLabel(
                            currentPlayPosition,
                            videoDuration);
                }
                if (isComplete) {
                    controlBarViewControl.showPlayButtonView();
                } else {
                    seekTo(time);
                }
            }
        }
    }

    /**
     * 事件监听代理类
     */
    public class EventHandle implements BaiduPlayerListener {
        // 缓冲未结束时，超过该时间停止播放
        private static final long DEAD_LOAD_CHECK_TIME = 30000;

        @Override
        public void onCompletion() {
            // The progress loop is stopped first, so no poll changes currentPlayPosition while the
            // end is being judged.
            mediaHandle.removeMessages(14);
            Log.d(TAG, "onCompletion  currationTime:" + currentPlayPosition + " videoDuration:" + videoDuration);
            isPlay = false;

            // Returns to idle and wakes one play() blocked in waitPlaySync.
            synchronized (SYNC_Playing) {
                playerStatus = PLAYER_STATUS.PLAYER_IDLE;
                SYNC_Playing.notify();
            }
            Log.d(TAG, "after SYNC_Playing notify");
            // A completion caused by stop() does nothing more; otherwise a pending line error is
            // handled before choosing between ending and restarting.
            if (!isHandeModeComplete) {
                if (isErrorLine) {
                    isErrorLine = false;
                    errorLines.add(playLineIndex);
                    int newIndex = getNextLineIndex();
                    if (newIndex != -1) {
                        playLineIndex = newIndex;
                        controlBarViewControl.selectedIndex = playLineIndex;
                        setErrorViewVisible(View.GONE);
                        controlBarViewControl.refreshLineList();
                        Log.d(TAG, "找到新的播放线路:"+playLineIndex);
                    } else {
                        setErrorViewVisible(View.VISIBLE);
                        Log.d(TAG, "播放线路 全部出错");
                        return;
                    }
                }
                if (videoDuration > 0 || configDuration > 0) {
                    // The end counts as reached when the position is within one unit of the
                    // duration: with duration 300, position 299 finishes (300 >= 300), while
                    // position 120 leads to play(), which resumes at 120.
                    if ((videoDuration > 0 && currentPlayPosition + 1 >= videoDuration) || (configDuration > 0 && currentPlayPosition + 1 >= configDuration)) {
                        currentPlayPosition = 0;
                        controlBarViewControl.showReplayBtn();
                        isComplete = true;
                        // Listeners hear onCompletion only for a natural end, not for requested
                        // stops, restarts or line switches.
                        for (BaiduPlayerListener listener : eventHandle) {
                            listener.onCompletion();
                        }
                        controlBarViewControl.showControlerView();
                    } else {
                        // 未播放到结尾，从当前进度重新播放
                        showLoadingView();
                        play();
                    }
                } else {
                    // With no duration known, the line is replayed from position 0.
                    showLoadingView();
                    currentPlayPosition = 0;
                    play();
                }
            }

        }

        @Override
        public void OnCompletionWithParam(int stopPos) {
            // Pending progress updates are dropped and the stop position goes to every listener;
            // status and flags are left untouched.
            mediaHandle.removeMessages(14);
            Log.d(TAG, "OnCompletionWithParam:" + stopPos);
            if (stopPos == 305 || stopPos == ERROR_END_OF_STREAM) {
                mediaHandle.removeMessages(14);
            }
            for (BaiduPlayerListener listener : eventHandle) {
                listener.OnCompletionWithParam(stopPos);
            }
        }

        @Override
        public boolean onError(int what, int extra) {
            // Codes 301, 302 and 303 mark a line error, which a later onCompletion turns into a
            // switch to the next untried line; other codes only end playback.
            switch (what) {
                case 301:
                case 302:
                case 303:
                    isErrorLine = true;
                    break;
            }
            mediaHandle.removeMessages(14);
            Log.d(TAG, "onError arg0:" + what + " arg1:" + extra);
            // Setting IDLE here releases a play call waiting in waitPlaySync even if no completion
            // follows.
            synchronized (SYNC_Playing) {
                playerStatus = PLAYER_STATUS.PLAYER_IDLE;
                SYNC_Playing.notify();
            }
            for (BaiduPlayerListener listener : eventHandle) {
                listener.onError(what, extra);
            }
            isPlay = false;
            return false;
        }

        @Override
        public boolean onInfo(int what, int extra) {
            Log.d("zxd", "onInfo arg0:" + what + " arg1:" + extra);
            switch (what) {
                case 701: // 开始缓冲
                    startBuffer = true;
                    // The progress loop restarts 200 ms after buffering begins, replacing any
                    // queued update.
                    mediaHandle.removeMessages(14);
                    mediaHandle.sendEmptyMessageDelayed(14, 200);
                    loadingViewControl.showLoadingView();
                    break;
                case 702: // 缓冲结束
                    startBuffer = false;
                    loadingViewControl.hideLoadingView();
                    mediaHandle.sendEmptyMessage(14);
                    break;
                case 850:
                    if (loadingViewControl.isShowLoadingView()) {
                        loadingViewControl.hideLoadingView();
                    }
                    break;
            }
            for (BaiduPlayerListener listener : eventHandle) {
                listener.onInfo(what, extra);
            }
            return false;
        }

        @Override
        public void onNetworkSpeedUpdate(int speed) {
            for (BaiduPlayerListener listener : eventHandle) {
                listener.onNetworkSpeedUpdate(speed);
            }

        }

        @Override
        public void onPlayingBufferCache(int percent) {
            Log.d(TAG, "onPlayingBufferCache arg0:" + percent);

            // Each buffer update cancels both pending checks, so the 2 s and 30 s timers count
            // from the latest update; 100 percent leaves them cancelled.
            mediaHandle.removeMessages(19);
            mediaHandle.removeMessages(18);

            for (BaiduPlayerListener listener : eventHandle) {
                listener.onPlayingBufferCache(percent);
            }
            if (percent == 100) {
                loadingViewControl.hideLoadingView();
            } else {
                if (startBuffer) { // 只有在Buffer_Start后才显示Buffer进度
                    loadingViewControl.showBufferPercent(percent);
                } else {
                    loadingViewControl.hideLoadingView();
                }
                // Message 18 carries the current position; if 2 s later playback has moved past
                // it, the loading view is hidden. Message 19 stops playback through stop2Replay
                // when 30 s pass without another buffer update.
                Message msg = mediaHandle.obtainMessage();
                msg.arg1 = currentPlayPosition;
                msg.what = 18;
                mediaHandle.sendMessageDelayed(msg, 2000);
                msg = mediaHandle.obtainMessage();
                msg.arg1 = currentPlayPosition;
                msg.what = 19;
                mediaHandle.sendMessageDelayed(msg, DEAD_LOAD_CHECK_TIME);
            }

        }

        @Override
        public void onPrepared() {
            // Clears the end flag and restarts the progress loop, which copies the duration once
            // the player reports a positive value.
            isComplete = false;
            Log.d(TAG, "onPrepared  videoDuration:" + getDuration());
            isPrepared = true;
            isPlay = true;
            playerStatus = PLAYER_STATUS.PLAYER_PREPARING;

            loadingViewControl.hideLoadingView();
            mediaHandle.sendEmptyMessage(14);

            for (BaiduPlayerListener listener : eventHandle) {
                listener.onPrepared();
            }
        }

        @Override
        public void onSeekComplete() {
            Log.d(TAG, "onSeekCompletes");
            for (BaiduPlayerListener listener : eventHandle) {
                listener.onSeekComplete();
            }
            // Clearing isSeekAction and sending message 14 restarts the progress loop, which
            // stopped rescheduling itself during the seek.
            isSeekAction = false;
            mediaHandle.sendEmptyMessage(14);
            loadingViewControl.hideLoadingView();
        }

        @Override
        public void toggleFullScreen(boolean isFull) {
            // Only forwards the change to listeners; the full-screen state itself is read from
            // controlBarViewControl.
            Log.d(TAG, "toggleFullScreen:" + isFull);
            for (BaiduPlayerListener listener : eventHandle) {
                listener.toggleFullScreen(isFull);
            }
        }
    }

    public enum PLAYER_STATUS {
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED,
    }

    protected class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        protected int startX = 0;
        protected int startY = 0;
        /**
         * Values captured in onDown are the baseline for every onScroll, so each scroll is
         * computed from the whole drag and not from the last step.
         */
        protected long maxVideoDuration = 0;
        protected long startPosition = 0;
        protected int maxVolume = 0;
        protected int startVolume = 0;
        // 停止滑动200毫秒后才seek
        protected int delayMillis = 200;
        protected long seekTime = 0;

        protected TouchScroll2Seek touchRunnable = new TouchScroll2Seek();

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap toggles full screen only while toggleFullScreenEnable allows it.
            if (toggleFullScreenEnable) {
                toggleFullScreen();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap toggles the control bar; when it shows the bar, it also
            // schedules the delayed hide.
            if (controlBarViewControl.isShowControlView()) {
                hideControlerView();
            } else {
                showControlerView();
                hideControlerDelay();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Stores the drag baseline; returning true lets the detector go on to scroll and tap
            // detection.
            startX = (int) e.getX();
            startY = (int) e.getY();
            maxVolume = controlBarViewControl.getMaxVolume();
            startVolume = controlBarViewControl.getVolume();
            maxVideoDuration = getVideoDuration();
            startPosition = currentPlayPosition;
            touchUp = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are ignored: both axes are measured from the onDown point,
            // and the larger movement picks seeking over volume.
            int e1X = startX;
            int e1Y = startY;

            int e2X = (int) e2.getX();
            int e2Y = (int) e2.getY();
            int xMoveDistance = Math.abs(e1X - e2X);
            int yMoveDistance = Math.abs(e1Y - e2Y);
            float videoSensitivity = 60;
            float volumeSensitivity = 1;
            touchUp = false;
            if (xMoveDistance > yMoveDistance) {
                // Seeking needs at least one line and a known duration.
                if (videoLines.size() > 0 && getVideoDuration() > 0) {
                    // 视频快进快退
                    if (e1X - e2X < 0) {
                        // 快进
                        long nextTime = startPosition;
                        if (controlBarViewControl.isFullScreen()) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            int widthPixels = dm.widthPixels > dm.heightPixels ? dm
                                    .widthPixels : dm.heightPixels;
                            // Full screen scales by the longer screen side, so a full-width drag
                            // moves 60 units: 960 px on a 1920 px side adds 30, and 100 px adds
                            // 3.125, truncated to 3 when stored in the long.
                            nextTime += xMoveDistance * videoSensitivity / widthPixels;
                        } else {
                            // Embedded, the view's own width is the scale: on a 1080 px view, a
                            // 540 px drag adds 30.
                            nextTime += xMoveDistance * videoSensitivity / getWidth();
                        }
                        if (controlBarViewControl.seekbarEnable()) {
                            isSeekAction = true;
                            if (nextTime > maxVideoDuration) {
                                nextTime = maxVideoDuration;
                            }
                            seekTime = nextTime;
                            // 延时处理, 用户停止滑动屏幕后才去做真正的快进;
                            new Handler().postDelayed(touchRunnable, delayMillis);
                            // Each scroll replaces the pending message 6 and posts a
                            // TouchScroll2Seek at 200 ms; the message fires 250 ms after the last
                            // scroll, once that runnable has set touchUp, so only the final target
                            // is sought.
                            mediaHandle.removeMessages(6); // 取消前一个seek 操作
                            Message msg = mediaHandle.obtainMessage();
                            msg.what = 6;
                            msg.arg1 = (int) seekTime;
                            mediaHandle.sendMessageDelayed(msg, delayMillis + 50);

                            touchSeekTipsViewControl.showNextTimeTips((int) seekTime);
                        }
                    } else {
                        // 快退
                        long nextTime = startPosition;
                        if (controlBarViewControl.isFullScreen()) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            int widthPixels = dm.widthPixels > dm.heightPixels ? dm
                                    .widthPixels : dm.heightPixels;
                            nextTime -= xMoveDistance * videoSensitivity / widthPixels;
                        } else {
                            nextTime -= xMoveDistance * videoSensitivity / getWidth();
                        }
                        if (controlBarViewControl.seekbarEnable()) {
                            isSeekAction = true;
                            // Backward targets stop at 0, and forward ones at the maxVideoDuration
                            // captured in onDown.
                            if (nextTime < 0) {
                                nextTime = 0;
                            }
                            seekTime = nextTime;
                            new Handler().postDelayed(touchRunnable, delayMillis);
                            mediaHandle.removeMessages(6); // 取消前一个seek 操作

                            Message msg = mediaHandle.obtainMessage();
                            msg.what = 6;
                            msg.arg1 = (int) seekTime;
                            mediaHandle.sendMessageDelayed(msg, delayMillis + 50);

                            touchSeekTipsViewControl.showPrevTimeTips((int) seekTime);
                        }
                    }
                }
            } else {
                // The tip-hide message is pushed back on every volume step, so the tip stays up
                // until 200 ms after the last step.
                mediaHandle.removeMessages(20);
                // 调节音量
                if (e1Y - e2Y > 0) {
                    // 增大音量
                    int volume = 0;
                    if (controlBarViewControl.isFullScreen()) {
                        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                        int heightPixels = dm.widthPixels > dm.heightPixels ? dm
                                .heightPixels : dm.widthPixels;
                        // Volume moves by maxVolume per full height: with maxVolume 15 on a 600 px
                        // height, a 200 px upward drag from 5 gives 5 + 15 * 200 / 600 = 10.
                        volume = (int) (startVolume + volumeSensitivity * maxVolume * yMoveDistance / heightPixels);
                    } else {
                        volume = (int) (startVolume + volumeSensitivity * maxVolume * yMoveDistance / getHeight());
                    }
                    // Small drags still change the volume by at least one step: a 10 px drag gives
                    // 5.25, truncated to 5, which is raised to 6.
                    if (volume <= startVolume) {
                        volume += 1;
                    }
                    if (volume > maxVolume) {
                        volume = maxVolume;
                    }
                    setVolume(volume);
                    mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
                } else {
                    // 减小音量
                    int volume = 0;
                    if (controlBarViewControl.isFullScreen()) {
                        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                        int heightPixels = dm.widthPixels > dm.heightPixels ? dm
                                .heightPixels : dm.widthPixels;
                        volume = (int) (startVolume - volumeSensitivity * maxVolume * yMoveDistance / heightPixels);
                    } else {
                        volume = (int) (startVolume - volumeSensitivity * maxVolume * yMoveDistance / getHeight());
                    }
                    // The same one-step rule applies downward, and the result is then clamped at
                    // 0.
                    if (volume >= startVolume) {
                        volume -= 1;
                    }
                    if (volume < 0) {
                        volume = 0;
                    }
                    setVolume(volume);
                    mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
                }
            }
            return true;
        }

        /**
         * 触摸类事件结束，hand具体操作 类
         */
        public class TouchScroll2Seek implements Runnable {

            @Override
            public void run() {
                // Marks the drag as paused; any later scroll clears it again.
                touchUp = true;

            }
        }

    }

    private class MediaHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20: //TouchSeekTipsView Hide
                    touchSeekTipsViewControl.hideSeekTipsView();
                    break;
                case 6: //滑动操作
                    int seekTime = msg.arg1;
                    // The seek runs only if the drag has paused; otherwise the target is dropped
                    // and the next scroll schedules a new one.
                    if (touchUp) {
                        touchSeekTipsViewControl.hideSeekTipsView();
                        seek(seekTime);
                    }
                    break;
                case 24: //error view visible
                    errorView.setVisibility(msg.arg1);
                    break;
                case 14: //更新初始时间和进度
                    // The duration is copied once, when the player first reports a positive value.
                    if (getDuration() > 0 && videoDuration == 0) {
                        videoDuration = getDuration();
                        Log.d(TAG, "videoDuration:" + videoDuration + " lastPostion:" + currentPlayPosition);
                    }
                    int useTime = getCurrentPosition();

                    // A position of 0 is ignored, and during a seek the drag target is kept
                    // instead of the player's position.
                    if ((useTime != 0 && !isSeekAction)) {
                        currentPlayPosition = useTime;
                    }

                    if (configDuration > 0) {
                        controlBarViewControl.updateVideoTimeLabel(currentPlayPosition, configDuration);
                    } else {
                        controlBarViewControl.updateVideoTimeLabel(currentPlayPosition, videoDuration);
                    }
                    // Reschedules itself every 500 ms; pause, completion, error or an active seek
                    // end the loop until something sends message 14 again.
                    if (isPlay && !isSeekAction) {
                        sendEmptyMessageDelayed(14, 500);
                    }
                    break;
                case 18:
                    // Hides the loading view if playback has moved past the position captured 2 s
                    // earlier.
                    if (currentPlayPosition > msg.arg1) {
                        loadingViewControl.hideLoadingView();
                        Log.d(TAG, "直播 延时隐藏假缓冲区为空的缓冲图");
                    }
                    break;
                case 19: //缓冲超时, 停止播放
                    stop2Replay();
                    break;
            }
        }
    }

}
