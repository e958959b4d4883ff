package com.ixnevex.cloud.webtv.jintang.utils.video;

/** Called off the main thread. */
public interface VideoCompressCallBack {
    void onPre(int pre);

    void onSuccess();

    void onError();
}
