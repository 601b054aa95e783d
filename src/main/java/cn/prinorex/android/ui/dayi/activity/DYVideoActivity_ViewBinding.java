/*
 * Binds DYVideoActivity's player view to videoplayerCydkVideo and points the back view at
 * onViewClicked. unbind clears both and throws if it is called a second time.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prinorex.android.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class DYVideoActivity_ViewBinding implements Unbinder {
  private DYVideoActivity target;

  private View view2131230799;

  @UiThread
  public DYVideoActivity_ViewBinding(DYVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DYVideoActivity_ViewBinding(DYVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no videoplayer_cydk_video or that view is not a
    // JCVideoPlayerStandard, so initView can rely on the field being set.
    target.videoplayerCydkVideo = Utils.findRequiredViewAsType(source, R.id.videoplayer_cydk_video, "field 'videoplayerCydkVideo'", JCVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230799 = view;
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
    DYVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayerCydkVideo = null;

    view2131230799.setOnClickListener(null);
    view2131230799 = null;
  }
}
