package cn.prinorex.android.custemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prinorex.android.R;

/**
 * One day of the sign-in week strip: a mark between two connecting lines, and the date ("MM-dd")
 * below. The cells share the strip's width equally.
 */
public class SignDayLinear extends LinearLayout {
    // 0 past or today, not signed; 1 signed; 2 still to come
    private static final int[] IMAGES = {R.drawable.sign_day_missed, R.drawable.sign_day_signed, R.drawable.sign_day_future};
    private View leftLine;
    private View rightLine;
    private ImageView dayImage;
    private TextView dayDate;

    public SignDayLinear(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // A width of 0 with weight 1 lets a horizontal LinearLayout parent share its width equally
        // among the cells.
        setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Attached to this view, so the inflated children become its own and the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.layout_sign_day, this, true);
        leftLine = findViewById(R.id.sign_day_left_line);
        rightLine = findViewById(R.id.sign_day_right_line);
        dayImage = findViewById(R.id.sign_day_image);
        dayDate = findViewById(R.id.sign_day_date);
    }

    /**
     * For the first day: no line leads in.
     */
    public void hideLeftLine() {
        // INVISIBLE rather than GONE, so the line keeps its space and the cell's layout does not
        // shift.
        leftLine.setVisibility(INVISIBLE);
    }

    /**
     * For the last day: no line leads out.
     */
    public void hideRightLine() {
        rightLine.setVisibility(INVISIBLE);
    }

    /**
     * type has to be 0, 1 or 2, the indexes of IMAGES.
     */
    public void setImage(int type) {
        dayImage.setImageResource(IMAGES[type]);
    }

    public void setDate(String date) {
        dayDate.setText(date);
    }
}
