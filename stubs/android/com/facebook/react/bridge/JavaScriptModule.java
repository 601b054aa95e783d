package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JavaScriptModule: the host's part only, so the app's code runs under
 * Robolectric. Marks an interface whose calls go to JS.
 */
public interface JavaScriptModule {
}
