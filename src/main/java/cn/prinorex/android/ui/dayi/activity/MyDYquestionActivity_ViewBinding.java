/*
 * Binds four views of a MyDYquestionActivity by id and routes clicks on the back view to its
 * no-argument onViewClicked, which finishes the activity. The radio buttons get no listener here,
 * because the activity adds its own in setListener. unbind clears the fields and the back listener
 * once, and throws if called again.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class MyDYquestionActivity_ViewBinding implements Unbinder {
  private MyDYquestionActivity target;

  /**
   * Only the back view has a listener, so it is the only view kept for unbind.
   */
  private View backView;

  @UiThread
  public MyDYquestionActivity_ViewBinding(MyDYquestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDYquestionActivity_ViewBinding(final MyDYquestionActivity target, View source) {
    this.target = target;

    View view;
    target.rbYihuifu = Utils.findRequiredViewAsType(source, R.id.rb_yihuifu, "field 'rbYihuifu'", RadioButton.class);
    // The indicator views are held as plain View, so no cast is needed.
    target.vYihuifu = Utils.findRequiredView(source, R.id.v_yihuifu, "field 'vYihuifu'");
    target.rbWeihuifu = Utils.findRequiredViewAsType(source, R.id.rb_weihuifu, "field 'rbWeihuifu'", RadioButton.class);
    target.vWeihuifu = Utils.findRequiredView(source, R.id.v_weihuifu, "field 'vWeihuifu'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDYquestionActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbYihuifu = null;
    target.vYihuifu = null;
    target.rbWeihuifu = null;
    target.vWeihuifu = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
