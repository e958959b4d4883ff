// Replacement for the PictureSelector library: asks the system for media by Intent and reads the answer into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    public static final String EXTRA_PATHS = "com.luck.picture.lib.paths";
    static int lastMimeType = PictureConfig.TYPE_IMAGE;
    static boolean lastCompress;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void start(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    public static Intent resultIntent(List<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(paths));
        return data;
    }

    /**
     * The library reads back the LocalMedia objects its own screen put in the result, but this
     * stub builds them from path strings, clip data or the single data Uri.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data != null) {
            List<String> extra = data.getStringArrayListExtra(EXTRA_PATHS);
            if (extra != null) paths.addAll(extra);
            ClipData clip = data.getClipData();
            if (paths.isEmpty() && clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) paths.add(toPath(clip.getItemAt(i).getUri()));
                }
            }
            if (paths.isEmpty() && data.getData() != null) paths.add(toPath(data.getData()));
        }
        List<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia(path, durationOf(path), lastMimeType, typeOf(path));
            // No file is compressed here, and compressPath is just the original path, whereas the
            // library writes a compressed copy when compress(true) was chosen.
            if (lastCompress) {
                media.setCompressed(true);
                media.setCompressPath(path);
            }
            result.add(media);
        }
        return result;
    }

    private static String toPath(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    private static String typeOf(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (type != null) return type;
        return lastMimeType == PictureConfig.TYPE_VIDEO ? "video/mp4" : "image/jpeg";
    }

    private static long durationOf(String path) {
        if (lastMimeType != PictureConfig.TYPE_VIDEO) return 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
