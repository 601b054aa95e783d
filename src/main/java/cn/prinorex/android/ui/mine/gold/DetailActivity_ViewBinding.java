/*
 * Finds DetailActivity's three bound views by id in a source view and assigns them to its fields,
 * and unbind sets those fields back to null.
 */
package cn.prinorex.android.ui.mine.gold;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // With no source given, the window's decor view is searched, so ids are looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup fail, and the field name text is used in that failure message.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.listviewDetail = Utils.findRequiredViewAsType(source, R.id.listview_detail, "field 'listviewDetail'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.back = null;
    target.listviewDetail = null;
  }
}
