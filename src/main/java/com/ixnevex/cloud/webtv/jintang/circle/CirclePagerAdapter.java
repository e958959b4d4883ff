package com.ixnevex.cloud.webtv.jintang.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixnevex.cloud.webtv.jintang.user.userlist.UserListPageAdapter;

import java.util.List;

/** The 圈子 tab's two pages with their titles; the same pager adapter as the user lists. */
public class CirclePagerAdapter extends UserListPageAdapter {

    public CirclePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
