package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for React Native's ReactRootView: the host's part only, so the app's code runs under
 * Robolectric. It renders no JS; it records the instance manager and the module it was started
 * with.
 */
public class ReactRootView extends FrameLayout {

    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager,
            String moduleName) {
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }
}
