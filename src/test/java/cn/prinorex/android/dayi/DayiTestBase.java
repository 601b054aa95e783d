package cn.prinorex.android.dayi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.ServerTestBase;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.data.dayi.DYStudentListBean;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Q&A tests: the React Native host with a logged-in user, the native views made as React Native
 * makes them, and the screens opened from the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DayiTestBase extends ServerTestBase {

    protected RNMainActivity host;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void openHost() {
        // Robolectric's player knows no media: every clip it is given lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = open(RNMainActivity.class, null);
    }

    @After
    public void closeScreens() {
        idle(); // ButterKnife re-enables clicks through a posted runnable
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the app
            }
        }
    }

    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the screen the given one asked for, with the intent it sent. */
    protected <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void login(String cookie, String userId, String userType) {
        saveCookie(cookie, userId, userType);
        idle();
    }

    /** The user buys a Q&A package; the test's payNotice stands in for the pay provider. */
    protected void buyQa() {
        String order = host.retrofit.create(UserService.class).dyOrderCreate("dy1").toBlocking().first().getRows().getId();
        assertTrue(server.payNotice(order));
    }

    /** Adds n unanswered questions of s1 behind the seed's three; the first has one picture. */
    protected static void addQuestions(int n) {
        synchronized (server) {
            JSONArray questions = server.data().getJSONArray("questions");
            for (int i = 0; i < n; i++) {
                JSONObject q = new JSONObject().fluentPut("id", "x" + i).fluentPut("user", "s1").fluentPut("name", "问题" + i)
                        .fluentPut("created", 1714000000000L - i).fluentPut("status", 0)
                        .fluentPut("goods", new JSONArray()).fluentPut("evals", new JSONArray());
                if (i == 0) {
                    q.fluentPut("filetype", "picture").fluentPut("pictures", List.of(new JSONObject().fluentPut("picturePath", "/files/x0.png")));
                }
                questions.add(q);
            }
        }
    }

    protected static JSONObject question(String id) {
        synchronized (server) {
            for (Object q : server.data().getJSONArray("questions")) {
                if (id.equals(((JSONObject) q).getString("id"))) {
                    return (JSONObject) q;
                }
            }
        }
        throw new AssertionError("no question " + id);
    }

    /** A native view made through its manager, as React Native makes it, shown in the host. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V rnView(String name) {
        V view = (V) reactInstance().getViewManager(name)
                .createView(new ThemedReactContext(reactInstance().getCurrentReactContext(), host));
        host.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper, its clock and the request threads until done holds (up to 15 s). */
    protected static void waitFor(String what, BooleanSupplier done) {
        for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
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

    protected static void expectToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The position of the question with that id in a list of questions, or -1. */
    @SuppressWarnings("unchecked")
    protected static int positionOf(RecyclerView list, String id) {
        BaseRecylerAdapter<DYStudentListBean> adapter = (BaseRecylerAdapter<DYStudentListBean>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id.equals(adapter.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The view with the id in the list's row at position, after laying the list out. */
    protected static View row(RecyclerView list, int position, int id) {
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The shown (added, not hidden) fragment of that type, also among child fragments. */
    protected static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        waitFor(type.getSimpleName(), () -> find(activity.getSupportFragmentManager().getFragments(), type) != null);
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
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

    protected static void click(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        idle();
    }
}
