/*
 * ButterKnife binding that finds each annotated view in the activity's layout and stores it in the
 * matching field. The unbind method clears those fields again.
 */
package cn.prinorex.android.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // Uses the window's decor view as the search root, so it works only after the activity has
    // called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent. The typed variants
    // below also throw when the view has a different class.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tiele = Utils.findRequiredViewAsType(source, R.id.tiele, "field 'tiele'", LinearLayout.class);
    target.edittextOpinion = Utils.findRequiredViewAsType(source, R.id.edittext_opinion, "field 'edittextOpinion'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_opinion_title, "field 'title'", TextView.class);
    target.edittextPhone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'edittextPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target was set to null
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.back = null;
    target.tiele = null;
    target.edittextOpinion = null;
    target.tvSubmit = null;
    target.title = null;
    target.edittextPhone = null;
  }
}
