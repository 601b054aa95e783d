/*
 * Draws a speech-bubble background behind the layout's children. Fill colour, leg size and corner
 * radius are fixed in the constructor from the screen density and a colour resource.
 * setBubbleParams picks the leg's side and tip position and pads that side by the leg's depth.
 * onDraw paints the rounded body inside the padding, then a triangle from the body out to the
 * view's edge, reusing one Path.
 */
package cn.prinorex.android.custemview.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.prinorex.android.R;

/**
 * RelativeLayout drawn as a speech bubble: a rounded body with a triangular leg on one side. The
 * padding on the leg's side keeps the children inside the body.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    /** The side of the bubble that carries the leg. */
    public enum BubbleLegOrientation { LEFT, RIGHT, TOP, BOTTOM }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw and reset first, so no Path is allocated inside onDraw.
     */
    private final Path leg = new Path();
    private final float legSize;
    private final float radius;
    private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
    private float legOffset;

    public BubbleRelativeLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; without this the bubble would never be painted.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        legSize = 8 * density;
        radius = 6 * density;
        paint.setColor(ContextCompat.getColor(context, R.color.gift_bubble));
        // Applies the default LEFT side at once, so the left padding is in place before any caller
        // picks a side.
        setBubbleParams(orientation, 0);
    }

    /**
     * @param legOffset where the leg's tip sits along its side (x for TOP/BOTTOM, y for
     *                  LEFT/RIGHT), kept clear of the rounded corners
     */
    public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
        this.orientation = orientation;
        this.legOffset = legOffset;
        // Leg depth truncated to whole pixels for the padding: 8 dp at density 1.5 gives 12 px.
        int size = (int) legSize;
        setPadding(orientation == BubbleLegOrientation.LEFT ? size : 0, orientation == BubbleLegOrientation.TOP ? size : 0,
                orientation == BubbleLegOrientation.RIGHT ? size : 0, orientation == BubbleLegOrientation.BOTTOM ? size : 0);
        // Asks for a redraw so the new leg shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The body fills the view minus the padding, so on the leg's side it starts legSize in,
        // and the other three edges reach the view's bounds.
        canvas.drawRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom()),
                radius, radius, paint);
        boolean across = orientation == BubbleLegOrientation.TOP || orientation == BubbleLegOrientation.BOTTOM;
        // Clamps the tip so the leg's base, legSize either side of it, stays clear of the rounded
        // corners. With a LEFT leg, h = 100, radius 6 and legSize 8, at lies in [14, 86], and a
        // legOffset of 0 becomes 14. If the side is shorter than 2 × (radius + legSize), at ends
        // up as radius + legSize.
        float at = Math.max(radius + legSize, Math.min((across ? w : h) - radius - legSize, legOffset));
        leg.reset();
        switch (orientation) {
            case LEFT:
                // Tip on the view's left edge, base on the body's edge at x = legSize, spanning 2
                // × legSize.
                leg.moveTo(0, at);
                leg.lineTo(legSize, at - legSize);
                leg.lineTo(legSize, at + legSize);
                break;
            case RIGHT:
                leg.moveTo(w, at);
                leg.lineTo(w - legSize, at - legSize);
                leg.lineTo(w - legSize, at + legSize);
                break;
            case TOP:
                leg.moveTo(at, 0);
                leg.lineTo(at - legSize, legSize);
                leg.lineTo(at + legSize, legSize);
                break;
            case BOTTOM:
                leg.moveTo(at, h);
                leg.lineTo(at - legSize, h - legSize);
                leg.lineTo(at + legSize, h - legSize);
                break;
        }
        // Closing the path gives a filled triangle in the body's paint, so leg and body join as
        // one shape.
        leg.close();
        canvas.drawPath(leg, paint);
    }
}
