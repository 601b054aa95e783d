package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for React Native's ReactActivity: the host's part only, so the app's code runs under
 * Robolectric. It keeps React Native's method visibilities; when getMainComponentName() names a
 * component, its delegate puts a ReactRootView started with that name on screen.
 */
public abstract class ReactActivity extends AppCompatActivity {

    private ReactActivityDelegate delegate;

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    /** The JS component this screen runs; null for a screen without one. */
    protected String getMainComponentName() {
        return null;
    }

    private ReactActivityDelegate getReactDelegate() {
        if (delegate == null) {
            delegate = createReactActivityDelegate();
        }
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactDelegate().onCreate();
    }

    // Public here, as in React Native, so subclasses may override them as public.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super; React Native's ReactActivity also passes the result on to its
        // delegate.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return getReactDelegate().getReactInstanceManager();
    }
}
