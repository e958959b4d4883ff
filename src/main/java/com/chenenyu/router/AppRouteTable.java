/*
 * Fills a caller-supplied map with eleven string route keys, each bound to an Activity class, so
 * that a key can later be resolved to the screen class to open. The table holds no state of its
 * own and writes only into the map it is given.
 */
package com.chenenyu.router;

import com.ixnevex.cloud.webtv.jintang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.jintang.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.jintang.activity.temp.detail.ActivityDetailActivity;
import com.ixnevex.cloud.webtv.jintang.activity.temp.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.jintang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.jintang.circle.complain.CircleComplainActivity;
import com.ixnevex.cloud.webtv.jintang.main.MainActivity;
import com.ixnevex.cloud.webtv.jintang.circle.message.CircleMessageActivity;
import com.ixnevex.cloud.webtv.jintang.circle.topicdetail.TopicDetailActivity;
import com.ixnevex.cloud.webtv.jintang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.jintang.user.userlist.UserListActivity;

import java.util.Map;

public class AppRouteTable implements RouteTable {

    /**
     * Each put replaces any value the map already holds for the same key, so these classes win
     * over earlier registrations. A null map fails with a NullPointerException on the first put.
     */
    public void handle(Map<String, Class<?>> routes) {
        routes.put("player_detail", PlayerDetailActivity.class);
        routes.put("login_normal", LoginNormalActivity.class);
        routes.put("activity_detail", ActivityDetailActivity.class);
        routes.put("main", MainActivity.class);
        routes.put("user_list", UserListActivity.class);
        // The keys are all distinct, so the order of these puts does not change the result.
        routes.put("circle_detail", CircleDetailActivity.class);
        routes.put("circle_user", CircleUserActivity.class);
        routes.put("circle_add", AddCircleActivity.class);
        routes.put("circle_complain", CircleComplainActivity.class);
        routes.put("circle_messages", CircleMessageActivity.class);
        routes.put("circle_topic", TopicDetailActivity.class);
    }
}
