/*
 * Butter Knife binding for PublishVideoView. The constructor finds the four required views, stores
 * them in the target's fields and sends clicks on the container and delete views to
 * target.onClick. unbind clears those fields, removes both click listeners and marks the binding
 * as used. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.belneren.mexueteacher.growth.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.RoundImageView;

public class PublishVideoView_ViewBinding implements Unbinder {
  private PublishVideoView target;

  /**
   * Kept so unbind can remove the click listeners it set on these two views.
   */
  private View containerView;
  private View deleteView;

  @UiThread
  public PublishVideoView_ViewBinding(PublishVideoView target) {
    this(target, target);
  }

  @UiThread
  public PublishVideoView_ViewBinding(final PublishVideoView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.video_container, "field 'videoContainer' and method 'onClick'");
    target.videoContainer = Utils.castView(view, R.id.video_container, "field 'videoContainer'", RelativeLayout.class);
    containerView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap cannot
    // start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One onClick serves both views; it branches on the view id.
        target.onClick(p0);
      }
    });
    target.videoLogoView = Utils.findRequiredViewAsType(source, R.id.video_logo, "field 'videoLogoView'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'videoDeleteView' and method 'onClick'");
    target.videoDeleteView = Utils.castView(view, R.id.video_delete, "field 'videoDeleteView'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.video_start_btn, "field 'startBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoView target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoContainer = null;
    target.videoLogoView = null;
    target.videoDeleteView = null;
    target.startBtn = null;

    // Removing the listeners stops the views from holding a path back to the unbound target.
    containerView.setOnClickListener(null);
    containerView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
