package com.facebook.react.views.scroll;

import android.widget.HorizontalScrollView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactHorizontalScrollViewManager
 * ("AndroidHorizontalScrollView"), so the app's package can list it under Robolectric.
 * It makes a plain HorizontalScrollView.
 */
public class ReactHorizontalScrollViewManager extends SimpleViewManager<HorizontalScrollView> {

    @Override
    public String getName() {
        return "AndroidHorizontalScrollView";
    }

    @Override
    protected HorizontalScrollView createViewInstance(ThemedReactContext reactContext) {
        return new HorizontalScrollView(reactContext);
    }
}
