/*
 * Opens the full-screen image browser activity, packing the URL list and the starting index into
 * the Intent under the two key constants that MNImageBrowserActivity reads back.
 */
package com.ixnevex.cloud.webtv.jintang.view.imagebrowser;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

public class MNImageBrowser {
    public static final String IMAGE_URLS = "imageUrls";
    public static final String CURRENT_POSITION = "currentPosition";

    public static void showImageBrowser(Context context, View view, int position, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        intent.putStringArrayListExtra(IMAGE_URLS, imageUrls);
        intent.putExtra(CURRENT_POSITION, position);
        context.startActivity(intent);
    }
}
