package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * Stand-in for React Native's DeviceEventManagerModule: the host's part only, so the app's code
 * runs under Robolectric. Only its JS emitter of device events is used; the React context keeps
 * what it is sent.
 */
public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        void emit(String eventName, Object data);
    }
}
