package cn.prinorex.android.custemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row that slides sideways to uncover a hidden child (its actions). The drag child is named by id
 * in setDrag; the other child is the surface that the finger moves. Let go past half the drag
 * child's width and the row stays open, else it closes.
 */
public class SwipeLayout extends FrameLayout {

    /** The side the drag child comes out of. */
    public enum DragEdge { Left, Right }

    /** PullOut: the drag child moves in beside the surface. LayDown: it lies still under it. */
    public enum ShowMode { LayDown, PullOut }

    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private int dragChildId;
    private final int touchSlop;
    private float downX, downY;
    /** The surface's shift: 0 closed, the drag child's width (negative for Right) open. */
    private int offset, downOffset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's scaled slop in pixels. A move shorter than this still counts as a tap for
        // the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDrag(DragEdge dragEdge, int childId) {
        this.dragEdge = dragEdge;
        this.dragChildId = childId;
        requestLayout();
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the frame's own layout so that the surface's offset and the drag child's side
        // survive every relayout.
        place();
    }

    private void place() {
        View drag = findViewById(dragChildId);
        // The surface is whichever of the first two children is not the drag child.
        if (drag == null || getChildCount() < 2) return;
        View surface = getChildAt(getChildAt(0) == drag ? 1 : 0);
        int width = getWidth();
        int dragWidth = drag.getMeasuredWidth();
        // The surface always keeps the full row width and is only shifted by offset.
        surface.layout(offset, 0, offset + width, surface.getMeasuredHeight());
        int dragLeft;
        if (dragEdge == DragEdge.Right) {
            // Example for a row 400 wide with a drag child 120 wide: PullOut puts it at 400 +
            // offset (280 when open at -120), beside the surface. LayDown fixes it at 280, under
            // the surface.
            dragLeft = showMode == ShowMode.PullOut ? offset + width : width - dragWidth;
        } else {
            // For PullOut it sits just left of the surface; for LayDown it stays fixed at 0.
            dragLeft = showMode == ShowMode.PullOut ? offset - dragWidth : 0;
        }
        drag.layout(dragLeft, 0, dragLeft + dragWidth, drag.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims the gesture when no child took the down event, so the later moves
        // arrive here.
        track(ev);
        return true;
    }

    /**
     * Follows one gesture; a mostly sideways move past the touch slop takes it over from the
     * children (and from the list around the row). Returns whether the row is being dragged.
     */
    private boolean track(MotionEvent ev) {
        View drag = findViewById(dragChildId);
        if (drag == null) return false;
        // The signed open offset: minus the drag width for Right (the surface moves left), plus it
        // for Left.
        int open = dragEdge == DragEdge.Right ? -drag.getWidth() : drag.getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The drag counts from the offset at touch-down, so a row that is already open can
                // be pushed shut.
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only after a move past the slop that is wider than it is tall.
                // Vertical scrolls stay with the list.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the enclosing list from taking the gesture back while the row is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Clamps the offset between 0 and open for either sign. With open -120 and a
                    // start of 0, dx -200 gives -120 and dx +50 gives 0.
                    offset = Math.max(Math.min(open, 0), Math.min(Math.max(open, 0), downOffset + (int) dx));
                    place();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps to whichever end is nearer. With open -120, an offset of -61 snaps to
                    // -120 and -60 snaps to 0.
                    offset = Math.abs(offset) * 2 > Math.abs(open) ? open : 0;
                    place();
                }
                dragging = false;
                break;
        }
        // Once this turns true, onInterceptTouchEvent takes the rest of the gesture away from the
        // children.
        return dragging;
    }
}
