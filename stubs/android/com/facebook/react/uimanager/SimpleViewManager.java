package com.facebook.react.uimanager;

import android.view.View;

/**
 * Stand-in for React Native's SimpleViewManager: the host's part only, so the app's code runs under
 * Robolectric. The manager of a view without JS children.
 */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
