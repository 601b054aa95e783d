/*
 * Registers RNView with React Native as "RNView", building for each themed context a fresh
 * instance that creates its own HTTP client and sends its first request.
 */
package cn.prinorex.android.ui.gift;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import javax.annotation.Nonnull;

public class RNViewManager  extends SimpleViewManager<RNView> {

    protected static final String REACT_CLASS = "RNView";

    @Override
    @Nonnull
    protected RNView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new RNView(reactContext);
    }
    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }


}
