/*
 * Lays out a picture grid. setUrlList keeps at most the first nine URLs and makes one
 * center-cropped ImageView for each, loaded through Glide with a default cover as both placeholder
 * and error image. Each cell gets a tap handler that opens the image browser at its own index over
 * the same list. onMeasure sizes every child as an equal square from the available width, and
 * onLayout places them three to a row with a fixed gap.
 */
package com.ixnevex.cloud.webtv.jintang.view.NineGridLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.view.imagebrowser.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

/** Picture grid: up to nine square cells, three a row; a tap opens the picture viewer. */
public class NineLayout extends ViewGroup {
    private int gap;

    public NineLayout(Context context) {
        this(context, null);
    }

    public NineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp gap, converted to pixels with the screen density.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setUrlList(List<String> list) {
        // Old cells are dropped first, so a second call replaces the grid instead of adding to it.
        removeAllViews();
        // An ArrayList copy, the type showImageBrowser takes; with 12 URLs only indexes 0 to 8 are
        // kept.
        final ArrayList<String> urls = new ArrayList<>(list.subList(0, Math.min(9, list.size())));
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(urls.get(i))
                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                    .into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.showImageBrowser(getContext(), v, position, urls);
                }
            });
            addView(image);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Two gaps sit between three cells: at width 320 and gap 8, each cell is (320 - 16) / 3 =
        // 101 pixels.
        int cell = (width - 2 * gap) / 3;
        // Rounds up: 4 children give (4 + 2) / 3 = 2 rows, 3 give 1, 0 give 0.
        int rows = (getChildCount() + 2) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // No children gives height 0; 2 rows of 101 with gap 8 give 2 * 101 + 8 = 210.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Index 4 falls in column 1 and row 1, so it sits one cell plus one gap in from the
            // left and down from the top.
            int left = (i % 3) * (child.getMeasuredWidth() + gap);
            int top = (i / 3) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
