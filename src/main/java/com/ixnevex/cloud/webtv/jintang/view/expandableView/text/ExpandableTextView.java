/*
 * Shows a text that folds to five lines, with a toggle under it. setText and a toggle tap both set
 * mRelayout. The next measure pass then measures the text with no line limit to learn its real
 * line count. If the text runs past five lines, the pass caps it while collapsed and shows the
 * toggle with the matching label. mPosition ties the collapsed flag to a list position: binding
 * the same position again keeps the reader's choice, while a new position folds the text again.
 */
package com.ixnevex.cloud.webtv.jintang.view.expandableView.text;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.jintang.R;

/** Text cut to a few lines with a 全文/收起 toggle; the state is kept while the same list position is bound again. */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_COLLAPSED_LINES = 5;
    private final TextView mText;
    private final TextView mToggle;
    private boolean mCollapsed = true;
    /**
     * Set when the text or the state changes; it makes onMeasure redo the line check once instead
     * of on every pass.
     */
    private boolean mRelayout;
    /**
     * -1 matches no real position, so the first setText always starts collapsed.
     */
    private int mPosition = -1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setTextColor(ContextCompat.getColor(context, R.color.global_base));
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCollapsed = !mCollapsed;
                mRelayout = true;
                requestLayout();
            }
        });
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text, int position) {
        if (position != mPosition) {
            mPosition = position;
            mCollapsed = true;
        }
        mRelayout = true;
        mText.setText(text);
    }

    public TextView getTextView() {
        return mText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        mToggle.setVisibility(GONE);
        // The cap is lifted so that getLineCount reports the full length, not the capped one.
        mText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Five lines or fewer: the text shows whole and the toggle stays hidden.
        if (mText.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mText.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggle.setText(mCollapsed ? "全文" : "收起");
        mToggle.setVisibility(VISIBLE);
        // Measured again because the new line cap and the toggle's visibility change the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
