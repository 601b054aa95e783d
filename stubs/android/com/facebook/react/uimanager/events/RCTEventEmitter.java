package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

/**
 * Stand-in for React Native's RCTEventEmitter: the host's part only, so the app's code runs under
 * Robolectric. Sends a native view's event to its JS component; the React context keeps what it is
 * sent.
 */
public interface RCTEventEmitter extends JavaScriptModule {

    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
