package cn.prinorex.android.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.prinorex.android.MainActivity;
import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.ServerTestBase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the mine tests: the launcher opens the React Native host and the front end logs
 * a seeded user in; screens are opened from the intents the app starts; answers are awaited.
 */
abstract class MineTestBase extends ServerTestBase {

    protected RNMainActivity host;
    private final List<Activity> opened = new ArrayList<>();

    /** The screens of one test must not hear the next test's events. */
    @After
    public void unregisterScreens() {
        for (Activity a : opened) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    /** STUDENT, PARENT or TEACHER: the seeded user s1, p1 or t1. */
    protected void login(String role) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = open(RNMainActivity.class, shadowOf(launcher).getNextStartedActivity());
        saveCookie("SESSION=" + role.toLowerCase() + "-1", role.substring(0, 1).toLowerCase() + "1", role);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    /** The screen that the activity started last, opened as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** A native view made by its manager, as React Native makes it. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T rnView(String name) {
        return (T) reactInstance().getViewManager(name).createView(new ThemedReactContext(reactInstance().getCurrentReactContext(), host));
    }

    /** The last event of this name that JS got (onClick, logInOut), or null. */
    protected static ReadableMap jsEvent(String name) {
        List<List<Object>> calls = reactInstance().getCurrentReactContext().getJSCalls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            int at = calls.get(i).indexOf(name);
            if (at > 0 && calls.get(i).get(at + 1) instanceof ReadableMap) {
                return (ReadableMap) calls.get(i).get(at + 1);
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void waitFor(String what, BooleanSupplier ok) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (ok.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void waitText(View root, int id, String expected) {
        waitFor(expected, () -> expected.equals(text(root, id)));
    }

    protected static void waitText(Activity a, int id, String expected) {
        waitText(a.getWindow().getDecorView(), id, expected);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog fragment of this type that the screen shows. */
    protected static <T extends DialogFragment> T dialog(FragmentActivity a, Class<T> type) {
        idle();
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    /** A seeded user's live record on the server. */
    protected static JSONObject user(String id) {
        synchronized (server) {
            return server.data().getJSONArray("users").stream().map(JSONObject.class::cast)
                    .filter(u -> id.equals(u.getString("id"))).findFirst().orElseThrow();
        }
    }

    protected static int gold(String id) {
        synchronized (server) {
            return user(id).getIntValue("goldCount");
        }
    }
}
