/*
 * Builds a plain TextView for one field of a player's results, padded above and below.
 */
package com.ixnevex.cloud.webtv.jintang.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.jintang.entity.PlayerViewResultBean;

public class ViewUtils {

    /** One line "name：value" of a player's sign-up results. */
    public static View createShowView(Context context, PlayerViewResultBean bean) {
        TextView view = new TextView(context);
        // Converts 4 dp to pixels, e.g. at density 3.0 the padding is 12 px.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setText(bean.getName() + "：" + (bean.getValue() == null ? "" : bean.getValue()));
        return view;
    }
}
