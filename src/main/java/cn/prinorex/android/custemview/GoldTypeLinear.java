/*
 * Compound row view that inflates a fixed layout into itself and then lets callers fill in an
 * icon, labels and a progress bar. Every constructor ends in the three-argument one, which stores
 * the context and looks up the child views, so any setter can run as soon as construction returns.
 * The setter that takes today's and the total amounts both writes the text and resizes the bar in
 * proportion to the line's measured width, and it switches the completion badge.
 */
package cn.prinorex.android.custemview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prinorex.android.R;

public class GoldTypeLinear extends LinearLayout {
    private Context context;
    private ImageView goldTypeImage;
    private TextView goldTypeName;
    private TextView goldTypeCount;
    private TextView goldTypeToday;
    private LinearLayout goldLine;
    private View goldProgress;
    private TextView complete;

    public GoldTypeLinear(Context context) {
        this(context, null);
    }

    public GoldTypeLinear(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldTypeLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, inflate returns this view itself, so every lookup below
        // searches only this row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gold_type, this, true);
        goldTypeImage = (ImageView) view.findViewById(R.id.gold_type_image);
        goldTypeName = (TextView) view.findViewById(R.id.gold_type_name);
        goldTypeCount = (TextView) view.findViewById(R.id.gold_type_count);
        goldTypeToday = (TextView) view.findViewById(R.id.gold_type_today_count);
        goldLine = (LinearLayout) view.findViewById(R.id.gold_type_line);
        goldProgress = view.findViewById(R.id.gold_type_progress);
        complete = (TextView) view.findViewById(R.id.gold_type_complete);
    }

    public void setIcon(int id) {
        // The id must name a drawable resource, and it is resolved through the context stored at
        // construction.
        goldTypeImage.setImageDrawable(context.getResources().getDrawable(id));
    }

    public void setTypeName(String name) {
        goldTypeName.setText(name);
    }

    public void setTypeGold(String gold) {
        goldTypeCount.setText(gold);
    }

    /**
     * Both arguments are parsed as numbers, so non-numeric input throws NumberFormatException.
     */
    public void setTodayGold(String today, String total) {
        // Today's value is concatenated into the HTML unescaped and shown in the given colour,
        // followed by a slash and the total.
        goldTypeToday.setText(Html.fromHtml("今日获得:" + "<font color= '#ffb652'>" + today + "</font>" + "/" + total));
        // getWidth is 0 until the line has been laid out, so calling this before layout always
        // produces a zero-width bar.
        int line_width = goldLine.getWidth();
        // The bar spans today/total of the line; for "0"/"0" the ratio is NaN and the width cast
        // becomes 0.
        float ratio = Float.valueOf(today) / Float.valueOf(total);
        // Completion is decided by comparing the strings, not the ratio, so "5" against "5.0"
        // gives ratio 1 yet takes the unfinished branch.
        if (today.equals(total)) {
            complete.setBackgroundResource(R.mipmap.sign_recort);
            complete.setText("已完成");
            // The width is truncated: a 300 px line with "3" of "5" gives a ratio of 0.6 and a 180
            // px bar, and the bar takes the line's height.
            LayoutParams layout = new LayoutParams((int) (line_width * ratio), goldLine.getHeight());
            goldProgress.setLayoutParams(layout);
        } else {
            complete.setBackgroundResource(R.drawable.drawable_day_type_complete);
            complete.setText("去完成");
            // Same sizing as the completed branch, for example a 300 px line with "1" of "4" gives
            // a 75 px bar.
            LayoutParams layout = new LayoutParams((int) (line_width * ratio), goldLine.getHeight());
            goldProgress.setLayoutParams(layout);
        }
    }

}
