package com.facebook.react.views.toolbar;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactToolbarManager ("ToolbarAndroid"),
 * so the app's package can list it under Robolectric. It makes a plain Toolbar.
 */
public class ReactToolbarManager extends SimpleViewManager<Toolbar> {

    @Override
    public String getName() {
        return "ToolbarAndroid";
    }

    @Override
    protected Toolbar createViewInstance(ThemedReactContext reactContext) {
        // A plain Toolbar that takes no props, unlike React Native, which makes a ReactToolbar.
        return new Toolbar(reactContext);
    }
}
