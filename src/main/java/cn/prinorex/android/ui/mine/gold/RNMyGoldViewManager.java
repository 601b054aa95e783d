package cn.prinorex.android.ui.mine.gold;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Exposes RNMyGoldView, the gold balance panel,
 * to React Native under the name "RNMyGoldView".
 * Its taps reach JS as the direct event "onClick" with a "type" field.
 */
public class RNMyGoldViewManager extends SimpleViewManager<RNMyGoldView> {

    /**
     * JS must ask for the native component by exactly this name.
     */
    protected static final String REACT_CLASS = "RNMyGoldView";

    @Override
    @Nonnull
    protected RNMyGoldView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new RNMyGoldView(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // registrationName is the prop JS sets to get the event. The view must send its events
        // under "onClick" for them to arrive.
        return MapBuilder.of("onClick", MapBuilder.of("registrationName", "onClick"));
    }
}
