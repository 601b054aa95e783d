package com.facebook.react.views.textinput;

import android.widget.EditText;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Stand-in for React Native's ReactTextInputManager ("AndroidTextInput"),
 * so the app's package can list it under Robolectric. It makes a plain EditText.
 */
public class ReactTextInputManager extends SimpleViewManager<EditText> {

    @Override
    public String getName() {
        return "AndroidTextInput";
    }

    @Override
    protected EditText createViewInstance(ThemedReactContext reactContext) {
        // A plain EditText that takes no props, unlike React Native, which makes a ReactEditText.
        return new EditText(reactContext);
    }
}
