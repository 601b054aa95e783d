package cn.prinorex.android.ui.scrollview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView to nest inside React Native's ScrollView: it asks its parents not to intercept the
 * touches it receives, so a drag inside it scrolls it instead of the outer list.
 */
public class InnerScrollView extends ScrollView {

    public InnerScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request goes up to every ancestor. It is made on every event because a parent clears
        // it at the start of each new gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
