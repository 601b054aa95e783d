package com.facebook.react.views.slider;

import android.widget.SeekBar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactSliderManager ("RCTSlider"),
 * so the app's package can list it under Robolectric. It makes a plain SeekBar.
 */
public class ReactSliderManager extends SimpleViewManager<SeekBar> {

    @Override
    public String getName() {
        return "RCTSlider";
    }

    @Override
    protected SeekBar createViewInstance(ThemedReactContext reactContext) {
        return new SeekBar(reactContext);
    }
}
