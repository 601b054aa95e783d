/*
 * Looks up the layout views of a PersonalDataActivity by id, assigns them to its fields, and
 * clears those fields again on unbind. No listeners are attached here, so unbind only nulls
 * references. It may be called once; a second call throws IllegalStateException.
 */
package cn.prinorex.android.ui.mine.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // The search starts at the window's decor view, which covers the whole content hierarchy, so
    // setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source. The typed form also throws if
    // the view is not of the given class, and the quoted text names the field in that error.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    // tvPhone and rlPhone are bound to the tv_name and rl_name ids, not to ids of their own.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlPhone'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.rlGrade = Utils.findRequiredViewAsType(source, R.id.rl_grade, "field 'rlGrade'", RelativeLayout.class);
    // v_phone, like titleView, is kept as a plain View with no cast.
    target.v_phone = Utils.findRequiredView(source, R.id.v_phone, "field 'v_phone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the null check above instead of
    // resetting the fields again.
    this.target = null;

    target.titleView = null;
    target.back = null;
    target.tvSave = null;
    target.mIcon = null;
    target.rlIcon = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvGrade = null;
    target.rlGrade = null;
    target.v_phone = null;
  }
}
