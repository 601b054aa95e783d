package com.facebook.react.views.art;

import android.view.TextureView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ARTSurfaceViewManager ("ARTSurfaceView"),
 * so the app's package can list it under Robolectric. It makes a plain TextureView.
 */
public class ARTSurfaceViewManager extends SimpleViewManager<TextureView> {

    @Override
    public String getName() {
        return "ARTSurfaceView";
    }

    @Override
    protected TextureView createViewInstance(ThemedReactContext reactContext) {
        return new TextureView(reactContext);
    }
}
