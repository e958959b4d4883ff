/*
 * Tests the compose screen, opened by route "circle_add" with an int type: 1 is used for picture
 * posts and 2 for video posts. The server stores these as post types 2 and 3. Each test fills the
 * form and feeds picked files through pick, which answers the screen's pending picker request with
 * a PictureSelector result. It then taps 发布, and waitForPost polls until the screen finishes
 * before returning the newest stored post. uploaded checks that a URL has the expected upload
 * prefix and appears in the server's log of uploads.
 */
package com.ixnevex.cloud.webtv.jintang.circle.add;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;
import com.luck.picture.lib.PictureSelector;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import apiserver.ApiServer;
import host.Phone;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCircleTest extends AppTest {

    @Test
    public void picturePostUploadsPicturesAndPostsTheirUrlsWithTags() throws Exception {
        Phone.login("alice");
        Activity a = Phone.route("circle_add", "type", 1);
        View root = a.getWindow().getDecorView();
        // The tag text sits inside a clickable parent, so the parent is clicked to select the 金堂美食
        // tag.
        Phone.click((View) findText(root, "#金堂美食#").getParent());
        ((EditText) a.findViewById(R.id.add_circle_content)).setText("周末的菜");
        RecyclerView grid = a.findViewById(R.id.add_circle_image);
        // Cell 0 of the grid opens the picker; after two pictures are picked the count is 3, which
        // is the two images plus that cell.
        Phone.click(grid.getChildAt(0));
        pick(a, file("a.jpg"), file("b.jpg"));
        assertEquals(3, grid.getAdapter().getItemCount());

        Phone.click(findText(root, "发布"));
        JsonObject post = waitForPost(a);
        assertEquals("发布成功", toast());
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("周末的菜", post.get("content").getAsString());
        // The selected tag is sent as the JSON array [1], tag id 1.
        assertEquals("[1]", post.get("tags").toString());
        JsonArray pics = post.getAsJsonArray("picList");
        assertEquals(2, pics.size());
        for (JsonElement u : pics) assertTrue(uploaded(u.getAsString()));
    }

    @Test
    public void videoPostUploadsVideoAndCover() throws Exception {
        Phone.login("alice");
        Activity a = Phone.route("circle_add", "type", 2);
        String video = file("v.mp4");
        // Registers a frame at time 1 for this path, so the screen can read a cover image from the
        // picked video.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Phone.click(a.findViewById(R.id.add_video_img));
        pick(a, video);
        // The cover layout only shows once a cover has been read from the video.
        assertTrue(a.findViewById(R.id.video_cover_layout).isShown());

        Phone.click(findText(a.getWindow().getDecorView(), "发布"));
        JsonObject post = waitForPost(a);
        assertEquals(3, post.get("type").getAsInt());
        assertTrue(uploaded(post.get("video").getAsString()));
        assertTrue(uploaded(post.get("videoThumb").getAsString()));
    }

    @Test
    public void videoPostFetchesTheTokenThatFailedAtOpenAndUploadsTheVideo() throws Exception {
        Phone.login("alice");
        // The server is down only while the screen opens, so the token fetch made at open fails;
        // publishing must then fetch the token again before the video can upload.
        serverDown();
        Activity a = Phone.route("circle_add", "type", 2);
        serverUp();
        String video = file("v.mp4");
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Phone.click(a.findViewById(R.id.add_video_img));
        pick(a, video);

        Phone.click(findText(a.getWindow().getDecorView(), "发布"));
        JsonObject post = waitForPost(a);
        assertEquals(3, post.get("type").getAsInt());
        assertTrue(uploaded(post.get("video").getAsString()));
    }

    @Test
    public void videoAboveTheSdkThresholdPostsInBlocks() throws Exception {
        Phone.login("alice");
        Activity a = Phone.route("circle_add", "type", 2);
        File f = File.createTempFile("pick", "big.mp4");
        // 5 << 20 is 5,242,880 bytes (5 MiB), a size the test expects to go up in blocks.
        byte[] bytes = new byte[5 << 20];
        // A fixed seed gives the same bytes on every run, and random content makes any reordered
        // or dropped block show up in the byte comparison below.
        new Random(16).nextBytes(bytes);
        Files.write(f.toPath(), bytes);
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Phone.click(a.findViewById(R.id.add_video_img));
        pick(a, f.getPath());

        Phone.click(findText(a.getWindow().getDecorView(), "发布"));
        JsonObject post = waitForPost(a);
        assertEquals("发布成功", toast());
        String url = post.get("video").getAsString();
        assertTrue(uploaded(url));
        // Drops the UPLOAD_URL prefix and fetches the same path from the test server, so the bytes
        // it stored can be compared with the file.
        Request get = new Request.Builder().url(server.url() + "/" + url.substring(ApiServer.UPLOAD_URL.length())).build();
        assertArrayEquals(bytes, new OkHttpClient().newCall(get).execute().body().bytes());
    }

    @Test
    public void emptyPostIsRefused() {
        Phone.login("alice");
        // Counts the posts first, so the end check shows that the refused tap stored nothing.
        int posts = server.db().getAsJsonArray("posts").size();
        Activity a = Phone.route("circle_add", "type", 1);
        Phone.click(findText(a.getWindow().getDecorView(), "发布"));
        assertEquals("不能发布空内容", toast());
        assertFalse(a.isFinishing());
        assertEquals(posts, server.db().getAsJsonArray("posts").size());
    }

    @Test
    public void retryAfterFailedPostSendsTheTagsOnce() throws Exception {
        Phone.login("alice");
        Activity a = Phone.route("circle_add", "type", 1);
        View root = a.getWindow().getDecorView();
        Phone.click((View) findText(root, "#金堂美食#").getParent());
        ((EditText) a.findViewById(R.id.add_circle_content)).setText("文字");
        // The first tap fails with the server down; the retry must still send [1] and not a tag
        // list doubled by the failed attempt.
        serverDown();
        Phone.click(findText(root, "发布"));
        assertEquals("提交失败", toast());

        serverUp();
        Phone.click(findText(root, "发布"));
        assertEquals("[1]", waitForPost(a).get("tags").toString());
    }

    private static String file(String name) throws Exception {
        File f = File.createTempFile("pick", name);
        // Each file holds its own name as content, so picked files are small and differ from one
        // another.
        Files.write(f.toPath(), name.getBytes());
        return f.getPath();
    }

    private static void pick(Activity a, String... paths) {
        ShadowActivity s = shadowOf(a);
        // Answers the activity request the screen last started for a result; if the screen started
        // none, getNextStartedActivityForResult gives null and the .intent access throws.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.resultIntent(new ArrayList<>(Arrays.asList(paths))));
        Phone.settle();
    }

    /** Uploads run on the Qiniu SDK's own client, which Phone.settle does not see. */
    private JsonObject waitForPost(Activity a) throws InterruptedException {
        // Gives the uploads 20 seconds; if the screen has not finished by then, the assertTrue
        // below fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            Phone.settle();
            // Sleeping between settles gives the upload threads time to run.
            Thread.sleep(20);
        }
        assertTrue(a.isFinishing());
        JsonArray posts = server.db().getAsJsonArray("posts");
        // Takes the newest post on the server as the one this test made, and checks that it
        // belongs to alice.
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("alice", post.get("username").getAsString());
        return post;
    }

    private boolean uploaded(String url) {
        // The URL is the failure message, and a wrong prefix fails the test outright instead of
        // returning false.
        assertTrue(url, url.startsWith("http://upload.example/circle/"));
        for (JsonElement u : server.db().getAsJsonArray("uploads")) {
            if (u.getAsJsonObject().get("url").getAsString().equals(url)) return true;
        }
        return false;
    }
}
