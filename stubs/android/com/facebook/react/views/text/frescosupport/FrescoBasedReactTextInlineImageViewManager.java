package com.facebook.react.views.text.frescosupport;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * Stand-in for React Native's FrescoBasedReactTextInlineImageViewManager
 * ("RCTTextInlineImage"),  * so the app's package can list it under Robolectric. Its nodes are
 * virtual: they have no native view.
 */
public class FrescoBasedReactTextInlineImageViewManager extends ViewManager<View> {

    @Override
    public String getName() {
        return "RCTTextInlineImage";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        throw new IllegalStateException("RCTTextInlineImage has no native view");
    }
}
