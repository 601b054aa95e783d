package com.facebook.react.views.picker;

import android.widget.Spinner;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactDialogPickerManager ("AndroidDialogPicker"),
 * so the app's package can list it under Robolectric. It makes a plain Spinner.
 */
public class ReactDialogPickerManager extends SimpleViewManager<Spinner> {

    @Override
    public String getName() {
        return "AndroidDialogPicker";
    }

    @Override
    protected Spinner createViewInstance(ThemedReactContext reactContext) {
        return new Spinner(reactContext, Spinner.MODE_DIALOG);
    }
}
