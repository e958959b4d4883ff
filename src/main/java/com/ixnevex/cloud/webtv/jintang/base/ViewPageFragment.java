package com.ixnevex.cloud.webtv.jintang.base;

/** Base of the pages hosted in a ViewPager; they load lazily from setUserVisibleHint. */
public class ViewPageFragment extends BaseFragment {
}
