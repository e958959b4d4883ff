// Host: plays the phone's part under Robolectric (opening routes, waiting for the network and the
// main looper, signing in through the sign-in stand-in). Used by ./run.sh and by the tests.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.jintang.user.login.normal.LoginNormalActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    /** Waits for pending requests and runs the main looper until both are quiet. */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0) return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Opens a route as an Intent from outside would: extras as key, value pairs. */
    public static Activity route(String key, Object... extras) {
        Application app = RuntimeEnvironment.getApplication();
        com.chenenyu.router.RouteBuilder b = Router.build(key);
        for (int i = 0; i + 1 < extras.length; i += 2) b.with((String) extras[i], extras[i + 1]);
        b.go(app);
        return startNext(app);
    }

    /** Starts the activity that the app last asked for, if any, and returns it. */
    public static Activity startNext(android.content.Context from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the services the app has asked to start (onCreate, onStartCommand), then settles. */
    public static void startServices() {
        Intent intent;
        int id = 0;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent)
                        .create().startCommand(0, ++id);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
    }

    /** Signs in through the sign-in stand-in. */
    public static void login(String name) {
        Activity a = Robolectric.buildActivity(LoginNormalActivity.class).setup().get();
        ((EditText) a.findViewById(android.R.id.edit)).setText(name);
        click(a.findViewById(android.R.id.button1));
    }

    public static void click(View v) {
        v.performClick();
        settle();
    }
}
