/*
 * Tests the topic screen, opened by route "circle_topic" with the topic id as a String extra. The
 * tests check the header and the first list row for a seeded topic, and a new post made over HTTP
 * that shows after a pull-to-refresh. They also check that a comment is stored on the server and
 * echoed in the row, and the empty-state text for a topic with no posts. Row checks go through
 * firstRow, which reads laid-out children, so each one only sees what is on screen.
 */
package com.ixnevex.cloud.webtv.jintang.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import host.Phone;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class TopicDetailTest extends AppTest {

    /**
     * Returns the child at index 0 of the laid-out RecyclerView, which is the topmost visible row
     * and not necessarily adapter position 0; if no row is laid out this is null and the findText
     * checks on it fail.
     */
    private static View firstRow(Activity topic) {
        return ((RecyclerView) topic.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    @Test
    public void seededTopicShowsHeaderAndPosts() {
        Activity topic = Phone.route("circle_topic", "id", "1");
        assertNotNull(findText(topic.findViewById(R.id.topic_name).getRootView(), "#金堂美食#"));
        assertNotNull(findText(firstRow(topic), "爱丽丝"));
        assertNotNull(findText(firstRow(topic), "#金堂美食#求推荐好吃的兔头"));
    }

    @Test
    public void newPostAppearsAtTop() throws Exception {
        Activity topic = Phone.route("circle_topic", "id", "1");
        // The post is created straight on the server's /api, not through the screen, so the open
        // screen only learns of it through the refresh below; "tags" "1," files it under topic 1,
        // which is why the expected row text starts with "#金堂美食#".
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api").header("Host", "api.example")
                .post(new FormBody.Builder().add("method", "createTopic").add("username", "carol").add("content", "新开的兔头店")
                        .add("position", "").add("type", "1").add("tags", "1,").build()).build()).execute().close();
        ((SmartRefreshLayout) topic.findViewById(R.id.refresh)).autoRefresh();
        // Lets the refresh request and rebinding finish before the first row is read.
        Phone.settle();
        assertNotNull(findText(firstRow(topic), "#金堂美食#新开的兔头店"));
        assertNotNull(findText(firstRow(topic), "卡萝"));
    }

    @Test
    public void commentReachesServerAndShows() {
        Phone.login("alice");
        Activity topic = Phone.route("circle_topic", "id", "1");
        // The comment button opens an edit bar whose child 0 is used as the text field and child 1
        // as the send button, so the test depends on that child order.
        Phone.click(firstRow(topic).findViewById(R.id.comment));
        ViewGroup bar = topic.findViewById(R.id.editbar);
        ((EditText) bar.getChildAt(0)).setText("麻辣的最好");
        Phone.click(bar.getChildAt(1));
        assertEquals("评论成功！", toast());
        JsonArray comments = server.db().getAsJsonArray("comments");
        JsonObject last = comments.get(comments.size() - 1).getAsJsonObject();
        // The stored comment must carry 18, the id that the first row of topic 1 has on the
        // server, and not the topic's own id 1.
        assertEquals(18, last.get("topicId").getAsInt());
        assertEquals("alice", last.get("username").getAsString());
        // A comment sent from the row's button is stored with an empty reply field.
        assertEquals("", last.get("reply").getAsString());
        // The row echoes the comment as "nickname: text", using alice's display name rather than
        // her username.
        assertNotNull(findText(firstRow(topic), "爱丽丝: 麻辣的最好"));
    }

    @Test
    public void emptyTopicShowsEmptyState() {
        // Topic 3 has no posts on the server, so the list shows its empty-state text while the
        // header still shows the topic name.
        Activity topic = Phone.route("circle_topic", "id", "3");
        View root = topic.findViewById(R.id.topic_name).getRootView();
        assertNotNull(findText(root, "#随手拍#"));
        assertNotNull(findText(root, "该话题暂无动态！"));
    }
}
