package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's ReactInstanceManager: the host's part only, so the app's code runs
 * under Robolectric. On creation it builds the React context from the application and asks every
 * package once for its native modules and view managers, which can then be looked up by name as
 * JS would.
 */
public class ReactInstanceManager {

    private final ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        // Built at once here; React Native builds it in the background, so
        // getCurrentReactContext() can be null there.
        reactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public List<NativeModule> getNativeModules() {
        return nativeModules;
    }

    /** The module JS knows by this name, or null. */
    public NativeModule getNativeModule(String name) {
        for (NativeModule module : nativeModules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    public List<ViewManager> getViewManagers() {
        return viewManagers;
    }

    /** The manager of the native view JS knows by this name, or null. */
    public ViewManager getViewManager(String name) {
        for (ViewManager manager : viewManagers) {
            if (manager.getName().equals(name)) {
                return manager;
            }
        }
        return null;
    }
}
