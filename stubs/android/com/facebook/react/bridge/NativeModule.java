package com.facebook.react.bridge;

/**
 * Stand-in for React Native's NativeModule: the host's part only, so the app's code runs under
 * Robolectric. A native object JS reaches by its name.
 */
public interface NativeModule {

    String getName();
}
