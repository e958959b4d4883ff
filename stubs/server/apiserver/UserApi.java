/*
 * Part of the API server stand-in (see ApiServer): users — fans and follows, follow/unfollow, new friends,
 * block/unblock, invite codes, the version check, and the chat kit's getUserInfo and conversations.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.Fail;
import static apiserver.ApiServer.envelope;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.param;
import static apiserver.ApiServer.text;

final class UserApi {
    private final ApiServer s;

    private UserApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        UserApi u = new UserApi(s);
        s.handle("fansList", p -> u.list(p, "dstUsername", "username"));
        s.handle("followList", p -> u.list(p, "username", "dstUsername"));
        s.handle("follow", p -> u.relate(p, "follows", true));
        s.handle("unfollow", p -> u.relate(p, "follows", false));
        s.handle("block", p -> u.relate(p, "blocks", true));
        s.handle("unblock", p -> u.relate(p, "blocks", false));
        s.handle("newFriends", u::newFriends);
        s.handle("versionUpdate", p -> s.rows("versions").deepCopy());
        s.handle("getUserInfo", u::getUserInfo);
        s.handle("conversations", u::conversations);
        s.handlePath("/App_Config/user/submitInviteCode", u::submitInviteCode);
    }

    private String name(Map<String, String> p, String param) {
        return s.user(p, param).get("username").getAsString();
    }

    /** fansList: rows whose dstUsername is the user, listing their username; followList the other way. */
    private JsonObject list(Map<String, String> p, String self, String other) {
        String me = name(p, "username");
        JsonArray a = new JsonArray();
        for (JsonElement e : s.rows("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get(self).getAsString().equals(me)) a.add(s.relatedUser(me, f.get(other).getAsString()));
        }
        return ok(a);
    }

    /** follow/unfollow/block/unblock: username → dstUsername; repeating one is harmless. */
    private JsonObject relate(Map<String, String> p, String coll, boolean on) {
        String me = name(p, "username");
        String dst = name(p, "dstUsername");
        if (me.equals(dst)) throw new Fail(500, coll.equals("follows") ? "不能关注自己" : "不能屏蔽自己");
        JsonObject row = s.match(coll, "username", me, "dstUsername", dst);
        if (on && row == null) {
            row = new JsonObject();
            row.addProperty("username", me);
            row.addProperty("dstUsername", dst);
            row.addProperty("gmtCreate", System.currentTimeMillis());
            s.rows(coll).add(row);
            if (coll.equals("follows")) s.interact(dst, 1, me, "", "", 0);
        } else if (!on && row != null) {
            s.remove(coll, row);
        }
        return ok();
    }

    /** Users the viewer neither follows nor blocked. */
    private JsonObject newFriends(Map<String, String> p) {
        String me = s.viewer(p, "username");
        JsonArray a = new JsonArray();
        for (JsonElement e : s.rows("users")) {
            String other = e.getAsJsonObject().get("username").getAsString();
            if (!other.equals(me) && !s.follows(me, other) && !s.blocks(me, other)) a.add(s.relatedUser(me, other));
        }
        return ok(a);
    }

    private JsonObject submitInviteCode(Map<String, String> p) {
        String me = name(p, "username");
        String code = param(p, "code").trim();
        JsonObject c = s.find("inviteCodes", "code", code);
        if (c == null) throw new Fail(500, "邀请码不存在");
        if (!c.get("valid").getAsBoolean()) throw new Fail(500, "邀请码已失效");
        if (s.find("invites", "username", me) != null) throw new Fail(500, "已提交过邀请码");
        JsonObject row = new JsonObject();
        row.addProperty("username", me);
        row.addProperty("code", code);
        row.addProperty("gmtCreate", System.currentTimeMillis());
        s.rows("invites").add(row);
        return ok();
    }

    /** Answers code 0 with {telphone, nickName, logo, username}; an unknown user is code 1. */
    private JsonObject getUserInfo(Map<String, String> p) {
        JsonObject u = s.find("users", "username", text(p, "username"));
        if (u == null) return envelope(1, "用户不存在: " + p.get("username"), null);
        JsonObject o = s.userJson(u.get("username").getAsString());
        o.add("telphone", u.get("telphone"));
        return envelope(0, "成功", o);
    }

    /** conversations: the chat client's conversations {id, members, lastMessage, lastMessageAt}, newest message first. */
    private JsonObject conversations(Map<String, String> p) {
        JsonPrimitive me = new JsonPrimitive(name(p, "clientId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.rows("conversations")) {
            if (e.getAsJsonObject().getAsJsonArray("members").contains(me)) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> c.get("lastMessageAt").getAsLong()).reversed());
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return ok(a);
    }
}
