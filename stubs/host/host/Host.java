// Host: plays the phone's part for ./run.sh. Starts the API server, opens the launcher (route main)
// under Robolectric, plays the script named by -Dhost.script line by line, and after the start and
// after each line prints the screen (each visible view: id name, class, text or state) and writes
// a PNG of it under target/screens/. In `route KEY k=v`, a number goes as an int extra, k="1" as a String.
// Not a test (the name does not end in Test).
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person on a phone would: run starts the API server and
 * opens the main route, then plays each script line that is neither blank nor starting with #
 * through play. After each line it lets a second of looper time pass, settles network and looper,
 * waits out progress bars and records the screen through show. follow pushes the activities the
 * app starts onto stack, and holds an intent with no component in pendingPick until a pick line
 * answers it. find, tapSpan, back and menu look only at the top activity's windows, topmost first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Host {
    private final List<Activity> stack = new ArrayList<>();
    private Intent pendingPick;
    private int step;

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.server", server.url());
        try {
            push(Phone.route("main"));
            show("start");
            String script = System.getProperty("host.script", "");
            if (script.isEmpty()) return;
            for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                play(line);
                // a second passes before the person looks (delayed loads run)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Phone.settle();
                waitForProgress();
                show(line);
            }
        } finally {
            server.stop();
        }
    }

    private void play(String line) {
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap":
                if (!tapSpan(line.substring(4).trim())) {
                    View v = find(line.substring(4).trim(), false);
                    if (v.isEnabled()) v.performClick();
                }
                break;
            case "longtap": {
                View v = find(line.substring(8).trim(), true);
                if (v.isEnabled()) v.performLongClick();
                break;
            }
            case "type":
                ((EditText) find(arg, false)).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                back();
                break;
            case "menu":
                menu(arg);
                break;
            case "pick":
                if (pendingPick == null) throw new IllegalStateException("no pending pick");
                List<String> paths = new ArrayList<>();
                for (String f : line.substring(5).trim().split("\\s+")) {
                    paths.add(new File(f).getAbsolutePath());
                    // the phone's decoder: a picked video gives a frame for its cover
                    ShadowMediaMetadataRetriever.addFrame(paths.get(paths.size() - 1), 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
                }
                // No picker screen ever opens: the held intent is answered directly with RESULT_OK
                // and the given paths, as if the person had picked them there.
                shadowOf(top()).receiveResult(pendingPick, Activity.RESULT_OK, PictureSelector.resultIntent(paths));
                pendingPick = null;
                break;
            case "route":
                List<Object> extras = new ArrayList<>();
                for (String kv : line.substring(5).trim().split("\\s+")) {
                    int eq = kv.indexOf('=');
                    if (eq < 0) continue;
                    String v = kv.substring(eq + 1);
                    extras.add(kv.substring(0, eq));
                    extras.add(v.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(v) : v.replaceAll("^\"(.*)\"$", "$1"));
                }
                push(Phone.route(arg, extras.toArray()));
                return;
            case "login":
                Phone.login(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown script line: " + line);
        }
        Phone.settle();
        follow();
    }

    /** The person waits (up to 20 s) while a dialog or popup shows a progress bar, as during an upload. */
    private void waitForProgress() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && progressShown()) {
            Thread.sleep(20);
            Phone.settle();
        }
        follow();
    }

    private boolean progressShown() {
        for (View w : windows()) {
            if (w == top().getWindow().getDecorView()) continue;
            for (View v : onScreen(w, new ArrayList<View>())) {
                if (v instanceof ProgressBar) return true;
            }
        }
        return false;
    }

    /** After an action: starts the activities and services asked for, drops finished activities. */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            pendingPick = shadowOf(app).getNextStartedActivity();
        } else if (next != null) {
            push(Phone.startNext(top()));
        }
        Phone.startServices();
        while (stack.size() > 1 && top().isFinishing()) stack.remove(stack.size() - 1);
    }

    private void push(Activity a) {
        if (a != null) stack.add(a);
    }

    private Activity top() {
        return stack.get(stack.size() - 1);
    }

    /** Back goes to the topmost window: a dialog or popup, else the activity. */
    private void back() {
        List<View> w = windows();
        View top = w.get(w.size() - 1);
        if (top == top().getWindow().getDecorView()) {
            top().onBackPressed();
            return;
        }
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** An item of the showing popup menu (by id name or title), else of the options menu (by id name). */
    private void menu(String arg) {
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; p != null && shadowOf(p).isShowing() && i < p.getMenu().size(); i++) {
            MenuItem m = p.getMenu().getItem(i);
            if (m.getItemId() == id(arg) || arg.contentEquals(String.valueOf(m.getTitle()))) {
                p.dismiss();
                shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(m);
                return;
            }
        }
        if (!shadowOf(top()).clickMenuItem(id(arg))) throw new IllegalArgumentException("no menu item " + arg);
    }

    private int id(String name) {
        Context c = RuntimeEnvironment.getApplication();
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return id != 0 ? id : c.getResources().getIdentifier(name, "id", "android");
    }

    /** The view on screen with that id name or text (topmost window first), or its clickable ancestor. */
    private View find(String key, boolean longClick) {
        List<View> windows = windows();
        int id = id(key);
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            int ids = 0;
            for (View v : onScreen(windows.get(i), new ArrayList<View>())) {
                if (id != 0 && v.getId() == id) found.add(ids++, v);
                else if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) found.add(v);
            }
            for (View v : found) {
                while (!(longClick ? v.isLongClickable() : v.isClickable() || v instanceof EditText) && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new IllegalArgumentException("not on screen: " + key);
    }

    /** Taps a link (a clickable span) on screen whose text is the key, as a finger on it would (topmost window first). */
    private boolean tapSpan(String key) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            for (View v : onScreen(windows.get(i), new ArrayList<View>())) {
                if (!v.isEnabled() || !(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) continue;
                Spanned text = (Spanned) ((TextView) v).getText();
                for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    if (key.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim())) {
                        span.onClick(v);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The views of a window that are on screen (visible rect, as the printout checks), in drawing order. */
    private static List<View> onScreen(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return out;
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            onScreen(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The window roots of the top activity (its own, its dialogs and popups), bottom first. */
    private List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> out = new ArrayList<>();
        for (View v : new ArrayList<View>(ReflectionHelpers.<List<View>>getField(global, "mViews"))) {
            if (v.isShown() && (v == top().getWindow().getDecorView() || activity(v.getContext()) == top())) out.add(v);
        }
        return out;
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private void show(String title) throws Exception {
        DisplayMetrics dm = top().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        StringBuilder out = new StringBuilder();
        for (View w : windows()) {
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            // A window other than the activity's that reports its position as (0,0) is drawn
            // centred over a dimmed screen, so a dialog shows roughly where a device would put it.
            if (at[0] == 0 && at[1] == 0 && w != top().getWindow().getDecorView()) {
                canvas.drawColor(0x66000000);
                at[0] = (dm.widthPixels - w.getWidth()) / 2;
                at[1] = (dm.heightPixels - w.getHeight()) / 2;
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
            print(w, "", out);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", step++));
        try (OutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("== " + title + "  [" + top().getClass().getSimpleName() + ", " + png.getPath() + "]");
        System.out.print(out);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
        ShadowToast.reset();
    }

    private void print(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
        String name = "", what = "";
        try {
            if (v.getId() != View.NO_ID) name = v.getResources().getResourceEntryName(v.getId()) + " ";
        } catch (RuntimeException e) {
            name = "";
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            what = t.getText().length() > 0 ? "\"" + t.getText() + "\"" : t.getHint() != null ? "hint \"" + t.getHint() + "\"" : "";
        }
        if (v instanceof Checkable) what += ((Checkable) v).isChecked() ? " checked" : " unchecked";
        if (!v.isEnabled()) what += " disabled";
        boolean line = !name.isEmpty() || !what.isEmpty() || !(v instanceof ViewGroup);
        if (line) out.append(indent).append(name).append(v.getClass().getSimpleName()).append(' ').append(what.trim()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), line ? indent + "  " : indent, out);
            }
        }
    }
}
