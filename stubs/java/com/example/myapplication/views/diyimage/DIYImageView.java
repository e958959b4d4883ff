// Replacement for the DIYImageView library view: a plain ImageView usable from XML.
package com.example.myapplication.views.diyimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DIYImageView extends ImageView {
    public DIYImageView(Context context) {
        super(context);
    }

    public DIYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DIYImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
