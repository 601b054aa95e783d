package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

/**
 * Stand-in for React Native's ThemedReactContext: the host's part only, so the app's code runs
 * under Robolectric. The context native views are made with: over the activity (for its theme),
 * sending to the same JS as the application's React context.
 */
public class ThemedReactContext extends ReactContext {

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base, reactApplicationContext);
    }
}
