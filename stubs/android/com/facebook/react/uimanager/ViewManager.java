package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

/**
 * Stand-in for React Native's ViewManager: the host's part only, so the app's code runs under
 * Robolectric. Makes the native view JS knows by getName().
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** What React Native calls to put a new view of this kind on screen. */
    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** The direct events the views send, as {event name: {"registrationName": JS prop}}. */
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
