/*
 * Connects MineWritingActivity's five view fields to views in its layout and later disconnects
 * them. The one-argument constructor searches from the window's decor view. Every lookup is
 * required, so a missing id or a view of the wrong type makes ButterKnife throw, with the quoted
 * field name in the message.
 */
package cn.prinorex.android.ui.mine.writing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class MineWritingActivity_ViewBinding implements Unbinder {
    private MineWritingActivity target;

    @UiThread
    public MineWritingActivity_ViewBinding(MineWritingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineWritingActivity_ViewBinding(MineWritingActivity target, View source) {
        this.target = target;

        target.mineWritingPiYue = Utils.findRequiredViewAsType(source, R.id.mine_writing_piyue, "field 'mineWritingPiYue'", TextView.class);
        target.mineWritingPiYueLine = Utils.findRequiredView(source, R.id.mine_writing_piyue_line, "field 'mineWritingPiYueLine'");
        target.mineWritingWeiPiYue = Utils.findRequiredViewAsType(source, R.id.mine_writing_weipiyue, "field 'mineWritingWeiPiYue'", TextView.class);
        target.mineWritingWeiPiYueLine = Utils.findRequiredView(source, R.id.mine_writing_weipiyue_line, "field 'mineWritingWeiPiYueLine'");
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWritingActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind throws
        // IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mineWritingPiYue = null;
        target.mineWritingPiYueLine = null;
        target.mineWritingWeiPiYue = null;
        target.mineWritingWeiPiYueLine = null;
        target.back = null;
    }
}
