package com.facebook.react.views.drawer;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactDrawerLayoutManager ("AndroidDrawerLayout"),
 * so the app's package can list it under Robolectric. It makes a plain DrawerLayout.
 */
public class ReactDrawerLayoutManager extends SimpleViewManager<DrawerLayout> {

    @Override
    public String getName() {
        return "AndroidDrawerLayout";
    }

    @Override
    protected DrawerLayout createViewInstance(ThemedReactContext reactContext) {
        return new DrawerLayout(reactContext);
    }
}
