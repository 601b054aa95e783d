package com.facebook.react.bridge;

import android.content.Context;

/**
 * Stand-in for React Native's ReactApplicationContext: the host's part only, so the app's code runs
 * under Robolectric. The React context over the application.
 */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
