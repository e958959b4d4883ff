package com.ixnevex.cloud.webtv.jintang.utils.qiniu;

import com.ixnevex.cloud.webtv.jintang.entity.UploadBean;

import java.util.List;

/** Called on the main thread. uploadPre gets each step's share of one file (a file's steps add up to 1). */
public interface UploadResultListener {
    void uplaodError();

    void uploadSuccess(List<UploadBean> files);

    void uploadPre(double percent);
}
