package com.facebook.react.bridge;

/**
 * Stand-in for React Native's ReactContextBaseJavaModule: the host's part only, so the app's code
 * runs under Robolectric. A native module that keeps the React context it was made with.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }
}
