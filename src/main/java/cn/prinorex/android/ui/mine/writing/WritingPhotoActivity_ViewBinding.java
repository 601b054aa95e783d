/*
 * ButterKnife binding for the photo screen. The constructor looks up seven views by id under a
 * root view and stores them in the activity's @BindView fields, and unbind later sets those fields
 * to null and drops the activity.
 */
package cn.prinorex.android.ui.mine.writing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class WritingPhotoActivity_ViewBinding implements Unbinder {
  private WritingPhotoActivity target;

  /**
   * Without an explicit root, the window's decor view is searched, so the content view must
   * already be set.
   */
  @UiThread
  public WritingPhotoActivity_ViewBinding(WritingPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritingPhotoActivity_ViewBinding(WritingPhotoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type stops binding with an
    // exception that names the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.edtWritingContext = Utils.findRequiredViewAsType(source, R.id.edt_writing_context, "field 'edtWritingContext'", EditText.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.rlSelectClass = Utils.findRequiredViewAsType(source, R.id.rl_select_class, "field 'rlSelectClass'", RelativeLayout.class);
    target.relHead = Utils.findRequiredViewAsType(source, R.id.rel_head, "field 'relHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WritingPhotoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the views are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvSubmit = null;
    target.edtWritingContext = null;
    target.imageList = null;
    target.tvClassName = null;
    target.rlSelectClass = null;
    target.relHead = null;
  }
}
