package cn.prinorex.android;

import android.os.Environment;

import androidx.core.content.FileProvider;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.util.Map;

import cn.prinorex.android.rnmodule.IntentMoudle;
import cn.prinorex.android.utils.ButtonUtils;
import cn.prinorex.server.BackendServer;

/**
 * Starts the backend replacement for a test class, points the app at it, and plays the front
 * end's part: the React Native host's module and a map built as JS would build it.
 */
public abstract class ServerTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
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
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }


    protected static ReactInstanceManager reactInstance() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    protected static IntentMoudle intentModule() {
        return (IntentMoudle) reactInstance().getNativeModule("IntentMoudle");
    }

    /** A JS map of string pairs: key, value, key, value... */
    protected static WritableMap jsMap(String... pairs) {
        WritableMap map = Arguments.createMap();
        for (int i = 0; i < pairs.length; i += 2) {
            map.putString(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The front end logs the user in with the session cookie it holds (saveCookie). */
    protected static void saveCookie(String cookie, String userId, String userType) {
        intentModule().routeLocation(jsMap("type", "saveCookie", "Cookie", cookie, "userId", userId, "userType", userType));
    }
}
