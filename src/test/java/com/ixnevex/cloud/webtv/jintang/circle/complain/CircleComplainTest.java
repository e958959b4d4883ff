/*
 * Tests the report screen, opened by route "circle_complain" with type and id as String extras.
 * One test checks that chosen reasons and free text are joined and stored with the reporter, the
 * object id and the type, and that the screen then closes. The other checks that a report with no
 * reason ticked is refused and sends nothing.
 */
package com.ixnevex.cloud.webtv.jintang.circle.complain;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.jintang.AppTest;
import com.ixnevex.cloud.webtv.jintang.R;

import org.junit.Test;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CircleComplainTest extends AppTest {

    @Test
    public void reportWithReasonsAndTextIsRecorded() {
        Phone.login("alice");
        Activity a = Phone.route("circle_complain", "type", "1", "id", "3");
        View root = a.getWindow().getDecorView();
        assertTrue(findText(root, "举报").isShown());
        Phone.click(findText(root, "造谣传谣"));
        Phone.click(findText(root, "其他"));
        ((EditText) a.findViewById(R.id.content)).setText("标题党");
        Phone.click(findText(root, "提交"));

        // Success both shows the toast and closes the screen.
        assertEquals("举报成功！", toast());
        assertTrue(a.isFinishing());
        JsonArray reports = server.db().getAsJsonArray("reports");
        JsonObject r = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("alice", r.get("username").getAsString());
        // The object id is read back as the string "3", while type is read as the number 1.
        assertEquals("3", r.get("objectId").getAsString());
        assertEquals(1, r.get("type").getAsInt());
        // The ticked reasons come in the order they were clicked, followed by the typed text, all
        // joined with commas.
        assertEquals("造谣传谣,其他,标题党", r.get("content").getAsString());
    }

    @Test
    public void noReasonWarnsAndSendsNothing() {
        Phone.login("alice");
        // Counts reports first, so the end check shows that the refusal stored nothing.
        int reports = server.db().getAsJsonArray("reports").size();
        Activity a = Phone.route("circle_complain", "type", "2", "id", "1");
        ((EditText) a.findViewById(R.id.content)).setText("标题党");
        Phone.click(findText(a.getWindow().getDecorView(), "提交"));

        assertEquals("请选择举报类型！", toast());
        assertFalse(a.isFinishing());
        assertEquals(reports, server.db().getAsJsonArray("reports").size());
    }
}
