/*
 * Downloads an apk as a started service. Each start request gets one asynchronous OkHttp call that
 * writes the file. Every path, including a missing url, ends in finish, which runs on the main
 * thread. finish resets the isLoading flag in MyConfig and in Hawk, may show a toast, and then
 * stops the request.
 */
package com.ixnevex.cloud.webtv.jintang.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import es.dmoral.toasty.Toasty;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads the new version's apk (extras loadUrl, versionName) into <external storage>/jintang/apk. */
public class VersionService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is treated the same as a missing url.
        String url = intent == null ? null : intent.getStringExtra("loadUrl");
        if (url == null) {
            // A null message means no toast; the flags are still reset and the request is stopped.
            finish(startId, null);
            return START_NOT_STICKY;
        }
        final File apk = new File(Environment.getExternalStorageDirectory().getPath() + "/jintang/apk",
                "jintang_" + intent.getStringExtra("versionName") + ".apk");
        // The boolean result of mkdirs is ignored; if the folder cannot be made, opening the file
        // fails and the download ends as a failure.
        apk.getParentFile().mkdirs();
        // Uses the client that OkHttpUtils was set up with, so downloads also go through
        // API_SERVER and its timeouts.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(startId, "下载失败，请稍后重试！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    // The status is checked only after the file is opened, so an error reply
                    // leaves an empty file that the catch block deletes.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                } catch (IOException e) {
                    // Removes the partial or empty file so a failed download does not leave a
                    // broken apk.
                    apk.delete();
                    finish(startId, "下载失败，请稍后重试！");
                    return;
                }
                // Runs only after both streams are closed, so the file is complete when the
                // success toast appears.
                finish(startId, "下载完成");
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * OkHttp callbacks run on background threads, so the flag reset, toast and stop are posted to
     * the main looper.
     */
    private void finish(final int startId, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MyConfig.isLoading = false;
                Hawk.put("isLoading", false);
                if (msg != null) Toasty.info(VersionService.this, msg, Toast.LENGTH_SHORT, true).show();
                // stopSelf(startId) does not stop the service if a newer start request has arrived
                // since.
                stopSelf(startId);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
