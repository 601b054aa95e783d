package cn.prinorex.android.ui.setting;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Exposes SettingView, the settings panel (profile, address, password, cache, push, version, log out),
 * to React Native under the name "RNSettingView".
 * Its taps reach JS as the direct event "onClick" with a "type" field.
 */
public class SettingViewManager extends SimpleViewManager<SettingView> {

    /**
     * JS must ask for the native component by exactly this name.
     */
    protected static final String REACT_CLASS = "RNSettingView";

    @Override
    @Nonnull
    protected SettingView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new SettingView(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // registrationName is the prop JS sets to receive the event. The view must send under
        // "onClick" for the event to reach it.
        return MapBuilder.of("onClick", MapBuilder.of("registrationName", "onClick"));
    }
}
