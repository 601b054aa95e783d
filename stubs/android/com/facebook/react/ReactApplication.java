package com.facebook.react;

/**
 * Stand-in for React Native's ReactApplication: the host's part only, so the app's code runs under
 * Robolectric. The application that hosts React Native hands out its ReactNativeHost.
 */
public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
