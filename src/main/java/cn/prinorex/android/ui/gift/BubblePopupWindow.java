/*
 * Shows a text tip as a popup beside a target view by wrapping an inflated text layout in a
 * BubbleRelativeLayout. The constructor inflates layout_text and passes it to setBubbleView, which
 * makes the bubble the popup's content, and setText sizes the popup from the text view's declared
 * width. Each show call maps a Gravity to a leg side and to a screen position taken from the
 * target's on-screen location. The measure helpers report the bubble's natural size, which the
 * shorter show overloads halve into default offsets.
 */
package cn.prinorex.android.ui.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prinorex.android.R;
import cn.prinorex.android.custemview.bubble.BubbleRelativeLayout;

/**
 * 作为controller的PopupWindow, 主要作用:
 * 1. 传入的View设置到BubbleRelativeLayout,控制它的params和leg位置,
 * 2. 设置BubbleRelativeLayout为当前popupWindow的content
 * 3. 提供show()显示提示
 */
public class BubblePopupWindow extends PopupWindow{

    private BubbleRelativeLayout bubbleView;
    private Context context;
    private TextView textView;

    public BubblePopupWindow(Context context) {
        super();
        this.context = context;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background drawable goes with focusable mode, and clipping is off so the
        // bubble may sit partly off screen, as the LEFT case can for a target near the left edge.
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_text, null);
        textView = contentView.findViewById(R.id.tvContent);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        setBubbleView(contentView);
    }
    /**
     * 构造bubbleView, 放入contentView并设为当前popupWindow的content
     */
    public void setBubbleView(View contentView) {
        // A new bubble is built on every call and replaces the content, so views added to an
        // earlier bubble leave the popup.
        bubbleView = new BubbleRelativeLayout(context);
        bubbleView.setBackgroundColor(Color.TRANSPARENT);
        bubbleView.setGravity(Gravity.CENTER_HORIZONTAL);
        bubbleView.addView(contentView);
        setContentView(bubbleView);
    }
    public void setParam(int width ,int height) {
        this.setWidth(width);
        this.setHeight(height);
    }

    /**
     * With these defaults a 200x80 bubble gets a leg offset of 100 and a window top 40px above the
     * target's top.
     */
    public void  show(View targetView) {
        show(targetView, Gravity.TOP, getMeasuredWidth() / 2, getMeasureHeight() / 2);
    }
    public void  show(View targetView, int gravity) {
        show(targetView, gravity, getMeasuredWidth() / 2, getMeasureHeight() / 2);
    }

    /**
     * This acts as a toggle, so a visible popup is only dismissed. Otherwise gravity picks the leg
     * side: LEFT puts the leg on the right, RIGHT puts it on the left, and TOP and BOTTOM keep
     * their side. Any other gravity keeps LEFT, configures the bubble and shows nothing.
     */
    public void show(View targetView , int gravity, float offsetX, int y) {
        BubbleRelativeLayout.BubbleLegOrientation orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
        if (isShowing()) {
            dismiss();
        } else {
            switch(gravity) {

                case Gravity.LEFT:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.RIGHT;
                    break;

                case Gravity.RIGHT:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
                    break;

                case Gravity.TOP:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.TOP;
                    break;

                case Gravity.BOTTOM:
                    orientation = BubbleRelativeLayout.BubbleLegOrientation.BOTTOM;
                    break;

            }

            bubbleView.setBubbleParams(orientation, offsetX);
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            switch(gravity) {

                case Gravity.LEFT:
                    // The popup's right edge meets the target's left edge, and its top is half the
                    // target's height above the target's top.
                    showAtLocation(targetView, Gravity.NO_GRAVITY, location[0]-getMeasuredWidth()  , location[1]-targetView.getHeight()/2);
                    break;

                case Gravity.RIGHT:
                    showAtLocation(targetView, Gravity.NO_GRAVITY, location[0]+targetView.getWidth(), location[1]-targetView.getHeight()/2);
                    break;

                case Gravity.TOP:
                    // For TOP, the y argument is how far above the target's top the window's
                    // top sits.
                    showAtLocation(targetView, Gravity.NO_GRAVITY, location[0], location[1]-y);
                    break;

                case Gravity.BOTTOM:
                    // The platform anchors the popup below the target; offsetX still sets the leg,
                    // but y is ignored.
                    showAsDropDown(targetView);
                    break;

            }
        }

    }

    /**
     * 获取contentView高度
     */
    public int getMeasureHeight() {
        // A spec of 0 means UNSPECIFIED mode, so the bubble reports its natural size, re-measured
        // on each call to pick up text changes.
        getContentView().measure(0,0);
        return getContentView().getMeasuredHeight();
    }

    /**
     * 获取contentView宽度
     */
    public int getMeasuredWidth() {
        getContentView().measure(0,0);
        return getContentView().getMeasuredWidth();
    }
    public void setText(String text){
        textView.setText(text);
        setWidthToText();
    }
    public int getTextWidth(){
        // The cast needs tvContent's parent in layout_text to give it LinearLayout params, and the
        // width read can be a layout constant such as WRAP_CONTENT rather than pixels.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        return mParams.width;
    }
    public void setWidthToText(){
        setWidth(getTextWidth());
    }

}
