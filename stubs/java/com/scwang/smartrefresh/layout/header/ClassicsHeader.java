// Replacement for the SmartRefreshLayout library: a header that shows its state as text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("下拉可以刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshStateChanged(boolean refreshing) {
        // Only the text changes in this stub; the library's header also shows arrow and progress
        // icons.
        setText(refreshing ? "正在刷新..." : "刷新完成");
    }
}
