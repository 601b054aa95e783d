package com.facebook.react.views.art;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * Stand-in for React Native's ARTRenderableViewManager (the "ARTGroup", "ARTShape" and "ARTText"
 * kinds), so the app's package can list it under Robolectric. Its nodes are virtual: they have no
 * native view.
 */
public class ARTRenderableViewManager extends ViewManager<View> {

    private final String name;

    private ARTRenderableViewManager(String name) {
        this.name = name;
    }

    public static ARTRenderableViewManager createARTGroupViewManager() {
        return new ARTRenderableViewManager("ARTGroup");
    }

    public static ARTRenderableViewManager createARTShapeViewManager() {
        return new ARTRenderableViewManager("ARTShape");
    }

    public static ARTRenderableViewManager createARTTextViewManager() {
        return new ARTRenderableViewManager("ARTText");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        throw new IllegalStateException(name + " has no native view");
    }
}
