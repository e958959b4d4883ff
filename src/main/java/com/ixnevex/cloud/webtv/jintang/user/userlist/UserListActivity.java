/*
 * Shows a two-tab screen that pairs a TabLayout with a ViewPager, with one UserListFragment per
 * page: list type 1 on the first tab and type 2 on the second. onCreate sets the layout, restyles
 * the status bar on newer devices, binds the views and then builds the pages in initView. onResume
 * and onPause report the start and end of the page to two analytics services under the same page
 * name.
 */
package com.ixnevex.cloud.webtv.jintang.user.userlist;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.user.userlist.fragment.UserListFragment;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@Route(value = "user_list")
public class UserListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private UserListPageAdapter mViewPageAdapter;//ViewPager适配器
    private List<Fragment> mFragmentList;
    private List<String> mList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // On API 23 and up the status bar is painted white, and the light-status-bar flag turns
        // its icons dark so they stay visible against white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to follow setContentView because the bound views come from that layout, and
        // initView uses them right after.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The mask goes straight to its success state because each fragment runs its own loading
        // mask for the list content.
        loadMask.setStatus(LoadingLayout.Success);
        mFragmentList = new ArrayList<>();
        mList = new ArrayList<>();
        // Titles and fragments are added in the same order, so the tab at index 0 carries the
        // first title over the type 1 fragment, and the tab at index 1 carries the second title
        // over the type 2 fragment.
        mList.add("关注");
        mList.add("粉丝");
        mFragmentList.add(UserListFragment.newInstance(1));
        mFragmentList.add(UserListFragment.newInstance(2));
        mViewPageAdapter = new UserListPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageAdapter.setData(mList);
        //给TabLayout绑定ViewPager
        tabLayout.setTabMode(TabLayout.MODE_FIXED);  //标签的模式
        viewPager.setAdapter(mViewPageAdapter);
        // With a limit of two and only two pages, both fragments stay alive once they are created,
        // so switching tabs does not rebuild either list.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager fills the tabs from the adapter's page titles, so it runs after the
        // adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        mViewPageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);//百度统计
        // The page name matches the one passed to onPageEnd in onPause, so each start is closed by
        // the matching end.
        StatService.onPageStart(this, "圈子用户列表");
        //友盟统计
        MobclickAgent.onPageStart("圈子用户列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);//百度统计
        StatService.onPageEnd(this, "圈子用户列表");
        //友盟统计
        MobclickAgent.onPageEnd("圈子用户列表");
        MobclickAgent.onPause(this);
    }
}
