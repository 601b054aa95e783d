/*
 * Builds a dialog with a spinner above one line of text, laid out in code rather than from a
 * layout resource. It is returned unshown, so the caller shows it and later dismisses it.
 */
package cn.prinorex.android.custemview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with a short text, shown while a request runs.
 */
public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp turned into pixels for the padding on all four sides: at density 2.0 this gives 48
        // px, and the cast drops any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        // Back and outside taps cannot close it, so only the caller's dismiss ends it.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        return dialog;
    }
}
