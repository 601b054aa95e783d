/*
 * Exposes NetAnswerView to React Native under the name "RNNetAnswerView", building each instance
 * with a ThemedReactContext as required by the view's ReactContext cast.
 */
package cn.prinorex.android.ui.dayi;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import javax.annotation.Nonnull;

public class NetAnswerViewManager extends SimpleViewManager<NetAnswerView> {
    protected static final String REACT_CLASS = "RNNetAnswerView";
    @Nonnull
    @Override
    protected NetAnswerView createViewInstance(@Nonnull ThemedReactContext reactContext) {

        return new NetAnswerView(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return REACT_CLASS;
    }

}
