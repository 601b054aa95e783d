package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Callback: the host's part only, so the app's code runs under
 * Robolectric. The JS function a native method answers through.
 */
public interface Callback {

    void invoke(Object... args);
}
