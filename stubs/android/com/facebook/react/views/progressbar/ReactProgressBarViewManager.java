package com.facebook.react.views.progressbar;

import android.widget.ProgressBar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactProgressBarViewManager ("AndroidProgressBar"),
 * so the app's package can list it under Robolectric. It makes a plain ProgressBar.
 */
public class ReactProgressBarViewManager extends SimpleViewManager<ProgressBar> {

    @Override
    public String getName() {
        return "AndroidProgressBar";
    }

    @Override
    protected ProgressBar createViewInstance(ThemedReactContext reactContext) {
        return new ProgressBar(reactContext);
    }
}
