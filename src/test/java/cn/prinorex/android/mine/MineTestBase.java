package cn.prinorex.android.mine;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.prinorex.android.ServerTestBase;

/**
 * Shared steps of the mine tests: the launcher opens the React Native host and the front end logs
 * a seeded user in (startHost(role)); screens are opened from the intents the app starts; answers are awaited.
 */
abstract class MineTestBase extends ServerTestBase {

    /** The last event of this name that JS got (onClick, logInOut), or null. */
    protected static ReadableMap jsEvent(String name) {
        List<ReadableMap> events = jsEvents(name);
        // The last one wins, so an earlier event of the same name cannot satisfy a later check.
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    protected static void waitText(View root, int id, String expected) {
        // Polls rather than reading once, because texts fill in after server replies.
        waitFor(expected, () -> expected.equals(text(root, id)));
    }

    protected static void waitText(Activity a, int id, String expected) {
        // The decor view holds the whole window, so any view in the activity is found.
        waitText(a.getWindow().getDecorView(), id, expected);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static int gold(String id) {
        synchronized (server) {
            // Read under the lock, because the server thread writes the same data.
            return record("users", id).getIntValue("goldCount");
        }
    }
}
