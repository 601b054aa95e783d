package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableMap: the host's part only, so the app's code runs under
 * Robolectric. A ReadableMap that native code fills.
 */
public class WritableMap extends ReadableMap {

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putMap(String key, ReadableMap value) {
        values.put(key, value);
    }

    public void putArray(String key, ReadableArray value) {
        values.put(key, value);
    }
}
