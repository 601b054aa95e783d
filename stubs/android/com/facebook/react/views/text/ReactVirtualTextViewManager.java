package com.facebook.react.views.text;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * Stand-in for React Native's ReactVirtualTextViewManager ("RCTVirtualText"),
 * so the app's package can list it under Robolectric. Its nodes are
 * virtual: they have no native view.
 */
public class ReactVirtualTextViewManager extends ViewManager<View> {

    @Override
    public String getName() {
        return "RCTVirtualText";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        throw new IllegalStateException("RCTVirtualText has no native view");
    }
}
