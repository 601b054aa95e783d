/*
 * Connects SettingView's annotated fields to views found by id in a given view tree, and clears
 * them again on unbind. Each required lookup fails with an exception naming the field when its id
 * is missing or its view has the wrong type, so the searched tree must contain all eleven ids.
 * ButterKnife.bind(this) in SettingView leads here with the view as both target and source.
 */
package cn.prinorex.android.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class SettingView_ViewBinding implements Unbinder {
  private SettingView target;

  @UiThread
  public SettingView_ViewBinding(SettingView target) {
    // The search starts from the target itself, which works because SettingView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public SettingView_ViewBinding(SettingView target, View source) {
    this.target = target;

    target.rlGerenziliao = Utils.findRequiredViewAsType(source, R.id.rl_gerenziliao, "field 'rlGerenziliao'", RelativeLayout.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvZhuXiao = Utils.findRequiredViewAsType(source, R.id.tv_zhuxiao, "field 'tvZhuXiao'", TextView.class);
    target.rlShouhuodizhi = Utils.findRequiredViewAsType(source, R.id.rl_shouhuodizhi, "field 'rlShouhuodizhi'", RelativeLayout.class);
    // This field is a plain View, so the lookup makes no type check.
    target.v_shouhuodizhi = Utils.findRequiredView(source, R.id.v_shouhuodizhi, "field 'v_shouhuodizhi'");
    target.xiugaimima = Utils.findRequiredViewAsType(source, R.id.rl_xiugaimima, "field 'xiugaimima'", RelativeLayout.class);
    target.qingchuhuancun = Utils.findRequiredViewAsType(source, R.id.rl_qingchuhuancun, "field 'qingchuhuancun'", RelativeLayout.class);
    target.dingxiangtuisong = Utils.findRequiredViewAsType(source, R.id.rl_dingxiangtuisong, "field 'dingxiangtuisong'", RelativeLayout.class);
    target.dangqianbanben = Utils.findRequiredViewAsType(source, R.id.rl_dangqianbanben, "field 'dangqianbanben'", RelativeLayout.class);
    target.banbenName = Utils.findRequiredViewAsType(source, R.id.banben_name, "field 'banbenName'", TextView.class);
    target.huancunName = Utils.findRequiredViewAsType(source, R.id.huancun_name, "field 'huancunName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingView target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind call sees
    // the cleared state.
    this.target = null;

    target.rlGerenziliao = null;
    target.tvExit = null;
    target.tvZhuXiao = null;
    target.rlShouhuodizhi = null;
    target.v_shouhuodizhi = null;
    target.xiugaimima = null;
    target.qingchuhuancun = null;
    target.dingxiangtuisong = null;
    target.dangqianbanben = null;
    target.banbenName = null;
    target.huancunName = null;
  }
}
