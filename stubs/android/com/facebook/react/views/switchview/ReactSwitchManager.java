package com.facebook.react.views.switchview;

import android.widget.Switch;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactSwitchManager ("AndroidSwitch"),
 * so the app's package can list it under Robolectric. It makes a plain Switch.
 */
public class ReactSwitchManager extends SimpleViewManager<Switch> {

    @Override
    public String getName() {
        return "AndroidSwitch";
    }

    @Override
    protected Switch createViewInstance(ThemedReactContext reactContext) {
        return new Switch(reactContext);
    }
}
