package cn.prinorex.android.ui.scrollview;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import javax.annotation.Nonnull;

/**
 * Exposes InnerScrollView to React Native under the name "RNInnerView"; it is a container, so
 * JavaScript puts its content (one child view, as in any ScrollView) inside it.
 */
public class InnerViewManager extends ViewGroupManager<InnerScrollView> {

    /**
     * JS must ask for the native component by exactly this name, or it finds no view.
     */
    protected static final String REACT_CLASS = "RNInnerView";

    @Override
    @Nonnull
    protected InnerScrollView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new InnerScrollView(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }
}
