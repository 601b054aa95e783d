package com.facebook.react.uimanager;

import android.view.ViewGroup;

/**
 * Stand-in for React Native's ViewGroupManager: the host's part only, so the app's code runs under
 * Robolectric. The manager of a view that holds JS children.
 */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}
