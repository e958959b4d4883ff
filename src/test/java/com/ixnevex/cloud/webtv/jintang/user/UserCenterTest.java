/*
 * Tests the user tab of the main screen: sign-in and the counts it shows, the invite-code checks,
 * and the version check with its APK download. openMain routes to "main", switches the pager to
 * index 1 and stores the activity and pager in the fields, so each test calls it before text or
 * any view lookup.
 */
package com.ixnevex.cloud.webtv.jintang.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.jintang.user.userlist.UserListActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class UserCenterTest extends AppTest {
    /**
     * The main screen from the last openMain call, used to read the activities it starts.
     */
    private Activity main;
    /**
     * The main pager, which is the root for view lookups and for text.
     */
    private View root;

    private void openMain() {
        main = Phone.route("main");
        root = main.findViewById(R.id.main_pager);
        ((ViewPager) root).setCurrentItem(1);
        Phone.settle();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signInShowsNicknameAndCountsFromServer() {
        openMain();
        // Signed out, the name slot shows the sign-in prompt.
        assertEquals("登录 / 注册", text(R.id.user_nickname));
        Phone.click(root.findViewById(R.id.user_layout));
        // Takes the activity that tapping the user area started; its field and button are found by
        // the platform ids edit and button1.
        Activity login = Phone.startNext(main);
        ((EditText) login.findViewById(android.R.id.edit)).setText("alice");
        Phone.click(login.findViewById(android.R.id.button1));

        assertEquals("爱丽丝", text(R.id.user_nickname));
        // The counts come from the server: alice follows 2 users and has 1 fan.
        assertEquals("我的关注 2", text(R.id.my_follow));
        assertEquals("我的粉丝 1", text(R.id.my_fans));
        Phone.click(root.findViewById(R.id.bottom_layout));
        assertTrue(Phone.startNext(main) instanceof UserListActivity);
    }

    @Test
    public void inviteCodeBranches() {
        openMain();
        EditText code = (EditText) root.findViewById(R.id.invite_code);
        View commit = root.findViewById(R.id.commit_code_button);
        Phone.click(commit);
        // Signed out, submitting is refused with a toast and the sign-in screen is started.
        assertEquals("尚未登录或登录已失效！", toast());
        assertTrue(Phone.startNext(main) instanceof LoginNormalActivity);

        Phone.login("alice");
        Phone.click(commit);
        // Signed in, the checks go in order: an empty code is refused, then JT0000 is rejected by
        // the server, then JT2024 is accepted and clears the field.
        assertEquals("邀请码不能为空！", toast());
        code.setText("JT0000");
        Phone.click(commit);
        assertEquals("信息出错，提交失败！", toast());
        code.setText("JT2024");
        Phone.click(commit);
        assertEquals("提交成功！", toast());
        assertEquals("", code.getText().toString());
        // Reads entry 0 of invites, so the list must be empty before this test's submit.
        JsonObject invite = server.db().getAsJsonArray("invites").get(0).getAsJsonObject();
        assertEquals("alice", invite.get("username").getAsString());
        assertEquals("JT2024", invite.get("code").getAsString());
    }

    @Test
    public void newerVersionDownloadsTheApk() {
        openMain();
        Phone.click(root.findViewById(R.id.check_version));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "发现新版本,V5.2.1来了"));
        Phone.click(findText(dialog.getWindow().getDecorView(), "立即下载"));
        Phone.click(root.findViewById(R.id.check_version));
        // While a download is running, a second check shows 正在下载中... instead of the dialog.
        assertEquals("正在下载中...", toast());

        // Runs the services the app asked to start, which performs the download.
        Phone.startServices();
        File apk = new File(Environment.getExternalStorageDirectory(), "jintang/apk/jintang_5.2.1.apk");
        // The saved APK must be 65536 bytes, and its file name carries the version offered in the
        // dialog.
        assertEquals(65536, apk.length());
        // When the download ends, the loading flag is cleared both in MyConfig and in Hawk
        // storage.
        assertFalse(MyConfig.isLoading);
        assertEquals(Boolean.FALSE, Hawk.get("isLoading"));
    }

    @Test
    public void sameVersionIsUpToDate() {
        // Sets the server's version code to "89" so that the check finds no newer version.
        server.db().getAsJsonArray("versions").get(0).getAsJsonObject().addProperty("versioncode", "89");
        openMain();
        Phone.click(root.findViewById(R.id.check_version));
        assertEquals("当前已是最新版本！", toast());
    }
}
