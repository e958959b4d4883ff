// Stand-in for the device video codec: copies the file on a background thread, reporting progress (0-100).
package com.ixnevex.cloud.webtv.jintang.utils.video;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies src to dst on a new thread in 64 KB chunks, reporting progress as a whole percent before
 * finishing with either onSuccess or onError.
 */
public class VideoCompress {

    public static void compressVideo(final String src, final String dst, final VideoCompressCallBack callBack) {
        // All callbacks run on this background thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File in = new File(src);
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(dst)) {
                    byte[] buf = new byte[64 * 1024];
                    // Clamping to 1 avoids division by zero for an empty file. For a 200 KB file,
                    // the first 64 KB chunk reports 65536 × 100 / 204800 = 32.
                    long total = Math.max(1, in.length()), copied = 0;
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        copied += n;
                        callBack.onPre((int) (copied * 100 / total));
                    }
                } catch (IOException e) {
                    // Any open, read or write failure, including a missing source, ends with
                    // onError, and onSuccess is then skipped.
                    callBack.onError();
                    return;
                }
                callBack.onSuccess();
            }
        }).start();
    }
}
