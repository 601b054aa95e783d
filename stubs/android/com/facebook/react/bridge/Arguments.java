package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Arguments: the host's part only, so the app's code runs under
 * Robolectric. Makes the maps and arrays passed between native code and JS.
 */
public class Arguments {

    public static WritableMap createMap() {
        return new WritableMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }
}
