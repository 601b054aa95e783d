package cn.prinorex.android.ui.signin;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Exposes SignInView, the sign-in panel (week strip, daily sign-in, gold tasks),
 * to React Native under the name "RNSignInView".
 * Its taps reach JS as the direct event "onClick" with a "type" field.
 */
public class SignInViewManager extends SimpleViewManager<SignInView> {

    /**
     * JS must ask for the native component by exactly this name.
     */
    protected static final String REACT_CLASS = "RNSignInView";

    @Override
    @Nonnull
    protected SignInView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new SignInView(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // registrationName is the prop JS sets to receive the event. The view must send under
        // "onClick" for it to arrive.
        return MapBuilder.of("onClick", MapBuilder.of("registrationName", "onClick"));
    }
}
