/*
 * Shows pictures full screen in a black ViewPager built in code. The adapter makes one
 * fit-centered ImageView for each URL in the Intent, loaded through Glide with a fallback image if
 * the load fails. A tap on any picture closes the activity. The pager opens at the index passed
 * in, or 0 when none is given.
 */
package com.ixnevex.cloud.webtv.jintang.view.imagebrowser;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.jintang.R;

import java.util.ArrayList;
import java.util.List;

public class MNImageBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra(MNImageBrowser.IMAGE_URLS);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing URL list gives an empty pager instead of a crash.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(MNImageBrowserActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(MNImageBrowserActivity.this).load(urls.get(position))
                        .apply(new RequestOptions().error(R.drawable.mn_icon_load_fail)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's kept range are removed here, pairing with the
                // addView in instantiateItem.
                container.removeView((View) object);
            }
        });
        // Set before setContentView; ViewPager clamps an index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra(MNImageBrowser.CURRENT_POSITION, 0));
        setContentView(pager);
    }
}
