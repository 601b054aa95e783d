package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableArray: the host's part only, so the app's code runs under
 * Robolectric. A ReadableArray that native code fills.
 */
public class WritableArray extends ReadableArray {

    public void pushString(String value) {
        values.add(value);
    }

    public void pushMap(ReadableMap value) {
        values.add(value);
    }
}
