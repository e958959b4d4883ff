/*
 * Tests the message centre, opened by route "circle_messages", whose ViewPager holds chats at
 * index 0, interactions at 1 and notices at 2. page opens a fresh screen, switches to a page and
 * returns the pager as the root for text searches. hasNew asks the server directly for the badge
 * flag, so it reflects only server state. assertRouted checks the next activity the app started,
 * or the Router log when the target screen is not registered.
 */
package com.ixnevex.cloud.webtv.jintang.circle.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

import apiserver.ApiServer;
import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleMessageTest extends AppTest {

    /**
     * Each call routes a new screen, and screens opened earlier are left open.
     */
    private View page(int index) {
        Activity a = Phone.route("circle_messages");
        ((ViewPager) a.findViewById(R.id.circle_message_view_page)).setCurrentItem(index);
        Phone.settle();
        return a.findViewById(R.id.circle_message_view_page);
    }

    private static void loadMore(View root, int refreshId) {
        ((SmartRefreshLayout) root.findViewById(refreshId)).autoLoadmore();
        Phone.settle();
    }

    /** The home badge's request: messageNotice's hasNew for this user. */
    private boolean hasNew(String user) throws Exception {
        try (InputStream in = new URL(server.url() + "/api?method=messageNotice&siteId=57&username=" + user).openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject().getAsJsonObject("data").get("hasNew").getAsBoolean();
        }
    }

    @Test
    public void openingClearsOnlyMyBadge() throws Exception {
        Phone.login("alice");
        // alice starts with a new-message flag; opening the chat page while signed in as alice
        // clears hers, while bob's flag stays set.
        assertTrue(hasNew("alice"));
        page(0);
        assertFalse(hasNew("alice"));
        assertTrue(hasNew("bob"));
    }

    @Test
    public void interactionsListAndLoadMore() {
        Phone.login("alice");
        View root = page(1);
        RecyclerView list = root.findViewById(R.id.interaction_message_list);
        // The first page has 10 rows; one load-more adds 2, making 12. A second load-more adds
        // none, leaves 12 and shows 暂无更多.
        assertEquals(10, list.getAdapter().getItemCount());
        assertNotNull(findText(root, "赞了你"));
        assertNotNull(findText(root, "回复 我 : 谢谢分享"));
        assertNotNull(findText(root, "回复 卡萝 : 说得对"));

        loadMore(root, R.id.interaction_message_refresh);
        assertEquals(12, list.getAdapter().getItemCount());
        loadMore(root, R.id.interaction_message_refresh);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("暂无更多", toast());

        Phone.click(list.findViewHolderForAdapterPosition(0).itemView);
        // Row 0 links to post 13, so tapping it should route to circle_detail with id "13".
        assertRouted("circle_detail", "13");

        // A row that showed a post, reused for a follow, shows none.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Rebinds the holder of row 0 to positions 0, 1, 2 and onwards until it shows the first
        // "关注了你" item, so that holder has held post rows before it holds the follow row.
        for (int i = 0; !"关注了你".equals(((TextView) row.itemView.findViewById(R.id.interaction_content)).getText().toString()); i++) {
            list.getAdapter().onBindViewHolder(row, i);
        }
        assertFalse(row.itemView.findViewById(R.id.topic_content).isShown());
        assertFalse(row.itemView.findViewById(R.id.topic_image).isShown());
    }

    @Test
    public void interactionFailureShowsToast() {
        Phone.login("alice");
        // The server is down before the page loads, so the interaction request fails and the page
        // shows 获取失败.
        serverDown();
        page(1);
        assertEquals("获取失败", toast());
    }

    @Test
    public void noticesListLoadMoreAndDetailRoutes() {
        Phone.login("alice");
        View root = page(2);
        RecyclerView list = root.findViewById(R.id.notice_message_list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertNotNull(findText(root, "你的帖子上了热门"));

        // Row 0 is a notice about a post and row 1 a notice about a topic, so their detail buttons
        // route to circle_detail 13 and circle_topic 1.
        View post = list.findViewHolderForAdapterPosition(0).itemView;
        View topic = list.findViewHolderForAdapterPosition(1).itemView;
        Phone.click(post.findViewById(R.id.notice_details));
        assertRouted("circle_detail", "13");
        Phone.click(topic.findViewById(R.id.notice_details));
        assertRouted("circle_topic", "1");

        loadMore(root, R.id.notice_message_refresh);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void noticePageTakesANullPageAndAnAnswerAfterItsViewIsGone() {
        Phone.login("alice");
        // Replaces the systemMsg answer with a success whose data is JSON null; the notice list
        // must treat that as empty.
        server.handle("systemMsg", p -> ApiServer.ok(JsonNull.INSTANCE));
        View root = page(2);
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.notice_message_list)).getAdapter().getItemCount());

        Activity a = Phone.route("circle_messages");
        ViewPager pager = a.findViewById(R.id.circle_message_view_page);
        // Moves to the notice page and away again before settling, so its load is answered after
        // the page has left; the test passes if that answer throws nothing and the screen stays
        // open.
        pager.setCurrentItem(2);
        pager.setCurrentItem(0);
        Phone.settle();
        assertFalse(a.isFinishing());
    }

    @Test
    public void chatPageListsMyConversationsWithProfilesNewestFirst() {
        RecyclerView list = page(0).findViewById(R.id.fragment_conversation_srl_view);
        // Signed out, the chat list has no rows.
        assertEquals(0, list.getAdapter().getItemCount());

        // Adds a conversation with a member that has no profile and a lastMessageAt of 1, the
        // oldest value, so this row is expected last and under the raw username "ghost".
        server.db().getAsJsonArray("conversations").add(new JsonParser().parse(
                "{\"id\":\"c9\",\"members\":[\"alice\",\"ghost\"],\"lastMessage\":\"在吗\",\"lastMessageAt\":1}"));
        Phone.login("alice");
        list = page(0).findViewById(R.id.fragment_conversation_srl_view);
        // 3 rows are the two conversations alice already has plus the one added above, with the
        // newest first.
        assertEquals(3, list.getAdapter().getItemCount());
        String[][] rows = {{"卡萝", "冒菜馆在十里大道上"}, {"鲍勃", "周六一起去吃羊肉汤？"}, {"ghost", "在吗"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.conversation_name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.conversation_message)).getText().toString());
        }
    }

    /** The app asked for the route with this id; a route whose screen is not in the build is only logged. */
    private static void assertRouted(String key, String id) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When no screen is registered for the key, the app starts nothing and Router's latest log
        // line names the missing route.
        if (Router.getTarget(key) == null) {
            assertNull(i);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Router");
            assertEquals("route not found: " + key, logs.get(logs.size() - 1).msg);
            return;
        }
        // Otherwise the started intent must target the registered class and carry the id as a
        // String extra.
        assertEquals(Router.getTarget(key).getName(), i.getComponent().getClassName());
        assertEquals(id, i.getStringExtra("id"));
    }
}
