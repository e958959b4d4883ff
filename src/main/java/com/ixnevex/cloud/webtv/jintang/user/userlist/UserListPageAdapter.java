/*
 * Feeds a ViewPager with a fixed list of fragments, one page each, with page titles supplied
 * separately through setData. The page count comes from the fragment list alone.
 */
package com.ixnevex.cloud.webtv.jintang.user.userlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserListPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles = new ArrayList<>();

    public UserListPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    public void setData(List<String> titles) {
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Until setData runs, the title list is empty, so this throws IndexOutOfBoundsException;
        // the title list needs at least as many entries as there are fragments.
        return mTitles.get(position);
    }
}
