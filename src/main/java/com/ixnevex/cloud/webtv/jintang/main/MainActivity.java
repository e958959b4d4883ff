/*
 * Starts the app's main screen. It first parses the bundled config and stores it under Hawk
 * "config", then puts two fragments, the circle home and the user center, into a ViewPager with
 * fixed tabs. Back presses go to the circle fragment first.
 */
package com.ixnevex.cloud.webtv.jintang.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.chenenyu.router.annotation.Route;
import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.jintang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.jintang.user.UserCenterFragment;
import com.ixnevex.cloud.webtv.jintang.user.userlist.UserListPageAdapter;
import com.orhanobut.hawk.Hawk;

import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** The start: the top-level fragments in tabs over a ViewPager, after the shipped config is stored. */
@Route("main")
public class MainActivity extends BaseActivity {
    private CircleHomeFragment mCircleHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundled JSON is parsed on every onCreate and overwrites the stored "config". Storing
        // it before setContentView means it is saved before the fragments are created.
        Hawk.put("config", new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.config),
                Charset.forName("UTF-8")), AppConfigBean.class));
        setContentView(R.layout.activity_main);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("圈子");
        // Keeps a reference to the circle fragment so onBackPressed can ask it first.
        fragments.add(mCircleHome = CircleHomeFragment.newInstance("圈子"));
        titles.add("个人中心");
        fragments.add(UserCenterFragment.newInstance());
        UserListPageAdapter adapter = new UserListPageAdapter(getSupportFragmentManager(), fragments);
        // The titles line up with the fragments by index, so the two lists must be filled in the
        // same order.
        adapter.setData(titles);
        ViewPager viewPager = (ViewPager) findViewById(R.id.main_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so neither fragment is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        // If the circle fragment returns true, it has handled the press and the activity stays
        // open.
        if (!mCircleHome.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
