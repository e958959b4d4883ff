/*
 * Part of the API server stand-in (see ApiServer): the circle requests — tags, posts, comments, likes,
 * reports, upload token, the user page, notices and interaction messages.
 * Circle lists (topicList, friendTends, tagPage) hold text and video posts (types 1 and 3, the types the
 * home item views draw), newest first, without the posts of users the viewer blocked; the user page holds
 * all of the user's posts. Pages are 10 long.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static apiserver.ApiServer.Fail;
import static apiserver.ApiServer.intParam;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.param;
import static apiserver.ApiServer.text;

final class CircleApi {
    static final int PAGE = 10;
    static final String UP_PREFIX = "circle/";
    private final ApiServer s;

    private CircleApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        CircleApi c = new CircleApi(s);
        s.handle("tagList", p -> ok(c.tags()));
        s.handle("tagInfo", p -> ok(c.tagJson(c.tag(p))));
        s.handle("topicList", p -> c.circlePage(p, r -> true));
        s.handle("friendTends", p -> c.circlePage(p, r -> s.follows(text(p, "username"), author(r))));
        s.handle("tagPage", p -> {
            String tagId = c.tag(p).get("id").getAsString();
            return c.circlePage(p, r -> hasTag(r, tagId));
        });
        s.handle("topicInfo", c::topicInfo);
        s.handle("getPostInfo", c::getPostInfo);
        s.handle("loveTopic", p -> c.love(p, true));
        s.handle("cancleLove", p -> c.love(p, false));
        s.handle("createPost", c::createPost);
        s.handle("createTopic", c::createTopic);
        s.handle("getUpToken", c::getUpToken);
        s.handle("report", c::report);
        s.handle("ucenter", c::ucenter);
        s.handle("moreUserTopic", p -> {
            String dst = s.user(p, "dstUserName").get("username").getAsString();
            return ok(c.page(s.viewer(p, "username"), c.posts(r -> author(r).equals(dst)), intParam(p, "lastTopicId", 0)));
        });
        s.handle("messageNotice", c::messageNotice);
        s.handle("systemMsgFlag", c::systemMsgFlag);
        s.handle("interactList", p -> c.messages(p, "interactions"));
        s.handle("systemMsg", p -> c.messages(p, "notices"));
    }

    // ---- tags

    private JsonArray tags() {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.rows("tags")) a.add(tagJson(e.getAsJsonObject()));
        return a;
    }

    private JsonObject tag(Map<String, String> p) {
        JsonObject t = s.find("tags", "id", text(p, "tagId"));
        if (t == null) throw new Fail(404, "话题不存在: " + p.get("tagId"));
        return t;
    }

    private JsonObject tagJson(JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("id", t.get("id"));
        o.add("name", t.get("name"));
        o.add("pic", t.get("pic"));
        return o;
    }

    // ---- posts

    private static String author(JsonObject post) {
        return post.get("username").getAsString();
    }

    private static boolean hasTag(JsonObject post, String tagId) {
        for (JsonElement t : post.getAsJsonArray("tags")) if (t.getAsString().equals(tagId)) return true;
        return false;
    }

    private List<JsonObject> posts(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.rows("posts")) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingInt((JsonObject r) -> r.get("id").getAsInt()).reversed());
        return list;
    }

    private JsonObject circlePage(Map<String, String> p, Predicate<JsonObject> filter) {
        String viewer = s.viewer(p, "username");
        List<JsonObject> list = posts(r -> r.get("type").getAsInt() != 2 && !s.blocks(viewer, author(r)) && filter.test(r));
        return ok(page(viewer, list, intParam(p, "lastTopicId", 0)));
    }

    /** Up to 10 of the posts (newest first) whose id is below lastId (0 = from the start). */
    private JsonArray page(String viewer, List<JsonObject> newestFirst, int lastId) {
        JsonArray a = new JsonArray();
        for (JsonObject r : newestFirst) {
            if (a.size() < PAGE && (lastId <= 0 || r.get("id").getAsInt() < lastId)) a.add(post(r, viewer));
        }
        return a;
    }

    private JsonObject postRow(Map<String, String> p) {
        JsonObject r = s.find("posts", "id", text(p, "topicId"));
        if (r == null) throw new Fail(404, "帖子不存在: " + p.get("topicId"));
        return r;
    }

    /** CircleHomeBean: the stored post plus user, tagList, postList, postCount, loveCount and love (for viewer). */
    private JsonObject post(JsonObject r, String viewer) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            if (!e.getKey().equals("username") && !e.getKey().equals("tags")) o.add(e.getKey(), e.getValue().deepCopy());
        }
        String id = r.get("id").getAsString();
        o.add("user", s.userJson(author(r)));
        JsonArray tags = new JsonArray();
        for (JsonElement t : r.getAsJsonArray("tags")) {
            JsonObject tag = s.find("tags", "id", t.getAsString());
            if (tag != null) tags.add(tagJson(tag));
        }
        o.add("tagList", tags);
        JsonArray comments = new JsonArray();
        for (JsonObject c : comments(id, 0, Integer.MAX_VALUE)) comments.add(comment(c));
        o.add("postList", comments);
        o.addProperty("postCount", comments.size());
        int loves = 0;
        for (JsonElement e : s.rows("likes")) if (e.getAsJsonObject().get("topicId").getAsString().equals(id)) loves++;
        o.addProperty("loveCount", loves);
        o.addProperty("love", s.match("likes", "topicId", id, "username", viewer) != null);
        return o;
    }

    private JsonObject topicInfo(Map<String, String> p) {
        String viewer = s.viewer(p, "username");
        JsonObject r = postRow(p);
        r.addProperty("views", (r.has("views") ? r.get("views").getAsInt() : 0) + 1);
        JsonObject o = post(r, viewer);
        o.add("user", s.relatedUser(viewer, author(r)));
        return ok(o);
    }

    private JsonObject createTopic(Map<String, String> p) {
        String me = s.user(p, "username").get("username").getAsString();
        int type = intParam(p, "type", 0);
        if (type < 1 || type > 3) throw new Fail(400, "参数错误 type=" + p.get("type"));
        String content = text(p, "content");
        JsonArray tags = new JsonArray();
        for (String t : text(p, "tags").split(",")) {
            if (t.trim().isEmpty()) continue;
            Map<String, String> q = new java.util.HashMap<>();
            q.put("tagId", t.trim());
            tags.add(tag(q).get("id"));
        }
        JsonArray pics = new JsonArray();
        for (String u : text(p, "urls").split(",")) if (!u.trim().isEmpty()) pics.add(u.trim());
        if (type == 1 && content.trim().isEmpty()) throw new Fail(500, "内容不能为空");
        if (type != 1 && pics.size() == 0) throw new Fail(500, type == 2 ? "请上传图片" : "请上传视频");
        long now = System.currentTimeMillis();
        JsonObject r = new JsonObject();
        r.addProperty("id", s.nextId("posts"));
        r.addProperty("username", me);
        r.addProperty("type", type);
        r.addProperty("content", content);
        r.addProperty("position", text(p, "position"));
        r.addProperty("topicDate", now);
        r.addProperty("gmtCreate", now);
        r.addProperty("video", type == 3 ? pics.get(0).getAsString() : "");
        r.addProperty("videoThumb", type == 3 ? text(p, "videoThumb") : "");
        r.add("picList", type == 2 ? pics : new JsonArray());
        r.addProperty("preview", type == 2 ? pics.get(0).getAsString() : "");
        r.add("tags", tags);
        r.addProperty("priority", 1);
        r.addProperty("views", 0);
        s.rows("posts").add(r);
        return ok();
    }

    private JsonObject love(Map<String, String> p, boolean on) {
        String me = s.user(p, "username").get("username").getAsString();
        JsonObject post = postRow(p);
        String id = post.get("id").getAsString();
        JsonObject like = s.match("likes", "topicId", id, "username", me);
        if (on && like == null) {
            like = new JsonObject();
            like.add("topicId", post.get("id"));
            like.addProperty("username", me);
            like.addProperty("gmtCreate", System.currentTimeMillis());
            s.rows("likes").add(like);
            s.interact(author(post), 4, me, "", "", post.get("id").getAsInt());
        } else if (!on && like != null) {
            s.remove("likes", like);
        }
        return ok();
    }

    // ---- comments

    /** The post's comments with id above afterId, oldest first, at most max. */
    private List<JsonObject> comments(String topicId, int afterId, int max) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.rows("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("topicId").getAsString().equals(topicId) && c.get("id").getAsInt() > afterId) list.add(c);
        }
        list.sort(Comparator.comparingInt(c -> c.get("id").getAsInt()));
        return list.subList(0, Math.min(max, list.size()));
    }

    /** PostList: {id, type, user, reply (null for a plain comment), content, gmtCreate}. */
    private JsonObject comment(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("type", c.get("type"));
        o.add("user", s.userJson(c.get("username").getAsString()));
        String reply = c.get("reply").getAsString();
        o.add("reply", reply.isEmpty() ? null : s.userJson(reply));
        o.add("content", c.get("content"));
        o.add("gmtCreate", c.get("gmtCreate"));
        return o;
    }

    private JsonObject getPostInfo(Map<String, String> p) {
        String id = postRow(p).get("id").getAsString();
        JsonArray a = new JsonArray();
        for (JsonObject c : comments(id, intParam(p, "lastPostId", 0), PAGE)) a.add(comment(c));
        return ok(a);
    }

    private JsonObject createPost(Map<String, String> p) {
        String me = s.user(p, "username").get("username").getAsString();
        JsonObject post = postRow(p);
        String content = text(p, "content");
        if (content.trim().isEmpty()) throw new Fail(500, "评论内容不能为空");
        String reply = text(p, "reply").isEmpty() ? "" : s.user(p, "reply").get("username").getAsString();
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId("comments"));
        c.add("topicId", post.get("id"));
        c.addProperty("type", reply.isEmpty() ? 1 : 2);
        c.addProperty("username", me);
        c.addProperty("reply", reply);
        c.addProperty("content", content);
        c.addProperty("gmtCreate", System.currentTimeMillis());
        s.rows("comments").add(c);
        int link = post.get("id").getAsInt();
        if (!reply.isEmpty()) s.interact(reply, 3, me, reply, content, link);
        if (!author(post).equals(reply)) s.interact(author(post), 2, me, reply, content, link);
        return ok();
    }

    // ---- upload token, reports

    private JsonObject getUpToken(Map<String, String> p) {
        JsonObject t = new JsonObject();
        // Qiniu-shaped (access key:sign:policy), as the Qiniu SDK parses it before uploading.
        String policy = "{\"scope\":\"jintang\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // The middle part is the fixed text sign, unlike a token issued by Qiniu, where it is an
        // HMAC-SHA1 of the encoded policy made with a secret key and the first part is a real
        // access key. The Qiniu SDK can still split and read this token, but Qiniu's own upload
        // servers would not accept it.
        t.addProperty("uptoken", "uptoken-" + UUID.randomUUID() + ":sign:"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        t.addProperty("prefix", UP_PREFIX);
        JsonObject row = t.deepCopy();
        row.addProperty("gmtCreate", System.currentTimeMillis());
        s.rows("tokens").add(row);
        return ok(t);
    }

    private JsonObject report(Map<String, String> p) {
        String me = s.user(p, "username").get("username").getAsString();
        String type = param(p, "type");
        String objectId = text(p, "objectId");
        if (type.equals("1")) postRow(java.util.Collections.singletonMap("topicId", objectId));
        else if (type.equals("2") && s.find("comments", "id", objectId) == null) throw new Fail(404, "评论不存在: " + objectId);
        else if (type.equals("3")) s.user(p, "dstUsername");
        else if (!type.matches("[123]")) throw new Fail(400, "参数错误 type=" + type);
        JsonObject r = new JsonObject();
        r.addProperty("id", s.nextId("reports"));
        r.addProperty("username", me);
        r.addProperty("objectId", objectId);
        r.addProperty("type", Integer.parseInt(type));
        r.addProperty("content", text(p, "content"));
        r.addProperty("dstUsername", text(p, "dstUsername"));
        r.addProperty("gmtCreate", System.currentTimeMillis());
        s.rows("reports").add(r);
        return ok();
    }

    // ---- the user page

    /** CircleUCenterBean: {user{username,nickName,logo,follow,both}, follow, block, fansNum, followNum, topicNum, topics}. */
    private JsonObject ucenter(Map<String, String> p) {
        String viewer = s.viewer(p, "username");
        String dst = s.user(p, "dstUserName").get("username").getAsString();
        List<JsonObject> own = posts(r -> author(r).equals(dst));
        int fans = 0, follows = 0;
        for (JsonElement e : s.rows("follows")) {
            if (e.getAsJsonObject().get("dstUsername").getAsString().equals(dst)) fans++;
            if (e.getAsJsonObject().get("username").getAsString().equals(dst)) follows++;
        }
        JsonObject o = new JsonObject();
        o.add("user", s.relatedUser(viewer, dst));
        o.addProperty("follow", s.follows(viewer, dst));
        o.addProperty("block", s.blocks(viewer, dst));
        o.addProperty("fansNum", fans);
        o.addProperty("followNum", follows);
        o.addProperty("topicNum", own.size());
        o.add("topics", page(viewer, own, intParam(p, "lastTopicId", 0)));
        return ok(o);
    }

    // ---- notices and interaction messages

    private JsonObject messageNotice(Map<String, String> p) {
        String viewer = s.viewer(p, "username");
        boolean hasNew = false;
        for (String coll : new String[]{"notices", "interactions"}) {
            hasNew |= s.match(coll, "username", viewer, "seen", "false") != null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("hasNew", hasNew);
        return ok(o);
    }

    private JsonObject systemMsgFlag(Map<String, String> p) {
        String me = s.user(p, "username").get("username").getAsString();
        for (String coll : new String[]{"notices", "interactions"}) {
            for (JsonElement e : s.rows(coll)) {
                if (e.getAsJsonObject().get("username").getAsString().equals(me)) e.getAsJsonObject().addProperty("seen", true);
            }
        }
        return ok();
    }

    /** The viewer's notices or interactions, newest first, 10 with id below lastMsgId (0 = from the start). */
    private JsonObject messages(Map<String, String> p, String coll) {
        String viewer = s.viewer(p, "username");
        int lastId = intParam(p, "lastMsgId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.rows(coll)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("username").getAsString().equals(viewer) && (lastId <= 0 || m.get("id").getAsInt() < lastId)) list.add(m);
        }
        list.sort(Comparator.comparingInt((JsonObject m) -> m.get("id").getAsInt()).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject m : list.subList(0, Math.min(PAGE, list.size()))) a.add(coll.equals("notices") ? notice(m) : interaction(m));
        return ok(a);
    }

    /** CircleNoticeBean: {id, title, msg, gmt_create, type, linkId}. */
    private JsonObject notice(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "msg", "gmt_create", "type", "linkId"}) o.add(k, m.get(k));
        return o;
    }

    /** InteractionMessageBean: {id, type, gmtCreate, msg, linkId, pic, videoThumb, content, relation, reply}. */
    private JsonObject interaction(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "gmtCreate", "msg", "linkId"}) o.add(k, m.get(k));
        JsonObject post = s.find("posts", "id", m.get("linkId").getAsString());
        o.addProperty("pic", post == null ? "" : post.get("preview").getAsString());
        o.addProperty("videoThumb", post == null ? "" : post.get("videoThumb").getAsString());
        o.addProperty("content", post == null ? "" : post.get("content").getAsString());
        o.add("relation", s.userJson(m.get("actor").getAsString()));
        o.add("reply", s.userJson(m.get("replyTo").getAsString()));
        return o;
    }
}
