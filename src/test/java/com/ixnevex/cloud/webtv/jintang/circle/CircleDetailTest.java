/*
 * Tests the detail screen of a single post. The cases cover its content, counts and first page of
 * comments, loading more, the failure masks and retry, the picture grid opening the viewer,
 * liking, following, replying and the redirect to sign-in. Each test opens the screen by route
 * with a post id. It then checks the shown text, the server's stored rows or the next started
 * activity.
 */
package com.ixnevex.cloud.webtv.jintang.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.jintang.view.EditBar;
import com.ixnevex.cloud.webtv.jintang.view.imagebrowser.MNImageBrowser;
import com.ixnevex.cloud.webtv.jintang.view.imagebrowser.MNImageBrowserActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleDetailTest extends AppTest {

    /**
     * Types into the EditBar's field (child 0) and taps its send button (child 1), relying on the
     * order in which EditBar adds them.
     */
    private static void send(Activity a, String text) {
        EditBar bar = a.findViewById(R.id.editbar);
        ((EditText) bar.getChildAt(0)).setText(text);
        Phone.click(bar.getChildAt(1));
    }

    /**
     * Counts stored rows whose key, read as a string, equals the value, so numeric ids are passed
     * as text.
     */
    private int rows(String name, String key, String value) {
        int n = 0;
        for (JsonElement e : server.db().getAsJsonArray(name)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) n++;
        }
        return n;
    }

    @Test
    public void openPostShowsContentAndCommentsThenLoadsMore() {
        Activity a = Phone.route("circle_detail", "id", "1");
        View root = a.findViewById(R.id.load_mask);
        for (String s : new String[]{"鲍勃", "今天在金堂老街吃到了超好吃的羊肉汤", "金堂县赵镇", "浏览12", "2人点赞", "评论 12", "看起来好好吃"}) {
            assertNotNull(s, findText(root, s));
        }
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Post 1 has 12 comments, and the first page shows 10 of them.
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        // The second page brings the list to all 12, and the footer is marked finished because
        // nothing is left.
        refresh.autoLoadmore();
        Phone.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(refresh.isLoadmoreFinished());
    }

    @Test
    public void failedLoadMoreSaysSoAndKeepsList() {
        Activity a = Phone.route("circle_detail", "id", "1");
        // The server goes down after the first page, so only the load-more request fails and the
        // 10 rows already shown stay.
        serverDown();
        ((SmartRefreshLayout) a.findViewById(R.id.refresh)).autoLoadmore();
        Phone.settle();
        assertEquals("网络异常，加载失败！", toast());
        assertEquals(10, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void pictureTapOpensViewer() {
        Activity a = Phone.route("circle_detail", "id", "9");
        ViewGroup grid = a.findViewById(R.id.nine_layout);
        // Post 9 has three pictures; tapping the middle one must open the viewer at index 1.
        assertEquals(3, grid.getChildCount());
        Phone.click(grid.getChildAt(1));
        // getNextStartedActivity returns the Intent Robolectric recorded instead of launching it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MNImageBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(MNImageBrowser.CURRENT_POSITION, -1));
    }

    @Test
    public void likeAndUnlikeChangeServerAndScreen() {
        Phone.login("dave");
        Activity a = Phone.route("circle_detail", "id", "1");
        View root = a.findViewById(R.id.load_mask);
        Phone.click(a.findViewById(R.id.praise_layout));
        // dave's like raises 2 to 3 on screen and on the server; the second tap takes it back to
        // 2.
        assertNotNull(findText(root, "3人点赞"));
        assertNotNull(findText(root, "已赞"));
        assertEquals(3, rows("likes", "topicId", "1"));

        Phone.click(a.findViewById(R.id.praise_layout));
        assertNotNull(findText(root, "2人点赞"));
        assertEquals(2, rows("likes", "topicId", "1"));
    }

    @Test
    public void followAuthorIsRecorded() {
        Phone.login("dave");
        Activity a = Phone.route("circle_detail", "id", "1");
        Phone.click(a.findViewById(R.id.to_chat));
        assertEquals("关注成功！", toast());
        // The author button on this screen sends a follow, and dave ends with exactly one follow
        // row.
        assertEquals(1, rows("follows", "username", "dave"));
    }

    @Test
    public void replyToCommentIsSentAndShownAfterReload() {
        Phone.login("dave");
        Activity a = Phone.route("circle_detail", "id", "3");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping a comment makes the next send a reply to it.
        Phone.click(list.getChildAt(0));
        send(a, "我也想去");

        assertEquals("评论成功！", toast());
        JsonObject last = server.db().getAsJsonArray("comments").get(server.db().getAsJsonArray("comments").size() - 1).getAsJsonObject();
        assertEquals("我也想去", last.get("content").getAsString());
        assertEquals("dave", last.get("username").getAsString());
        // The reply field names the comment answered; here it only has to be non-empty.
        assertTrue(last.get("reply").getAsString().length() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // The new row reads 回复, then the replied-to nickname, then the text.
        assertNotNull(findText(list, "回复" + ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.nickName)).getText() + "：我也想去"));
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) ((EditBar) a.findViewById(R.id.editbar)).getChildAt(0)).getText().toString());
    }

    @Test
    public void signedOutCommentGoesToSignIn() {
        Activity a = Phone.route("circle_detail", "id", "3");
        send(a, "你好");
        // Signed out, a send opens the login screen and stores nothing, so post 3 keeps its 2
        // comments.
        assertEquals(LoginNormalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, rows("comments", "topicId", "3"));
    }

    @Test
    public void unreachableServerShowsNoNetworkMaskAndRetryLoads() {
        serverDown();
        // The server is down before opening, so the first load itself fails and the mask shows the
        // network message.
        Activity a = Phone.route("circle_detail", "id", "1");
        View root = a.findViewById(R.id.load_mask);
        assertNotNull(findText(root, "网络异常，解析失败！"));

        serverUp();
        // Retry is tapped only after the server is back, and it loads the post.
        Phone.click(findText(root, "点击重试~~"));
        assertNotNull(findText(root, "今天在金堂老街吃到了超好吃的羊肉汤"));
    }

    @Test
    public void unknownPostShowsErrorMask() {
        // An id the server does not know gives the parse-error message instead of the network one.
        Activity a = Phone.route("circle_detail", "id", "999");
        assertNotNull(findText(a.findViewById(R.id.load_mask), "解析异常，获取失败！"));
    }
}
