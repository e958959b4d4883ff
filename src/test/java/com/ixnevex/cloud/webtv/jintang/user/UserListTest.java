/*
 * Tests the follow list screen, opened by route "user_list" while signed in as alice. One test
 * checks that unfollowing carol removes both the server record and her row while bob's row stays.
 * One checks that a recreated screen still shows the follow tab. One checks that the no-network
 * mask's retry loads the list once the server is back.
 */
package com.ixnevex.cloud.webtv.jintang.user;

import android.app.Activity;
import android.view.View;

import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.user.userlist.UserListActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class UserListTest extends AppTest {

    @Test
    public void followTabShowsServerUsersAndUnfollowRemovesOne() {
        Phone.login("alice");
        Activity list = Phone.route("user_list");
        View root = list.findViewById(R.id.viewPager);
        assertNotNull(findText(root, "鲍勃"));
        View carol = findText(root, "卡萝");
        assertNotNull(carol);

        // The follow button is looked up inside the row that holds carol's name, so the click acts
        // on her row only.
        Phone.click(((View) carol.getParent()).findViewById(R.id.follow_btn));
        assertEquals("取关成功！", toast());
        // No follow record from alice to carol may remain on the server.
        for (JsonElement f : server.db().getAsJsonArray("follows")) {
            JsonObject row = f.getAsJsonObject();
            assertFalse(row.get("username").getAsString().equals("alice") && row.get("dstUsername").getAsString().equals("carol"));
        }
        assertNull(findText(root, "卡萝"));
        assertNotNull(findText(root, "鲍勃"));
    }

    @Test
    public void recreatedScreenKeepsTheFollowTab() {
        Phone.login("alice");
        // Builds the activity directly, then destroys and recreates it, so the list must be
        // rebuilt from the recreated screen.
        Activity list = Robolectric.buildActivity(UserListActivity.class).setup().recreate().get();
        Phone.settle();
        View root = list.findViewById(R.id.viewPager);
        assertNotNull(findText(root, "卡萝"));
    }

    @Test
    public void unreachableServerShowsNoNetworkMaskAndReloadRetries() {
        Phone.login("alice");
        // The server is down before the screen opens, so the first load fails and shows the mask.
        serverDown();
        Activity list = Phone.route("user_list");
        View root = list.findViewById(R.id.viewPager);
        assertNotNull(findText(root, "网络异常，加载失败！"));

        serverUp();
        Phone.click(findText(root, "点击重试~~"));
        assertNotNull(findText(root, "鲍勃"));
    }
}
