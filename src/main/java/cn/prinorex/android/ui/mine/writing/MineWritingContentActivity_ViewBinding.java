/*
 * Connects the eleven view fields of MineWritingContentActivity to views in its layout and clears
 * them again. The one-argument constructor uses the window's decor view as the search root, and
 * the two-argument form can search any other root view.
 */
package cn.prinorex.android.ui.mine.writing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;
import cn.prinorex.android.custemview.GridViewNoScroll;

public class MineWritingContentActivity_ViewBinding implements Unbinder{
    private MineWritingContentActivity target;
    @UiThread
    public MineWritingContentActivity_ViewBinding(MineWritingContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and typed: a missing id, or a view that is not the stated class,
     * makes ButterKnife throw with the quoted field name in the message. pictureGrid must be a
     * GridViewNoScroll and teacherLinear a LinearLayout.
     */
    @UiThread
    public MineWritingContentActivity_ViewBinding(MineWritingContentActivity target, View source) {
        this.target = target;
        target.studentImage = Utils.findRequiredViewAsType(source, R.id.writing_content_student_image, "field 'studentImage'", ImageView.class);
        target.studentName = Utils.findRequiredViewAsType(source, R.id.writing_content_student_name, "field 'studentName'", TextView.class);
        target.studentDate = Utils.findRequiredViewAsType(source, R.id.writing_content_student_date, "field 'studentDate'", TextView.class);
        target.studentContent = Utils.findRequiredViewAsType(source, R.id.writing_content_student, "field 'studentContent'", TextView.class);
        target.pictureGrid = Utils.findRequiredViewAsType(source, R.id.writing_content_list_picture, "field 'pictureGrid'", GridViewNoScroll.class);
        target.teacherImage = Utils.findRequiredViewAsType(source, R.id.writing_content_teacher_image, "field 'teacherImage'", ImageView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.writing_content_teacher_name, "field 'teacherName'", TextView.class);
        target.teacherDate = Utils.findRequiredViewAsType(source, R.id.writing_content_teacher_date, "field 'teacherDate'", TextView.class);
        target.teacherContent = Utils.findRequiredViewAsType(source, R.id.writing_content_teacher, "field 'teacherContent'", TextView.class);
        target.teacherLinear = Utils.findRequiredViewAsType(source, R.id.mine_writing_teacher_linear, "field 'teacherLinear'", LinearLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWritingContentActivity target = this.target;
        // unbind works once. The target is nulled before the fields, so a repeated call fails with
        // IllegalStateException instead of touching a detached activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eleven fields bound in the constructor are set back to null here, in the same order.
        target.studentImage = null;
        target.studentName = null;
        target.studentDate = null;
        target.studentContent = null;
        target.pictureGrid = null;
        target.teacherImage = null;
        target.teacherName = null;
        target.teacherDate = null;
        target.teacherContent = null;
        target.teacherLinear = null;
        target.back = null;
    }
}
