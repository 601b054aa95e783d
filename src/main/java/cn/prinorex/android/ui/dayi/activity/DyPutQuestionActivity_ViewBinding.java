/*
 * Finds the views of a DyPutQuestionActivity by id, stores seven of them in its fields and sends
 * clicks on four views to its onViewClicked(View). A lookup throws when a view is missing or has
 * the wrong type. The one-argument constructor searches the window's decor view, so the layout
 * must already be set. unbind undoes this exactly once: it clears the fields, removes the
 * listeners and drops its own references, and a second call throws.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class DyPutQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how unbind detects a repeated call.
   */
  private DyPutQuestionActivity target;

  /**
   * Kept so unbind can still remove the listener after the target's own field is cleared.
   */
  private View tvCommentView;

  private View ivClockInDeleteView;

  private View clickView;

  private View ivBackView;

  @UiThread
  public DyPutQuestionActivity_ViewBinding(DyPutQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DyPutQuestionActivity_ViewBinding(final DyPutQuestionActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    // The debouncing listener drops rapid repeat taps, and because the anonymous class holds
    // target, unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the one shared handler tell the four sources apart by id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the combined find-and-cast call.
    target.edtContext = Utils.findRequiredViewAsType(source, R.id.edt_context, "field 'edtContext'", EditText.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.ivPicBg = Utils.findRequiredViewAsType(source, R.id.iv_pic_bg, "field 'ivPicBg'", ImageView.class);
    target.ivClockInBg = Utils.findRequiredViewAsType(source, R.id.iv_clock_in_bg, "field 'ivClockInBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clock_in_delete, "field 'ivClockInDelete' and method 'onViewClicked'");
    target.ivClockInDelete = Utils.castView(view, R.id.iv_clock_in_delete, "field 'ivClockInDelete'", ImageView.class);
    ivClockInDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", RelativeLayout.class);
    // This view and the one at iv_back have no field; they are kept only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.click_view, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DyPutQuestionActivity target = this.target;
    // Copying to a local and nulling the field first makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComment = null;
    target.edtContext = null;
    target.imageList = null;
    target.ivPicBg = null;
    target.ivClockInBg = null;
    target.ivClockInDelete = null;
    target.listItem = null;

    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivClockInDeleteView.setOnClickListener(null);
    ivClockInDeleteView = null;
    clickView.setOnClickListener(null);
    clickView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
