package cn.prinorex.android.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.prinorex.android.MainActivity;
import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.ServerTestBase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the gift shop tests: the React Native host with the seeded student logged in,
 * opening the screen a previous one started, waiting for answers, reading lists and dialogs.
 */
public abstract class GiftTestBase extends ServerTestBase {

    private final Map<Activity, ActivityController<?>> opened = new HashMap<>();
    protected RNMainActivity host;

    @Before
    public void startHost() {
        MainActivity launcher = open(MainActivity.class, null);
        host = open(RNMainActivity.class, shadowOf(launcher).getNextStartedActivity());
        saveCookie("SESSION=student-1", "s1", "STUDENT");
    }

    /** Screens of one test must not hear the events of the next. */
    @After
    public void closeScreens() {
        for (Activity a : opened.keySet()) {
            EventBus.getDefault().unregister(a);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The user comes back to this screen from the one it opened. */
    protected void back(Activity activity) {
        opened.get(activity).pause().stop().restart().resume();
        idle();
    }

    /** Opens the screen that from started, as Android would, after checking which one it is. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on the io thread). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the view with this id in each row of the list, in order. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i, id)).getText().toString());
        }
        return texts;
    }

    /** The view with this id in a row of the list, laid out tall enough to hold every row. */
    protected static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A finger pulling the list down (+) from its top or up (-) from its bottom. */
    protected static void pull(SwipeToLoadLayout layout, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = layout.getHeight() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y + dy * 4, 0));
        idle();
    }

    /** Taps the item or button with this text in the latest dialog. */
    protected static void choose(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int b : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (dialog.getButton(b) != null && text.contentEquals(dialog.getButton(b).getText())) {
                dialog.getButton(b).performClick();
                idle();
                return;
            }
        }
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (text.equals(dialog.getListView().getItemAtPosition(i))) {
                dialog.getListView().performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    /** The wheels of the latest dialog. */
    protected static List<NumberPicker> pickers() {
        List<NumberPicker> found = new ArrayList<>();
        List<View> views = new ArrayList<>(List.of(latestDialog().getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof NumberPicker) {
                found.add((NumberPicker) v);
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return found;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A row of the server's live state. */
    protected static JSONObject row(String table, String id) {
        synchronized (server) {
            for (Object o : server.data().getJSONArray(table)) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) ((JSONObject) o).clone();
                }
            }
        }
        return null;
    }

    protected static JSONArray table(String table) {
        synchronized (server) {
            return (JSONArray) server.data().getJSONArray(table).clone();
        }
    }
}
