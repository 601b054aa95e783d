package com.facebook.react.views.checkbox;

import android.widget.CheckBox;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactCheckBoxManager ("AndroidCheckBox"),
 * so the app's package can list it under Robolectric. It makes a plain CheckBox.
 */
public class ReactCheckBoxManager extends SimpleViewManager<CheckBox> {

    @Override
    public String getName() {
        return "AndroidCheckBox";
    }

    @Override
    protected CheckBox createViewInstance(ThemedReactContext reactContext) {
        return new CheckBox(reactContext);
    }
}
