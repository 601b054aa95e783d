package com.facebook.react.views.scroll;

import android.widget.ScrollView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactScrollViewManager ("RCTScrollView"),
 * so the app's package can list it under Robolectric. It makes a plain ScrollView.
 */
public class ReactScrollViewManager extends SimpleViewManager<ScrollView> {

    @Override
    public String getName() {
        return "RCTScrollView";
    }

    @Override
    protected ScrollView createViewInstance(ThemedReactContext reactContext) {
        return new ScrollView(reactContext);
    }
}
