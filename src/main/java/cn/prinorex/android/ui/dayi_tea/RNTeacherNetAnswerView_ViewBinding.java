/*
 * Connects the view's ten annotated fields to views found by id, so ButterKnife.bind can fill
 * them. The constructors look up each view in a source view, and the lookup fails if a view is
 * missing or has the wrong type. unbind sets every field back to null.
 */
package cn.prinorex.android.ui.dayi_tea;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class RNTeacherNetAnswerView_ViewBinding implements Unbinder {
  private RNTeacherNetAnswerView target;

  @UiThread
  public RNTeacherNetAnswerView_ViewBinding(RNTeacherNetAnswerView target) {
    // The one-argument form searches the target's own view tree, which matches bind(this) called
    // inside the view.
    this(target, target);
  }

  @UiThread
  public RNTeacherNetAnswerView_ViewBinding(RNTeacherNetAnswerView target, View source) {
    this.target = target;

    target.rbYihuifu = Utils.findRequiredViewAsType(source, R.id.rb_yihuifu, "field 'rbYihuifu'", RadioButton.class);
    target.vYihuifu = Utils.findRequiredView(source, R.id.v_yihuifu, "field 'vYihuifu'");
    target.rbWeihuifu = Utils.findRequiredViewAsType(source, R.id.rb_weihuifu, "field 'rbWeihuifu'", RadioButton.class);
    target.vWeihuifu = Utils.findRequiredView(source, R.id.v_weihuifu, "field 'vWeihuifu'");
    target.rgBtns = Utils.findRequiredViewAsType(source, R.id.rg_btns, "field 'rgBtns'", RadioGroup.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", TextView.class);
    target.loadFail = Utils.findRequiredViewAsType(source, R.id.load_fail, "field 'loadFail'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RNTeacherNetAnswerView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call to unbind sees it has already run.
    this.target = null;

    target.rbYihuifu = null;
    target.vYihuifu = null;
    target.rbWeihuifu = null;
    target.vWeihuifu = null;
    target.rgBtns = null;
    target.vDivider = null;
    target.emptyContent = null;
    target.loadFail = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
