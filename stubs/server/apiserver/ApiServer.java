/*
 * Stand-in for the servers the app talks to (api, testsocietyapi(.portal), circle-api, society, usercenter,
 * conf.portal and upload .example hosts): one small in-memory HTTP server. The app's client sends
 * every .example request here with the original host in the Host header.
 *
 * State (db(), a Gson JsonObject seeded from stubs/server/seed.json; every answer is computed from it):
 *   users        {username, nickName, logo, telphone}
 *   follows      {username, dstUsername, gmtCreate}            username follows dstUsername
 *   blocks       {username, dstUsername, gmtCreate}            username blocked dstUsername
 *   tags         {id, name, pic}
 *   posts        {id, username, type 1 text|2 pictures|3 video, content, position, topicDate, gmtCreate,
 *                 video, videoThumb, picList[url], preview, tags[tagId], priority, views}
 *   comments     {id, topicId, type 1 comment|2 reply, username, reply (username or ""), content, gmtCreate}
 *   likes        {topicId, username, gmtCreate}
 *   notices      {id, username, title, msg, gmt_create, type 1|2 tag|3 post, linkId, seen}
 *   interactions {id, username (receiver), type 1 follow|2 comment|3 reply to me|4 like, actor, replyTo,
 *                 msg, linkId, gmtCreate, seen}
 *   inviteCodes  {code, valid}      invites {username, code, gmtCreate}
 *   conversations {id, members[username], lastMessage, lastMessageAt}   the chat kit's conversations
 *   versions     {versionname, versioncode, url}
 *   reports      {id, username, objectId, type, content, dstUsername, gmtCreate}
 *   tokens       {uptoken, prefix, gmtCreate}
 *   uploads      {key, url, contentType, size, hash, gmtCreate}  (bytes kept beside the JSON, served at
 *                 http://upload.example/<key>; blocks of a block upload are kept in memory until its mkfile)
 *
 * Routing: /api, /interface and /App_Config/interface dispatch on the `method` parameter (query for GET, form
 * for POST) whatever the host; other paths go to handlePath handlers; on host upload.example (and on any path
 * left) a multipart POST is the Qiniu form upload, a POST to /mkblk, /bput or /mkfile is the Qiniu SDK's block
 * upload (files above its 4 MB threshold; it sends the api.server host, not upload.example), and a GET serves
 * a stored file.
 * A new area: a class with `static void register(ApiServer s)` calling s.handle("name", p -> ApiServer.ok(...))
 * (throw ApiServer.Fail for an app error), added to the constructor's register calls; its seed rows go in seed.json.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {

    /** Answers one request: gets the parameters, returns the whole JSON body. Throw {@link Fail} for an app error. */
    public interface Handler {
        JsonElement handle(Map<String, String> p);
    }

    /** An app error: HTTP 200 with {"code":code,"message":message,"data":null}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final String UPLOAD_HOST = "upload.example";
    public static final String UPLOAD_URL = "http://upload.example/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> methods = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> blocks = new HashMap<>();
    private final JsonObject db;
    private HttpServer http;

    private ApiServer() throws IOException {
        db = new JsonParser().parse(readSeed()).getAsJsonObject();
        for (JsonElement e : rows("uploads")) {
            JsonObject u = e.getAsJsonObject();
            byte[] bytes = u.has("color") ? png(48, 48, Integer.parseInt(u.get("color").getAsString().substring(1), 16))
                    : pattern(u.has("size") ? u.get("size").getAsInt() : 1024);
            describe(u, u.get("key").getAsString(), bytes);
            files.put(u.get("key").getAsString(), bytes);
        }
        CircleApi.register(this);
        UserApi.register(this);
        VoteApi.register(this);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.http.createContext("/", s::exchange);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state (see the header for the collections). */
    public JsonObject db() {
        return db;
    }

    /** Registers a handler for ?method=name on /api, /interface and /App_Config/interface. */
    public void handle(String method, Handler h) {
        methods.put(method, h);
    }

    /** Registers a handler for a request path such as /App_Config/user/submitInviteCode. */
    public void handlePath(String path, Handler h) {
        paths.put(path, h);
    }

    // ---- request handling

    private synchronized void exchange(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            boolean uploadHost = host.equals(UPLOAD_HOST);
            if (!uploadHost && (path.equals("/api") || path.equals("/interface") || path.endsWith("/App_Config/interface"))) {
                Map<String, String> p = params(ex, type, body);
                String method = p.get("method");
                Handler h = method == null ? null : methods.get(method);
                send(ex, 200, "application/json;charset=utf-8", call(h, p, method == null ? "缺少参数 method" : "未知的 method: " + method));
            } else if (!uploadHost && paths.containsKey(path)) {
                send(ex, 200, "application/json;charset=utf-8", call(paths.get(path), params(ex, type, body), ""));
            } else if (ex.getRequestMethod().equals("POST") && type.startsWith("multipart/form-data")) {
                upload(ex, type, body);
            } else if (ex.getRequestMethod().equals("POST") && path.matches("/(mkblk|bput|mkfile)/.*")) {
                blockUpload(ex, path, body);
            } else if (files.containsKey(path.substring(1))) {
                String key = path.substring(1);
                String ct = find("uploads", "key", key).get("contentType").getAsString();
                send(ex, 200, ct, ex.getRequestMethod().equals("HEAD") ? new byte[0] : files.get(key));
            } else {
                send(ex, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] call(Handler h, Map<String, String> p, String missing) {
        JsonElement out;
        try {
            if (h == null) throw new Fail(400, missing);
            out = h.handle(p);
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
        }
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    /** Qiniu form upload: fields token, key, file; answers {"key","hash"}. */
    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileType = "application/octet-stream";
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (Object[] part : multipart(body, boundary)) {
            String headers = (String) part[0];
            String name = headers.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                file = (byte[]) part[1];
                if (headers.toLowerCase().contains("content-type:")) {
                    fileType = headers.replaceFirst("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1").trim();
                }
            } else {
                fields.put(name, new String((byte[]) part[1], StandardCharsets.UTF_8));
            }
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        if (file == null) {
            status = 400;
            answer.addProperty("error", "file is missing");
        } else if (fields.get("token") == null || find("tokens", "uptoken", fields.get("token")) == null) {
            status = 401;
            answer.addProperty("error", "bad token");
        } else {
            answer = store(fields.get("key"), file, fileType);
        }
        send(ex, status, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Qiniu block upload (what the SDK sends above its size threshold), header "Authorization: UpToken <token>":
     * /mkblk/<blockSize> and /bput/<ctx>/<offset> carry a chunk and answer {ctx, checksum, crc32, offset, host};
     * /mkfile/<fileSize>[/mimeType/<b64>][/fname/<b64>][/key/<b64>][/x:name/<b64>] carries the blocks' last ctx
     * joined by commas and answers {"key","hash"}.
     */
    private void blockUpload(HttpExchange ex, String path, byte[] body) throws IOException {
        String[] parts = path.split("/");
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        JsonObject answer = new JsonObject();
        int status = 200;
        if (!auth.startsWith("UpToken ") || find("tokens", "uptoken", auth.substring(8)) == null) {
            status = 401;
            answer.addProperty("error", "bad token");
        } else if (parts[1].equals("mkfile")) {
            Map<String, String> named = new HashMap<>();
            for (int i = 3; i + 1 < parts.length; i += 2) {
                named.put(parts[i], new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                byte[] block = blocks.remove(ctx);
                if (block != null) file.write(block, 0, block.length);
            }
            if (file.size() != Long.parseLong(parts[2])) {
                status = 400;
                answer.addProperty("error", "file size mismatch");
            } else {
                String key = named.get("key");
                String guessed = key == null ? null : URLConnection.guessContentTypeFromName(key);
                answer = store(key, file.toByteArray(), named.containsKey("mimeType") ? named.get("mimeType")
                        : guessed != null ? guessed : "application/octet-stream");
            }
        } else {
            byte[] prev = parts[1].equals("mkblk") ? new byte[0] : blocks.get(parts[2]);
            if (prev == null || parts[1].equals("bput") && prev.length != Integer.parseInt(parts[3])) {
                status = 400;
                answer.addProperty("error", "unknown ctx or offset");
            } else {
                byte[] block = Arrays.copyOf(prev, prev.length + body.length);
                System.arraycopy(body, 0, block, prev.length, body.length);
                blocks.remove(parts[2]);
                String ctx = UUID.randomUUID().toString();
                blocks.put(ctx, block);
                CRC32 crc = new CRC32();
                crc.update(body);
                answer.addProperty("ctx", ctx);
                answer.addProperty("checksum", sha1(body));
                answer.addProperty("crc32", crc.getValue());
                answer.addProperty("offset", block.length);
                answer.addProperty("host", UPLOAD_URL.substring(0, UPLOAD_URL.length() - 1));
            }
        }
        send(ex, status, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps an uploaded file under key (its sha1 when empty) and answers {"key","hash"}. */
    private JsonObject store(String key, byte[] file, String contentType) {
        if (key == null || key.isEmpty()) key = sha1(file);
        JsonObject row = find("uploads", "key", key);
        if (row == null) rows("uploads").add(row = new JsonObject());
        describe(row, key, file);
        row.addProperty("contentType", contentType);
        row.addProperty("gmtCreate", System.currentTimeMillis());
        files.put(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", row.get("hash").getAsString());
        return answer;
    }

    private static void describe(JsonObject row, String key, byte[] bytes) {
        row.addProperty("key", key);
        row.addProperty("url", UPLOAD_URL + key);
        row.addProperty("size", bytes.length);
        row.addProperty("hash", sha1(bytes));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(HttpExchange ex, String type, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Parts of a multipart body as {headers String, content byte[]}. */
    private static List<Object[]> multipart(byte[] body, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            parts.add(new Object[]{new String(body, start, headEnd - start, StandardCharsets.UTF_8),
                    Arrays.copyOfRange(body, headEnd + 4, next - 2)});
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers for handlers

    public static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        return envelope(200, "成功", data);
    }

    public static JsonObject ok() {
        return ok(JsonNull.INSTANCE);
    }

    /** A collection of the state, created empty when missing. */
    public JsonArray rows(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row whose field equals value (compared as text), or null. */
    public JsonObject find(String collection, String field, String value) {
        for (JsonElement e : rows(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The first row matching all field/value pairs (compared as text), or null. */
    public JsonObject match(String collection, String... fieldValues) {
        for (JsonElement e : rows(collection)) {
            JsonObject o = e.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                all &= o.has(fieldValues[i]) && o.get(fieldValues[i]).getAsString().equals(fieldValues[i + 1]);
            }
            if (all) return o;
        }
        return null;
    }

    public boolean remove(String collection, JsonObject row) {
        JsonArray a = rows(collection);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) == row) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    public int nextId(String collection) {
        int max = 0;
        for (JsonElement e : rows(collection)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    /** A required parameter. */
    public static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) throw new Fail(400, "缺少参数 " + name);
        return v;
    }

    /** An optional text parameter: null, "" and the literal "null" all read as "". */
    public static String text(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null || v.equals("null") ? "" : v;
    }

    public static int intParam(Map<String, String> p, String name, int fallback) {
        String v = text(p, name).trim();
        if (v.isEmpty()) return fallback;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误 " + name + "=" + v);
        }
    }

    /** The user named by parameter name; unknown (or "null") is code 404. */
    public JsonObject user(Map<String, String> p, String name) {
        JsonObject u = find("users", "username", text(p, name));
        if (u == null) throw new Fail(404, "用户不存在: " + p.get(name));
        return u;
    }

    /** The viewing user's name: "" when logged out (missing or "null"), 404 when unknown. */
    public String viewer(Map<String, String> p, String name) {
        String v = text(p, name);
        return v.isEmpty() ? "" : user(p, name).get("username").getAsString();
    }

    /** {username, nickName, logo} of a user. */
    public JsonObject userJson(String username) {
        JsonObject u = find("users", "username", username);
        JsonObject o = new JsonObject();
        o.addProperty("username", username);
        o.addProperty("nickName", u == null ? "" : u.get("nickName").getAsString());
        o.addProperty("logo", u == null ? "" : u.get("logo").getAsString());
        return o;
    }

    /** {username, nickName, logo, follow, both}: follow = viewer follows other, both = they follow each other. */
    public JsonObject relatedUser(String viewer, String other) {
        JsonObject o = userJson(other);
        o.addProperty("follow", follows(viewer, other));
        o.addProperty("both", follows(viewer, other) && follows(other, viewer));
        return o;
    }

    public boolean follows(String username, String dst) {
        return match("follows", "username", username, "dstUsername", dst) != null;
    }

    public boolean blocks(String username, String dst) {
        return match("blocks", "username", username, "dstUsername", dst) != null;
    }

    /** Records an interaction message for receiver (not for one's own acts); it counts as new for messageNotice. */
    public void interact(String receiver, int type, String actor, String replyTo, String msg, int linkId) {
        if (receiver.equals(actor)) return;
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId("interactions"));
        m.addProperty("username", receiver);
        m.addProperty("type", type);
        m.addProperty("actor", actor);
        m.addProperty("replyTo", replyTo);
        m.addProperty("msg", msg);
        m.addProperty("linkId", linkId);
        m.addProperty("gmtCreate", System.currentTimeMillis());
        m.addProperty("seen", false);
        rows("interactions").add(m);
    }

    // ---- seed and generated file bytes

    private static String readSeed() throws IOException {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/server/seed.json");
            if (Files.exists(f)) return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
        }
        InputStream in = ApiServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("stubs/server/seed.json not found from " + Paths.get("").toAbsolutePath());
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] pattern(int size) {
        byte[] b = new byte[size];
        b[0] = 'P';
        if (size > 1) b[1] = 'K';
        for (int i = 2; i < size; i++) b[i] = (byte) i;
        return b;
    }

    /** A plain w×h PNG of one colour (placeholder art for seeded logos, tag pictures and covers). */
    private static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[raw.size() + 64];
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
