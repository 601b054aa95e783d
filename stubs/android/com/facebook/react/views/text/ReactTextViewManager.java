package com.facebook.react.views.text;

import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactTextViewManager ("RCTText"),
 * so the app's package can list it under Robolectric. It makes a plain TextView.
 */
public class ReactTextViewManager extends SimpleViewManager<TextView> {

    @Override
    public String getName() {
        return "RCTText";
    }

    @Override
    protected TextView createViewInstance(ThemedReactContext reactContext) {
        // A plain TextView that takes no props, unlike React Native, which makes a ReactTextView.
        return new TextView(reactContext);
    }
}
