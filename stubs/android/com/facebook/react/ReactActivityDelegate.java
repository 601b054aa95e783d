package com.facebook.react;

import android.app.Activity;

/**
 * Stand-in for React Native's ReactActivityDelegate: the host's part only, so the app's code runs
 * under Robolectric. On create it makes the root view, starts it with the application's instance
 * manager and the component name, and sets it as the activity's content.
 */
public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    void onCreate() {
        if (mainComponentName != null) {
            ReactRootView rootView = createRootView();
            rootView.startReactApplication(getReactInstanceManager(), mainComponentName);
            activity.setContentView(rootView);
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        ReactApplication application = (ReactApplication) activity.getApplication();
        return application.getReactNativeHost().getReactInstanceManager();
    }
}
