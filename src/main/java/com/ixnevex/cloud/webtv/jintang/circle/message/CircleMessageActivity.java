/*
 * Message screen opened by the route circle_messages. It shows a tab strip over a pager of three
 * fixed pages: the chat list, interactions and notices. The tabs take their titles from the pager
 * adapter. Each creation also calls the presenter's systemMsgFlag once.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.circle.message.action.InteractionMessageFragment;
import com.ixnevex.cloud.webtv.jintang.circle.message.chat.ChatMessageFragment;
import com.ixnevex.cloud.webtv.jintang.circle.message.notice.NoticeMessageFragment;

@Route(value = "circle_messages")
public class CircleMessageActivity extends BaseActivity implements CircleMessageContract.CirclMessageView {
    @BindView(R.id.circle_message_tab)
    TabLayout mCircleMessageTab;
    @BindView(R.id.circle_message_view_page)
    ViewPager mCircleMessageViewPage;

    /**
     * Tab titles matched to mFragments by index; both arrays must keep the same length and order
     * because the adapter reads each by position.
     */
    private final String[] mTitles = {"私信", "互动", "通知"};
    /**
     * One page instance per tab, built together with the activity.
     */
    private final Fragment[] mFragments = {new ChatMessageFragment(), InteractionMessageFragment.newInstance(), NoticeMessageFragment.newInstance()};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_message);
        ButterKnife.bind(this);
        // FragmentPagerAdapter keeps pages it has already added in the fragment manager, so
        // getItem is consulted only the first time a position is shown.
        mCircleMessageViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // The tabs are filled from the adapter's page count and titles.
        mCircleMessageTab.setupWithViewPager(mCircleMessageViewPage);
        // The presenter is not kept; it exists only to send the flag, and that happens again on
        // every onCreate, including recreation.
        new CircleMessagePresenter(this).systemMsgFlag();
    }
}
