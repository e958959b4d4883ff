/*
 * Shows and hides the buffering overlay, whose text is a configurable prefix, optionally followed
 * by a percentage, with an optional image. A canShow flag gates every show path, and clearing it
 * hides the overlay at once. showBufferTextImage only stores the prefix and loads the image; later
 * show calls display them. All view changes run through Tools.ui.
 */
package com.ixnevex.cloud.baiduplayer.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.baiduplayer.R;
import com.ixnevex.cloud.baiduplayer.utils.Tools;
import com.ixnevex.cloud.baiduplayer.view.BaiduPlayer;

/** 缓冲视图: 缓冲进度、提示文字和图片 */
public class LoadingViewControl {
    private final Context context;
    private final View view;
    private final ImageView image;
    private final TextView text;
    /**
     * When false, the show and percent methods do nothing; hide still works.
     */
    private boolean canShow = true;
    /**
     * Set by either showBufferTextImage overload and never cleared.
     */
    private boolean hasImage = false;
    /**
     * Prefix used by both the plain and the percentage text.
     */
    private String bufferText = "正在缓冲";

    /**
     * The player argument is accepted but not stored.
     */
    public LoadingViewControl(Context context, BaiduPlayer player, View view) {
        this.context = context;
        this.view = view;
        image = view.findViewById(R.id.bp_loading_image);
        text = view.findViewById(R.id.bp_loading_text);
    }

    public void canShowLoadingView(boolean canShow) {
        this.canShow = canShow;
        if (!canShow) {
            hideLoadingView();
        }
    }

    public void showLoadingView() {
        showLoadingView(false);
    }

    public void showLoadingView(boolean isShowInfoImage) {
        Tools.ui(() -> {
            if (!canShow) {
                return;
            }
            // The image appears only when the caller asks for it and an image was set earlier.
            image.setVisibility(isShowInfoImage && hasImage ? View.VISIBLE : View.GONE);
            text.setText(bufferText);
            view.setVisibility(View.VISIBLE);
        });
    }

    public void hideLoadingView() {
        Tools.ui(() -> view.setVisibility(View.GONE));
    }

    public boolean isShowLoadingView() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void showBufferPercent(int percent) {
        Tools.ui(() -> {
            if (canShow) {
                // Prefix, a space and the percent, e.g. 45 gives bufferText + " 45%". The overlay
                // is shown too if it was hidden.
                text.setText(bufferText + " " + percent + "%");
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Glide loads the URL asynchronously into the image view. The overlay itself is not shown
     * here.
     */
    public void showBufferTextImage(String url, String text) {
        Tools.ui(() -> {
            hasImage = true;
            bufferText = text;
            Glide.with(context).load(url).into(image);
        });
    }

    public void showBufferTextImage(int resID, String text) {
        Tools.ui(() -> {
            hasImage = true;
            bufferText = text;
            image.setImageResource(resID);
        });
    }
}
