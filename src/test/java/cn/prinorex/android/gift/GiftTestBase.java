package cn.prinorex.android.gift;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.prinorex.android.ServerTestBase;

import static org.junit.Assert.assertTrue;

/**
 * Shared steps of the gift shop tests: the React Native host with the seeded student logged in,
 * reading lists and dialogs.
 */
public abstract class GiftTestBase extends ServerTestBase {

    @Before
    public void startHostAsStudent() {
        startHost("STUDENT");
    }

    /** The user comes back to this screen from the one it opened. */
    protected void back(Activity activity) {
        // Walks the lifecycle an activity goes through when the screen on top of it closes.
        // onRestart runs before onResume, so a screen that reloads in either step shows fresh
        // data.
        controller(activity).pause().stop().restart().resume();
        idle();
    }

    /** The text of the view with this id in each row of the list, in order. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i, id)));
        }
        return texts;
    }

    /** A finger pulling the list down (+) from its top or up (-) from its bottom. */
    protected static void pull(SwipeToLoadLayout layout, int dy) {
        long t = SystemClock.uptimeMillis();
        // The finger lands mid-height and moves dy four times. For dy = 100 it travels 400 px,
        // ending 400 px below the middle.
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
        // Buttons are tried before list items, so a button wins over an item with the same text.
        for (int b : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (dialog.getButton(b) != null && text.contentEquals(dialog.getButton(b).getText())) {
                dialog.getButton(b).performClick();
                idle();
                return;
            }
        }
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (text.equals(dialog.getListView().getItemAtPosition(i))) {
                // No row view is passed, and the position doubles as the item id.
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
        // Breadth-first walk from the decor view, so pickers come back level by level and in child
        // order within a parent.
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

    /** A copy of a row of the server's live state, or null. */
    protected static JSONObject row(String table, String id) {
        // Reads under the server's lock, so the copy never overlaps a change made while that lock
        // is held. Later changes do not show in the returned object.
        synchronized (server) {
            JSONObject row = record(table, id);
            return row == null ? null : (JSONObject) row.clone();
        }
    }

    protected static JSONArray table(String table) {
        synchronized (server) {
            return (JSONArray) server.data().getJSONArray(table).clone();
        }
    }
}
