/*
 * Tests the circle user page, opened by route "circle_user" with the user to show in
 * "dstusername". The tests check bob's header, the day headers, the text, picture and video row
 * layouts and paging until the end. They also check that follow and block toggle both the server
 * record and the button, that a signed-out follow opens sign-in, and that the no-network mask
 * offers a retry that loads the page.
 */
package com.ixnevex.cloud.webtv.jintang.circle.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.user.login.normal.LoginNormalActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000dp-tall screen lets at least five rows be laid out as RecyclerView children, which the
 * getChildAt calls below need.
 */
@Config(qualifiers = "h2000dp")
public class CircleUserTest extends AppTest {

    @Test
    public void bobsPageShowsHeaderDayHeadersRowTypesAndPages() {
        Activity page = Phone.route("circle_user", "dstusername", "bob");
        View root = page.findViewById(R.id.load_mask);
        assertNotNull(findText(root, "鲍勃"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // bob's first page: 21 text, 20 text (same day), 19 pictures, 14 text, 12 video, ...
        View txt = list.getChildAt(0), sameDay = list.getChildAt(1), pic = list.getChildAt(2), video = list.getChildAt(4);
        // The date view shows the day and the month together in one text, "05" followed by
        // "2024年1月".
        assertEquals("052024年1月", ((TextView) txt.findViewById(R.id.date)).getText().toString());
        // A text-only post hides the cover area entirely.
        assertEquals(View.GONE, txt.findViewById(R.id.cover_layout).getVisibility());
        // A post on the same day as the row above hides its date with INVISIBLE, which keeps its
        // space, rather than GONE.
        assertEquals(View.INVISIBLE, sameDay.findViewById(R.id.date).getVisibility());
        // A picture post shows its picture count (3 here) and no video tag.
        assertEquals("共3张", ((TextView) pic.findViewById(R.id.picture_num)).getText().toString());
        assertEquals(View.GONE, pic.findViewById(R.id.video_tag).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_tag).getVisibility());

        SmartRefreshLayout refresh = page.findViewById(R.id.refresh);
        refresh.autoLoadmore();
        Phone.settle();
        // One load-more brings the list to 11 items; a second adds none and marks loading as
        // finished.
        assertEquals(11, list.getAdapter().getItemCount());
        assertNotNull(findText(root, "今天在金堂老街吃到了超好吃的羊肉汤"));
        refresh.autoLoadmore();
        Phone.settle();
        assertTrue(refresh.isLoadmoreFinished());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void followThenUnfollowChangesServerAndButton() {
        Phone.login("dave");
        Activity page = Phone.route("circle_user", "dstusername", "bob");
        View follow = page.findViewById(R.id.follow_btn);
        Phone.click(follow);
        assertEquals("关注成功！", toast());
        assertNotNull(server.match("follows", "username", "dave", "dstUsername", "bob"));
        // The button's drawable is checked by the resource it was created from, which becomes
        // circle_follow_on after following.
        assertEquals(R.drawable.circle_follow_on, shadowOf(((ImageView) follow).getDrawable()).getCreatedFromResId());
        Phone.click(follow);
        assertEquals("取关成功！", toast());
        assertNull(server.match("follows", "username", "dave", "dstUsername", "bob"));
    }

    @Test
    public void blockThenUnblockChangesServerAndButton() {
        Phone.login("alice");
        Activity page = Phone.route("circle_user", "dstusername", "bob");
        TextView block = page.findViewById(R.id.block_btn);
        Phone.click(block);
        assertEquals("您已屏蔽该用户！", toast());
        assertNotNull(server.match("blocks", "username", "alice", "dstUsername", "bob"));
        // After blocking, the same button offers 取消屏蔽, and clicking it again removes the block
        // record.
        assertEquals("取消屏蔽", block.getText().toString());
        Phone.click(block);
        assertEquals("解除屏蔽成功！", toast());
        assertNull(server.match("blocks", "username", "alice", "dstUsername", "bob"));
    }

    @Test
    public void signedOutFollowOpensSignIn() {
        Activity page = Phone.route("circle_user", "dstusername", "bob");
        Phone.click(page.findViewById(R.id.follow_btn));
        // With no one signed in, follow starts the normal sign-in screen instead of calling the
        // server.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginNormalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsNoNetworkMaskAndReloadRetries() {
        serverDown();
        Activity page = Phone.route("circle_user", "dstusername", "bob");
        View root = page.findViewById(R.id.load_mask);
        // With the server down, the mask shows the failure text; once the server is back, tapping
        // 点击重试~~ loads bob's header.
        assertNotNull(findText(root, "网络异常，加载失败！"));
        serverUp();
        Phone.click(findText(root, "点击重试~~"));
        assertNotNull(findText(root, "鲍勃"));
    }
}
