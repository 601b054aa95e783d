/*
 * Looks up the unboxing screen's views by resource id and stores them in the activity's fields,
 * then clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so it only works after the activity has set its content view. The two-argument form searches any
 * root it is given. The target field doubles as a state flag: unbind nulls it, so a second unbind
 * throws instead of passing silently.
 */
package cn.prinorex.android.ui.gift.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

public class GiftUnboxingActivity_ViewBinding implements Unbinder {
  private GiftUnboxingActivity target;

  @UiThread
  public GiftUnboxingActivity_ViewBinding(GiftUnboxingActivity target) {
    // The decor view is the search root; before setContentView it holds no layout views, and every
    // required lookup below would throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftUnboxingActivity_ViewBinding(GiftUnboxingActivity target, View source) {
    this.target = target;

    // Throws if the id is not in the layout, naming the quoted field in the message; titleView is
    // kept as a plain View with no type check.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.giftImgOne = Utils.findRequiredViewAsType(source, R.id.gift_img_one, "field 'giftImgOne'", ImageView.class);
    target.giftImgTwo = Utils.findRequiredViewAsType(source, R.id.gift_img_two, "field 'giftImgTwo'", ImageView.class);
    target.giftImgThree = Utils.findRequiredViewAsType(source, R.id.gift_img_three, "field 'giftImgThree'", ImageView.class);
    // The rl_photo view is checked against RelativeLayout and stored in ivPhotoAdd, so that field
    // holds the layout, not an image view.
    target.ivPhotoAdd = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'ivPhotoAdd'", RelativeLayout.class);
    target.tiele = Utils.findRequiredViewAsType(source, R.id.tiele, "field 'tiele'", LinearLayout.class);
    target.tvUnboxingSubmit = Utils.findRequiredViewAsType(source, R.id.tv_unboxing_submit, "field 'tvUnboxingSubmit'", TextView.class);
    // Checked only as a TextView, so any subclass such as EditText passes.
    target.edtUnboxingContext = Utils.findRequiredViewAsType(source, R.id.edt_unboxing_context, "field 'edtUnboxingContext'", TextView.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be reached.
    GiftUnboxingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity stops holding the view tree after unbinding.
    target.titleView = null;
    target.back = null;
    target.giftImgOne = null;
    target.giftImgTwo = null;
    target.giftImgThree = null;
    target.ivPhotoAdd = null;
    target.tiele = null;
    target.tvUnboxingSubmit = null;
    target.edtUnboxingContext = null;
    target.imageList = null;
  }
}
