package com.facebook.react.views.picker;

import android.widget.Spinner;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactDropdownPickerManager ("AndroidDropdownPicker"),
 * so the app's package can list it under Robolectric. It makes a plain Spinner.
 */
public class ReactDropdownPickerManager extends SimpleViewManager<Spinner> {

    @Override
    public String getName() {
        return "AndroidDropdownPicker";
    }

    @Override
    protected Spinner createViewInstance(ThemedReactContext reactContext) {
        return new Spinner(reactContext, Spinner.MODE_DROPDOWN);
    }
}
