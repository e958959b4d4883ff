/*
 * Builds a SpannableStringBuilder fluently. Each append records where its segment starts, and
 * later setters span from that start to the current end. Images and fixed-width gaps are single
 * space characters that carry an ImageSpan or a width-only ReplacementSpan.
 */
package com.ixnevex.cloud.webtv.jintang.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;

/** Builds styled text; each setter styles the segment appended last. */
public class SpanUtils {
    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset where the most recently appended segment begins; each setter styles the range from
     * here to the end of the builder.
     */
    private int start;

    public SpanUtils(Context context) {
        this.context = context;
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils appendImage(int resId, int align) {
        start = builder.length();
        // The placeholder space gives the ImageSpan one character to replace.
        builder.append("\u0020");
        span(new ImageSpan(context, resId, align));
        return this;
    }

    public SpanUtils appendSpace(int size) {
        start = builder.length();
        builder.append("\u0020");
        span(new SpaceSpan(size));
        return this;
    }

    public SpanUtils setSpans(Object... spans) {
        for (Object s : spans) {
            span(s);
        }
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        return setSpans(span);
    }

    public SpanUtils setBold() {
        return setSpans(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        return setSpans(new AbsoluteSizeSpan(size, isDp));
    }

    /**
     * Returns the live builder, so anything appended afterwards also changes the returned text.
     */
    public SpannableStringBuilder create() {
        return builder;
    }

    private void span(Object span) {
        // EXCLUSIVE_EXCLUSIVE stops the span from spreading onto text appended later.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Reserves a fixed width in pixels and draws nothing there, leaving an empty gap of that size.
     */
    private static class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }
    }
}
