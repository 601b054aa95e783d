package com.facebook.react.views.scroll;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactHorizontalScrollContainerViewManager
 * ("AndroidHorizontalScrollContentView"), so the app's package can list it under Robolectric.
 * It makes a plain FrameLayout.
 */
public class ReactHorizontalScrollContainerViewManager extends SimpleViewManager<FrameLayout> {

    @Override
    public String getName() {
        return "AndroidHorizontalScrollContentView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
