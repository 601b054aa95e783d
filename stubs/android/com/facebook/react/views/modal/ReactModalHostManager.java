package com.facebook.react.views.modal;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactModalHostManager ("RCTModalHostView"),
 * so the app's package can list it under Robolectric. It makes a plain FrameLayout.
 */
public class ReactModalHostManager extends SimpleViewManager<FrameLayout> {

    @Override
    public String getName() {
        return "RCTModalHostView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
