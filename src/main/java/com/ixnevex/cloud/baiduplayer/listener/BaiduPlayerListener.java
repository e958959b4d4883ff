/*
 * Bundles all the BVideoView callback interfaces into one type, so a single object can take
 * completion, error, info, network-speed, buffer-cache, prepared and seek-complete events, plus a
 * full-screen change notice.
 */
package com.ixnevex.cloud.baiduplayer.listener;

import com.baidu.cyberplayer.core.BVideoView;

public interface BaiduPlayerListener extends BVideoView.OnCompletionListener, BVideoView.OnCompletionWithParamListener,
        BVideoView.OnErrorListener, BVideoView.OnInfoListener, BVideoView.OnNetworkSpeedListener,
        BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener, BVideoView.OnSeekCompleteListener {

    /**
     * isFull is the new state, true when full screen has just been entered.
     */
    void toggleFullScreen(boolean isFull);
}
