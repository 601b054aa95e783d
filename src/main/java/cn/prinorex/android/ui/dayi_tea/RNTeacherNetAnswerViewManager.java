/*
 * Exposes the view to React Native under the name RNTeacherNetAnswerView, creating each instance
 * with the themed context, which is the ReactContext the view's cast requires.
 */
package cn.prinorex.android.ui.dayi_tea;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import javax.annotation.Nonnull;

public class RNTeacherNetAnswerViewManager extends SimpleViewManager<RNTeacherNetAnswerView> {

    protected static final String REACT_CLASS = "RNTeacherNetAnswerView";

    @Nonnull
    @Override
    protected RNTeacherNetAnswerView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new RNTeacherNetAnswerView(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

}
