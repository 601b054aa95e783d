/*
 * Finds the views of a SafetyChangePasswordActivity by id, stores them in its fields, and nulls
 * those fields on unbind. Click handling is attached by the activity itself, not here, so unbind
 * has no listeners to remove. A second unbind throws IllegalStateException.
 */
package cn.prinorex.android.ui.mine.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class SafetyChangePasswordActivity_ViewBinding implements Unbinder {
  private SafetyChangePasswordActivity target;

  @UiThread
  public SafetyChangePasswordActivity_ViewBinding(SafetyChangePasswordActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyChangePasswordActivity_ViewBinding(SafetyChangePasswordActivity target,
      View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The cast type must match the declared type of edtChangePhone, which is TextView; changing
    // either one alone makes this lookup throw.
    target.edtChangePhone = Utils.findRequiredViewAsType(source, R.id.edt_change_phone, "field 'edtChangePhone'", TextView.class);
    target.edtChangeInvitationCode = Utils.findRequiredViewAsType(source, R.id.edt_change_invitation_code, "field 'edtChangeInvitationCode'", EditText.class);
    target.tvGetInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_get_invitation_code, "field 'tvGetInvitationCode'", TextView.class);
    target.edtChangeNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_change_new_password, "field 'edtChangeNewPassword'", EditText.class);
    target.edtChangeNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_change_new_password_again, "field 'edtChangeNewPasswordAgain'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so a repeated call fails at the null check above.
    this.target = null;

    target.back = null;
    target.edtChangePhone = null;
    target.edtChangeInvitationCode = null;
    target.tvGetInvitationCode = null;
    target.edtChangeNewPassword = null;
    target.edtChangeNewPasswordAgain = null;
    target.btnSubmit = null;
  }
}
