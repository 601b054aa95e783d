package com.facebook.react.views.viewpager;

import androidx.viewpager.widget.ViewPager;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactViewPagerManager ("AndroidViewPager"),
 * so the app's package can list it under Robolectric. It makes a plain ViewPager.
 */
public class ReactViewPagerManager extends SimpleViewManager<ViewPager> {

    @Override
    public String getName() {
        return "AndroidViewPager";
    }

    @Override
    protected ViewPager createViewInstance(ThemedReactContext reactContext) {
        // A plain ViewPager that takes no props, unlike React Native, which makes a
        // ReactViewPager.
        return new ViewPager(reactContext);
    }
}
