package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * Stand-in for React Native's ReactNativeHost: the host's part only, so the app's code runs under
 * Robolectric. It holds the application's packages and makes the one instance manager on first
 * use.
 */
public abstract class ReactNativeHost {

    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(application, getPackages());
        }
        return reactInstanceManager;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /** Name of the JS bundle's entry module. */
    protected String getJSMainModuleName() {
        // Fixed at "index" in this stub; React Native's default here is "index.android".
        return "index";
    }
}
