// Replacement for the weavey LoadingLayout library: shows its content, or a mask with a status text and a reload button.
package com.weavey.loading.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private final LinearLayout mask;
    private final TextView maskText;
    private final Button reloadButton;
    private int status = Success;
    private String errorText = "加载失败，请稍后重试";
    private String emptyText = "暂无数据";
    private String noNetworkText = "无网络连接，请检查您的网络";
    private OnReloadListener listener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = new LinearLayout(context);
        mask.setOrientation(LinearLayout.VERTICAL);
        mask.setGravity(Gravity.CENTER);
        mask.setBackgroundColor(Color.WHITE);
        mask.setClickable(true);
        maskText = new TextView(context);
        maskText.setGravity(Gravity.CENTER);
        mask.addView(maskText);
        reloadButton = new Button(context);
        reloadButton.setText("点击重试");
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onReload(v);
            }
        });
        mask.addView(reloadButton);
        mask.setVisibility(GONE);
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mask.bringToFront();
        setStatus(status);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Every state shares one mask that holds just a text and a button, with no image as the
     * library's state pages have.
     */
    public void setStatus(int status) {
        this.status = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mask) child.setVisibility(status == Success ? VISIBLE : GONE);
        }
        if (status == Success) {
            mask.setVisibility(GONE);
            return;
        }
        mask.bringToFront();
        mask.setVisibility(VISIBLE);
        maskText.setText(status == Error ? errorText : status == No_Network ? noNetworkText
                : status == Empty ? emptyText : "加载中...");
        reloadButton.setVisibility(status == Error || status == No_Network ? VISIBLE : GONE);
    }

    public LoadingLayout setErrorText(String text) {
        errorText = text;
        if (status == Error) maskText.setText(text);
        return this;
    }

    public LoadingLayout setEmptyText(String text) {
        emptyText = text;
        if (status == Empty) maskText.setText(text);
        return this;
    }

    public LoadingLayout setNoNetworkText(String text) {
        noNetworkText = text;
        if (status == No_Network) maskText.setText(text);
        return this;
    }

    public LoadingLayout setReloadButtonText(String text) {
        reloadButton.setText(text);
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
        return this;
    }
}
