/*
 * Part of the API server stand-in (see ApiServer): the vote campaign (requests to MyConfig.HttpCodeUrl).
 * Collections: activities {id, title, cover, startTime, endTime, digest, images[{id, url, createTime}]}
 *   activityPlayers {id, actId, name, applyImage, results[{name, value}],
 *                    playerWorksList[{images[...], playerWorks{videoUrl, videoCover}}]}
 *   activityVotes {actId, playerId, username, gmtCreate}   one vote per user and player
 *   activityComments {id, actId, username, content, gmtCreate}
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static apiserver.ApiServer.Fail;
import static apiserver.ApiServer.intParam;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.text;

final class VoteApi {
    private final ApiServer s;

    private VoteApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        VoteApi v = new VoteApi(s);
        s.handle("getActivityDetails", v::details);
        s.handle("getActivityPlayerList", v::players);
        s.handle("getPlayerDetail", v::player);
        s.handle("voteActivityPlayer", v::vote);
        s.handle("getActivityComments", v::comments);
        s.handle("addActivityComment", v::addComment);
    }

    private String id(Map<String, String> p, String name) {
        return String.valueOf(intParam(p, name, 0));
    }

    private JsonObject activity(Map<String, String> p, String name) {
        JsonObject a = s.find("activities", "id", id(p, name));
        if (a == null) throw new Fail(404, "活动不存在");
        return a;
    }

    /** The signed-in user named by UserName; refused with msg when logged out. */
    private String user(Map<String, String> p, String msg) {
        if (text(p, "UserName").isEmpty()) throw new Fail(401, msg);
        return s.user(p, "UserName").get("username").getAsString();
    }

    private int count(String coll, String field, String value) {
        int n = 0;
        for (JsonElement e : s.rows(coll)) if (e.getAsJsonObject().get(field).getAsString().equals(value)) n++;
        return n;
    }

    /** getActivityDetails: SiteID, ActivityID, UserName; number = players signed up. */
    private JsonObject details(Map<String, String> p) {
        JsonObject a = activity(p, "ActivityID").deepCopy();
        a.addProperty("number", count("activityPlayers", "actId", a.get("id").getAsString()));
        return ok(a);
    }

    /** getActivityPlayerList: siteID, activityId → [{id, name, applyImage, voteNumber}]. */
    private JsonObject players(Map<String, String> p) {
        String act = activity(p, "activityId").get("id").getAsString();
        JsonArray a = new JsonArray();
        for (JsonElement e : s.rows("activityPlayers")) {
            JsonObject pl = e.getAsJsonObject();
            if (!pl.get("actId").getAsString().equals(act)) continue;
            JsonObject o = new JsonObject();
            o.add("id", pl.get("id"));
            o.add("name", pl.get("name"));
            o.add("applyImage", pl.get("applyImage"));
            o.addProperty("voteNumber", count("activityVotes", "playerId", pl.get("id").getAsString()));
            a.add(o);
        }
        return ok(a);
    }

    /** getPlayerDetail: SiteID, playerId → {player{id, name}, voteNumber, results, playerWorksList}. */
    private JsonObject player(Map<String, String> p) {
        JsonObject pl = s.find("activityPlayers", "id", id(p, "playerId"));
        if (pl == null) throw new Fail(404, "选手不存在");
        JsonObject player = new JsonObject();
        player.add("id", pl.get("id"));
        player.add("name", pl.get("name"));
        JsonObject o = new JsonObject();
        o.add("player", player);
        o.addProperty("voteNumber", count("activityVotes", "playerId", pl.get("id").getAsString()));
        o.add("results", pl.get("results").deepCopy());
        o.add("playerWorksList", pl.get("playerWorksList").deepCopy());
        return ok(o);
    }

    /** voteActivityPlayer: SiteID, ActivityID, PlayerID, UserName; a second vote for the same player is refused. */
    private JsonObject vote(Map<String, String> p) {
        String user = user(p, "请先登录后再投票！");
        String act = id(p, "ActivityID");
        String player = id(p, "PlayerID");
        if (s.match("activityPlayers", "id", player, "actId", act) == null) throw new Fail(404, "选手不存在");
        if (s.match("activityVotes", "playerId", player, "username", user) != null) {
            throw new Fail(500, "您已经为该选手投过票了！");
        }
        JsonObject v = new JsonObject();
        v.addProperty("actId", Integer.parseInt(act));
        v.addProperty("playerId", Integer.parseInt(player));
        v.addProperty("username", user);
        v.addProperty("gmtCreate", System.currentTimeMillis());
        s.rows("activityVotes").add(v);
        return ok();
    }

    /** getActivityComments: SiteID, ActivityID → [{id, username, nickName, logo, content, gmtCreate}], newest first. */
    private JsonObject comments(Map<String, String> p) {
        String act = activity(p, "ActivityID").get("id").getAsString();
        JsonArray a = new JsonArray();
        for (JsonElement e : s.rows("activityComments")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("actId").getAsString().equals(act)) continue;
            JsonObject o = s.userJson(c.get("username").getAsString());
            o.add("id", c.get("id"));
            o.add("content", c.get("content"));
            o.add("gmtCreate", c.get("gmtCreate"));
            a.add(o);
        }
        JsonArray newest = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) newest.add(a.get(i));
        return ok(newest);
    }

    /** addActivityComment: SiteID, ActivityID, UserName, content. */
    private JsonObject addComment(Map<String, String> p) {
        String user = user(p, "请先登录后再评论！");
        String act = activity(p, "ActivityID").get("id").getAsString();
        String content = text(p, "content").trim();
        if (content.isEmpty()) throw new Fail(500, "评论内容不能为空！");
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId("activityComments"));
        c.addProperty("actId", Integer.parseInt(act));
        c.addProperty("username", user);
        c.addProperty("content", content);
        c.addProperty("gmtCreate", System.currentTimeMillis());
        s.rows("activityComments").add(c);
        return ok();
    }
}
