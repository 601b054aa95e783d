package com.facebook.react.views.view;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactViewManager ("RCTView"),
 * so the app's package can list it under Robolectric. It makes a plain FrameLayout.
 */
public class ReactViewManager extends SimpleViewManager<FrameLayout> {

    @Override
    public String getName() {
        return "RCTView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        // A plain FrameLayout that takes no props, unlike React Native, which makes a
        // ReactViewGroup.
        return new FrameLayout(reactContext);
    }
}
