/*
 * A lazily created singleton wraps one Qiniu UploadManager whose zone is a fixed host and whose
 * URLs pass through AppContext.toApiServer. UploadFiles starts a chain in which each file's
 * completion, posted to the main thread, stores the url on its bean and starts the next index.
 * Files therefore go strictly one at a time, in list order. A failure reports an error and stops
 * the chain; files already done keep their urls.
 */
package com.ixnevex.cloud.webtv.jintang.utils.qiniu;

import android.os.Handler;
import android.os.Looper;

import com.ixnevex.cloud.webtv.jintang.common.AppContext;
import com.ixnevex.cloud.webtv.jintang.entity.UploadBean;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

import okhttp3.HttpUrl;

/**
 * Uploads files one after another with the Qiniu SDK (form upload to the upload host), sets each
 * bean's url and calls the listener on the main thread. With the system property api.server set,
 * the upload host goes to that server.
 */
public class QiniuUpload {
    public static final String UPLOAD_HOST = "upload.example";
    private static QiniuUpload sInstance;
    private final UploadManager mManager;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private QiniuUpload() {
        mManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{UPLOAD_HOST}))
                .urlConverter(new UrlConverter() {
                    @Override
                    public String convert(String url) {
                        // A URL that OkHttp cannot parse is passed on unchanged.
                        HttpUrl u = HttpUrl.parse(url);
                        return u == null ? url : AppContext.toApiServer(u).toString();
                    }
                })
                .build());
    }

    /**
     * synchronized stops two threads from each creating a manager on first use.
     */
    public static synchronized QiniuUpload getQiniuUpload() {
        if (sInstance == null) {
            sInstance = new QiniuUpload();
        }
        return sInstance;
    }

    public void UploadFiles(List<UploadBean> files, String token, String prefix, UploadResultListener listener) {
        upload(files, 0, token, prefix, listener);
    }

    private void upload(final List<UploadBean> files, final int index, final String token, final String prefix,
                        final UploadResultListener listener) {
        // This is also the end case for an empty list, which reports success at once without
        // uploading anything.
        if (index == files.size()) {
            listener.uploadSuccess(files);
            return;
        }
        final UploadBean bean = files.get(index);
        String path = bean.getPath();
        int dot = path.lastIndexOf('.');
        // The key is the prefix, a random UUID and the file's extension. A dot counts only when it
        // comes after the last slash, e.g. "/tmp/v.mp4" keeps ".mp4" while "/a.b/clip" gets no
        // extension.
        String key = prefix + UUID.randomUUID() + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
        // Last progress value seen for this file, held in an array so the anonymous callbacks can
        // update it.
        final double[] done = {0};
        mManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(final String key, final ResponseInfo info, JSONObject response) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info.isOK()) {
                            // The public url is built from the fixed host and the key that the SDK
                            // passes back.
                            bean.setUrl("http://" + UPLOAD_HOST + "/" + key);
                            upload(files, index + 1, token, prefix, listener);
                        } else {
                            // The remaining files are never uploaded, and uploadSuccess is not
                            // called.
                            listener.uplaodError();
                        }
                    }
                });
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, final double percent) {
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the increase since the last callback, not the running total,
                        // e.g. progress 0.3 then 0.5 reports 0.3 then 0.2. It runs on the main
                        // thread, so done is only touched there.
                        listener.uploadPre(percent - done[0]);
                        done[0] = percent;
                    }
                });
            }
        }, null));
    }
}
