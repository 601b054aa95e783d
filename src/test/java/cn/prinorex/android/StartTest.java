/*
 * Checks that the launcher hands off to the React Native host and that the host comes up with the
 * module and the view managers the front end asks for by name.
 */
package cn.prinorex.android;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    private RNMainActivity startFromLauncher() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RNMainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself once it has started the host.
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(RNMainActivity.class, next).setup().get();
    }

    @Test
    public void launcherLeadsToReactHostWithModuleAndViewManagers() {
        RNMainActivity host = startFromLauncher();
        ViewGroup content = host.findViewById(android.R.id.content);
        // The React root view is the first child of the host's content frame.
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        assertEquals("prinorex", root.getJSModuleName());
        ReactInstanceManager instance = reactInstance();
        assertNotNull(instance.getNativeModule("IntentMoudle"));
        // Any missing manager fails the test with its name as the message.
        for (String name : new String[]{"RNView", "RNNetAnswerView", "RNTeacherNetAnswerView", "RNSettingView",
                "RNSignInView", "RNMyGoldView", "RNInnerView"}) {
            assertNotNull(name, instance.getViewManager(name));
        }
    }
}
