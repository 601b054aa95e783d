package com.facebook.react.views.image;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactImageManager ("RCTImageView"),
 * so the app's package can list it under Robolectric. It makes a plain ImageView.
 */
public class ReactImageManager extends SimpleViewManager<ImageView> {

    @Override
    public String getName() {
        return "RCTImageView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
