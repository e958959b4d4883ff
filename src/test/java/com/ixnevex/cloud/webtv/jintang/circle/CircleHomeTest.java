/*
 * Tests the circle tab of the main screen. The cases cover topic chips, the newest and friends
 * pages, paging to the end, liking, commenting, following, an empty topic list and an unreachable
 * server. openTab finds the CircleHomeFragment among the activity's fragments and stores it in
 * home, which page and page0 need, so openTab must run before page. row climbs from a piece of
 * text to its list row, which keeps each check inside one post. count filters a server collection
 * by key, value pairs.
 */
package com.ixnevex.cloud.webtv.jintang.circle;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;

import org.junit.Test;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleHomeTest extends AppTest {
    /**
     * Set by openTab and null until then.
     */
    private CircleHomeFragment home;

    /** The 圈子 tab of the start screen. */
    private View openTab() {
        AppCompatActivity a = (AppCompatActivity) Phone.route("main");
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // If several fragments match, the last one wins.
            if (f instanceof CircleHomeFragment) home = (CircleHomeFragment) f;
        }
        return home.getView();
    }

    private View page(int index) {
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(index);
        Phone.settle();
        // Takes the child fragment at the same index, which relies on the manager listing them in
        // page order.
        Fragment f = home.getChildFragmentManager().getFragments().get(index);
        return f.getView();
    }

    /** The post row holding this text. */
    private static View row(View root, String content) {
        View v = findText(root, content);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Rows of a server collection matching all key, value pairs. */
    private int count(String coll, String... kv) {
        int n = 0;
        for (JsonElement e : server.db().getAsJsonArray(coll)) {
            boolean match = true;
            // kv holds key, value pairs, so its length must be even; every pair must match for the
            // row to count.
            for (int i = 0; i < kv.length; i += 2) match &= e.getAsJsonObject().get(kv[i]).getAsString().equals(kv[i + 1]);
            if (match) n++;
        }
        return n;
    }

    @Test
    public void tabShowsTopicsAndNewestPosts() {
        View root = openTab();
        assertNotNull(findText(root, "#金堂美食#"));
        assertNotNull(findText(root, "#随手拍#"));
        View newest = page(0);
        assertNotNull(findText(row(newest, "周一加油！"), "鲍勃"));
        assertNotNull(findText(newest, "明天要降温了，注意保暖"));
    }

    @Test
    public void scrollingLoadsNextPageThenSaysNoMore() {
        View newest = page0();
        RecyclerView list = newest.findViewById(R.id.recyclerView);
        // A large scroll reaches the bottom and triggers the next page; 18 rows means the second
        // page arrived.
        list.scrollBy(0, 100000);
        Phone.settle();
        assertEquals(18, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        Phone.settle();
        // A second scroll finds nothing more, and the footer says so.
        assertNotNull(findText(newest, "没有更多数据了"));
    }

    @Test
    public void likeChangesServerCountAndRow() {
        Phone.login("alice");
        View like = row(page0(), "周一加油！").findViewById(R.id.like_btn);
        assertEquals("点赞", ((TextView) like).getText().toString());
        Phone.click(like);
        // The 周一加油！ row is post 21, and one like is now stored for it.
        assertEquals(1, count("likes", "topicId", "21"));
        // Looked up again through page(0), so the check reads the row as it is bound now.
        like = row(page(0), "周一加油！").findViewById(R.id.like_btn);
        // With likes the button shows the count; at zero it shows the word 点赞.
        assertEquals("1", ((TextView) like).getText().toString());

        Phone.click(like);
        assertEquals(0, count("likes", "topicId", "21"));
        assertEquals("点赞", ((TextView) row(page(0), "周一加油！").findViewById(R.id.like_btn)).getText().toString());
    }

    @Test
    public void likeSignedOutAsksToSignIn() {
        Phone.click(row(page0(), "周一加油！").findViewById(R.id.like_btn));
        // Signed out, the tap only shows a toast, and nothing is stored.
        assertEquals("尚未登录或登录已失效！", toast());
        assertEquals(0, count("likes", "topicId", "21"));
    }

    @Test
    public void commentReachesServerAndShowsInRow() {
        Phone.login("alice");
        View newest = page0();
        Phone.click(row(newest, "周一加油！").findViewById(R.id.comment));
        ViewGroup bar = newest.findViewById(R.id.editbar);
        // The comment button reveals the page's shared EditBar.
        assertTrue(bar.isShown());
        ((EditText) bar.getChildAt(0)).setText("加油");
        Phone.click(bar.getChildAt(1));
        assertEquals("评论成功！", toast());
        JsonObject last = last(server.db().getAsJsonArray("comments"));
        assertEquals("alice", last.get("username").getAsString());
        assertEquals(21, last.get("topicId").getAsInt());
        assertEquals("加油", last.get("content").getAsString());
        // The row shows the commenter's nickname before the text.
        assertNotNull(findText(row(newest, "周一加油！"), "爱丽丝: 加油"));
    }

    @Test
    public void followFromFriendPage() {
        Phone.login("alice");
        openTab();
        View friends = page(1);
        assertNotNull(findText(friends, "周一加油！"));
        // The follow button sits beside the name, under the same parent.
        ImageView follow = ((View) findText(friends, "大卫").getParent()).findViewById(R.id.follow_btn);
        Phone.click(follow);
        assertEquals("关注成功！", toast());
        assertEquals(1, count("follows", "username", "alice", "dstUsername", "dave"));
        // The button's image switches to the followed drawable.
        assertEquals(R.drawable.circle_follow_on, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noTopicsHidesStrip() {
        // Replacing tags with an empty array before the tab opens hides the topic strip, while
        // posts still load.
        server.db().add("tags", new JsonArray());
        View root = openTab();
        assertEquals(View.GONE, root.findViewById(R.id.app_bar).getVisibility());
        assertNotNull(findText(page(0), "周一加油！"));
    }

    @Test
    public void serverDownShowsNoNetworkAndReloadRetries() {
        // With the server down the tab shows the network message, and a retry after serverUp
        // reloads the topics.
        serverDown();
        View root = openTab();
        assertNotNull(findText(root, "网络异常，加载失败！"));
        serverUp();
        Phone.click(findText(root, "点击重试~~"));
        assertNotNull(findText(root, "#金堂美食#"));
    }

    private View page0() {
        openTab();
        return page(0);
    }

    private static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
