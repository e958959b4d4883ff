/*
 * Tests the voting campaign screens against the local API server. The campaign page shows seeded
 * entries and posts a comment. A vote from the player screen raises the count on the server, on
 * the button and on the campaign list. A vote the server refuses shows the server's message and
 * changes nothing. Phone drives sign-in, routing and clicks, and server.db() is read to check the
 * stored collections.
 */
package com.ixnevex.cloud.webtv.jintang.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;

import org.junit.Test;

import java.time.Duration;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class VoteCampaignTest extends AppTest {

    /** The player screen loads 500 ms after it opens. */
    private static Activity loaded(Activity player) {
        // 600 ms covers the 500 ms delay with margin before Phone.settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Phone.settle();
        return player;
    }

    private static String voteText(Activity player) {
        return ((TextView) player.findViewById(R.id.player_vote)).getText().toString();
    }

    @Test
    public void campaignShowsSeedDataAndSendsComment() {
        Phone.login("dave");
        Activity act = Phone.route("activity_detail", "actId", 1);
        View root = act.getWindow().getDecorView();
        assertNotNull(findText(root, "金堂最美笑脸评选"));
        assertNotNull(findText(root, "参与人数：3人"));
        assertNotNull(findText(root, "李明"));
        // The seeded vote line shows that the page reads the signed-in user's own voting state.
        assertNotNull(findText(root, "已为张晓投票"));

        Phone.click(act.findViewById(R.id.act_show_input_layout));
        ((EditText) act.findViewById(R.id.act_comment_edit)).setText("我也来投一票");
        Phone.click(act.findViewById(R.id.send_comment));
        // The toast and the new row show that the comment reached the server and the list
        // refreshed; the last stored row must carry the sender's name.
        assertEquals("评论成功！", toast());
        assertNotNull(findText(root, "我也来投一票"));
        JsonArray comments = server.db().getAsJsonArray("activityComments");
        assertEquals("dave", comments.get(comments.size() - 1).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void voteFromCampaignRaisesServerCountButtonAndList() {
        Phone.login("carol");
        Activity act = Phone.route("activity_detail", "actId", 1);
        View root = act.getWindow().getDecorView();
        assertNotNull(findText(root, "2票"));
        // The name's parent is the clickable row that opens the player screen.
        Phone.click((View) findText(root, "张晓").getParent());
        Activity player = loaded(Phone.startNext(act));
        assertNotNull(findText(player.getWindow().getDecorView(), "参赛宣言：笑一笑，十年少"));
        assertEquals(3, ((RecyclerView) player.findViewById(R.id.player_image_work)).getAdapter().getItemCount());
        // Before voting, the button shows the server's count of 2, matching the 2票 on the list.
        assertEquals("(2)投票", voteText(player));

        Phone.click(player.findViewById(R.id.player_vote));
        assertEquals("(3)投票", voteText(player));
        // Three seeded votes plus carol's make four.
        assertEquals(4, server.db().getAsJsonArray("activityVotes").size());
        // The campaign screen, still underneath, updates its own count too.
        assertNotNull(findText(root, "3票"));
    }

    @Test
    public void refusedVoteShowsServerMessage() {
        Phone.login("alice");
        Activity player = Phone.route("player_detail", "playerId", 1, "applyImage", "", "actId", 1);
        // A click before the screen has loaded does nothing: the stored vote count stays at 3.
        Phone.click(player.findViewById(R.id.player_vote));
        assertEquals(3, server.db().getAsJsonArray("activityVotes").size());
        loaded(player);
        Phone.click(player.findViewById(R.id.player_vote));
        // alice has already voted for this entrant, so the server refuses; the button and the
        // store keep their counts.
        assertEquals("您已经为该选手投过票了！", toast());
        assertEquals("(2)投票", voteText(player));
        assertEquals(3, server.db().getAsJsonArray("activityVotes").size());
    }
}
