package cn.prinorex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.prinorex.android.rnmodule.IntentMoudle;
import cn.prinorex.android.utils.ButtonUtils;
import cn.prinorex.server.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement for a test class, points the app at it, and plays the front
 * end's part: the React Native host as the launcher opens it, its module, the native views made as
 * React Native makes them, and maps and callbacks as JS would build them. Screens are opened from
 * the intents the app starts, as Android opens them.
 */
public abstract class ServerTestBase {

    /**
     * One server per test class, shared by its tests; record and serveVersion lock on it.
     */
    protected static BackendServer server;

    protected RNMainActivity host;
    /**
     * Kept in opening order; the keys are also taken off the event bus when the test ends.
     */
    private final Map<Activity, ActivityController<?>> opened = new LinkedHashMap<>();
    private final List<Object> subscribers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        // Set before any screen builds its client, so every request goes to this server.
        Constant.BASE_URL = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a fresh process: storage mounted, no login yet, no screen of an earlier test on
     * the event bus, no file-provider roots of an earlier test's folders, and clicks enabled (ButterKnife
     * re-enables them from a main-looper task that an earlier test may have left unrun; no double-click
     * guard from an earlier tap).
     */
    @Before
    public void freshProcess() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Constant.COOKIE = Constant.USER_ID = Constant.USER_TYPE = "";
        // With the default instance null, EventBus.getDefault() builds a new bus with no earlier
        // subscribers.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        // Cleared so that file URIs are built from this test's folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Screens, views and listeners of one test must not hear the next test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened.values()) {
            try {
                // A screen the app has already finished or destroyed throws here, and the error is
                // ignored.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // the app closed it already
            }
        }
        // Screens are subscribers too, and any still registered are removed after closing.
        subscribers.addAll(opened.keySet());
        for (Object s : subscribers) {
            if (EventBus.getDefault().isRegistered(s)) {
                EventBus.getDefault().unregister(s);
            }
        }
    }

    protected static ReactInstanceManager reactInstance() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    protected static IntentMoudle intentModule() {
        return (IntentMoudle) reactInstance().getNativeModule("IntentMoudle");
    }

    /** A JS map: key, value, key, value... (strings, booleans, arrays). */
    protected static WritableMap jsMap(Object... pairs) {
        WritableMap map = Arguments.createMap();
        // Pairs must be even in number with String keys. Any value that is not a Boolean or an
        // array is cast to String, so a number throws.
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof ReadableArray) {
                map.putArray(key, (ReadableArray) value);
            } else {
                map.putString(key, (String) value);
            }
        }
        return map;
    }

    /** The front end logs the user in with the session cookie it holds (saveCookie). */
    protected static void saveCookie(String cookie, String userId, String userType) {
        intentModule().routeLocation(jsMap("type", "saveCookie", "Cookie", cookie, "userId", userId, "userType", userType));
    }

    /** STUDENT, PARENT or TEACHER: the front end logs the seeded user s1, p1 or t1 in. */
    protected static void login(String role) {
        // For example, STUDENT gives the cookie "SESSION=student-1" and the user "s1".
        saveCookie("SESSION=" + role.toLowerCase() + "-1", role.substring(0, 1).toLowerCase() + "1", role);
        idle();
    }

    /** The React Native host as the launcher opens it. */
    protected void startHost() {
        // The launcher starts the host, which is opened from that intent.
        host = next(open(MainActivity.class, null), RNMainActivity.class);
    }

    /** The host, with the seeded user of the role logged in. */
    protected void startHost(String role) {
        startHost();
        login(role);
    }

    /** Opens a screen as Android would, with the intent the app sent for it. */
    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        if (intent != null) {
            // Fails when the app sent the intent to a different screen.
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        // The activity is the key so that controller(screen) can find it later.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.put(c.get(), c);
        idle();
        return c.get();
    }

    /** Opens the screen that from started last, after checking which one it is. */
    protected <A extends Activity> A next(Activity from, Class<A> type) {
        // Idles first so that a start posted to the looper has happened.
        idle();
        // Takes the intent off the list, so the next call gets the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no " + type.getSimpleName() + " started", intent);
        return open(type, intent);
    }

    protected ActivityController<?> controller(Activity screen) {
        return opened.get(screen);
    }

    /** Puts a listener on the event bus until the test ends. */
    protected void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
        subscribers.add(subscriber);
    }

    /** A native view made through its manager, as React Native makes it, shown in the host. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V rnView(String name) {
        // Needs startHost first, for the host and the current React context.
        V view = (V) reactInstance().getViewManager(name)
                .createView(new ThemedReactContext(reactInstance().getCurrentReactContext(), host));
        host.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept so that closeScreens takes the view off the event bus.
        subscribers.add(view);
        return view;
    }

    /** The events of this name that JS got (logInOut, onClick), oldest first. */
    protected static List<ReadableMap> jsEvents(String name) {
        List<ReadableMap> events = new ArrayList<>();
        for (List<Object> call : reactInstance().getCurrentReactContext().getJSCalls()) {
            // The name must not be the first element and must be followed by a map; calls without
            // that shape are skipped.
            int at = call.indexOf(name);
            if (at > 0 && at + 1 < call.size() && call.get(at + 1) instanceof ReadableMap) {
                events.add((ReadableMap) call.get(at + 1));
            }
        }
        return events;
    }

    /** A JS callback: keeps the arguments of each answer (the error, then the value). */
    public static final class Answer implements Callback {
        /**
         * Answers can come on request threads while the test thread reads the list.
         */
        public final List<Object[]> got = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object... args) {
            got.add(args);
        }
    }

    /** The front end's routeLocationCallBack. */
    protected static Answer call(WritableMap map) {
        Answer answer = new Answer();
        intentModule().routeLocationCallBack(map, answer);
        return answer;
    }

    /** Waits for the one answer (and 200 ms more, for a second that must not come); gives its value. */
    protected static Object await(Answer answer) {
        waitFor("the answer", () -> !answer.got.isEmpty());
        // The extra 200 ms on the clock would catch a second answer, which must not come.
        idle(200);
        assertEquals(1, answer.got.size());
        // Index 0 is the error and index 1 the value.
        return answer.got.get(0)[1];
    }

    protected static ReadableMap awaitMap(Answer answer) {
        return (ReadableMap) await(answer);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on by millis. */
    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Two minutes on the clock, a second at a time as a recording's counter takes them. */
    protected static void twoMinutes() {
        // 0 to 120 inclusive is 121 steps, so the clock ends at 121 s, one past the two-minute
        // mark.
        for (int s = 0; s <= 120; s++) {
            idle(1000);
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs steps, then waits 300 ms, and returns what other threads threw meanwhile. */
    protected static List<Throwable> threadCrashes(Steps steps) throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches uncaught exceptions from any thread; the old handler is restored even if the
        // steps throw.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
            // Real time for background threads to fail after the steps.
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /** Runs the main looper, its clock and the request threads until done holds (up to 750 rounds, 15 s or more). */
    protected static void waitFor(String what, BooleanSupplier done) {
        // Each round adds 10 ms of looper clock and 20 ms of real sleep: 750 rounds give 7.5 s on
        // the clock and at least 15 s of wall time.
        for (int i = 0; i < 750; i++) {
            idle(10);
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep, so that request threads off the looper make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The view with the id in the list's row at position, the list laid out tall enough to hold every row. */
    protected static View row(RecyclerView list, int position, int id) {
        // Exactly 1080 wide with no height limit, then laid out 100000 tall so every row is bound.
        // A row that is not bound makes findViewHolderForAdapterPosition return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static int count(RecyclerView list) {
        // -1 tells a list without an adapter apart from an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs what the click posted to the main looper.
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    protected static void click(Fragment f, int id) {
        click(f.requireView(), id);
    }

    /** The shown (added, not hidden) fragment of that type, also among child fragments, or null. */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /** Waits for the fragment of that type to show. */
    protected static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        waitFor(type.getSimpleName(), () -> fragment(activity, type) != null);
        // Looked up again after the wait; waitFor has already failed if the fragment never showed.
        return fragment(activity, type);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            // Depth first, and the first match wins; child managers are searched only for added
            // fragments.
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
            F child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The live row of a table of the server's state, or null. */
    protected static JSONObject record(String table, String id) {
        // Same lock as serveVersion; the row returned is the server's own object.
        synchronized (server) {
            for (Object o : server.data().getJSONArray(table)) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }
}
