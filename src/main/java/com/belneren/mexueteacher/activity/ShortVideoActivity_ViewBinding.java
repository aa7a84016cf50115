/*
 * Binds ShortVideoActivity's views by id for ButterKnife and wires its close and switch buttons to
 * the activity's onClick. The constructor finds each required view in the source view, casts it
 * into the matching field, and keeps the two clickable views so that unbind can detach their
 * listeners. unbind then nulls the fields and hands off to BaseActivity_ViewBinding.
 */
package com.belneren.mexueteacher.activity;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.widget.shortvideo.ShortVideoBottomView;

public class ShortVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShortVideoActivity target;

  private View view2131624526;

  private View view2131624527;

  @UiThread
  public ShortVideoActivity_ViewBinding(ShortVideoActivity target) {
    // Without an explicit source view, lookups run in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortVideoActivity_ViewBinding(final ShortVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.img_camera_turn, "field 'imgCameraTurn' and method 'onClick'");
    target.imgCameraTurn = Utils.castView(view, R.id.img_camera_turn, "field 'imgCameraTurn'", ImageView.class);
    view2131624526 = view;
    // Clicks pass through a debouncing listener, which drops repeat taps that come close together,
    // before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", ShortVideoBottomView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.surfaceView_float = Utils.findRequiredViewAsType(source, R.id.surfaceView_float, "field 'surfaceView_float'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_camera_close, "field 'imgCameraClose' and method 'onClick'");
    target.imgCameraClose = Utils.castView(view, R.id.img_camera_close, "field 'imgCameraClose'", ImageView.class);
    view2131624527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShortVideoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCameraTurn = null;
    target.bottomView = null;
    target.surfaceView = null;
    target.surfaceView_float = null;
    target.imgCameraClose = null;

    view2131624526.setOnClickListener(null);
    view2131624526 = null;
    view2131624527.setOnClickListener(null);
    view2131624527 = null;

    super.unbind();
  }
}
