/*
 * Binds ShortAudioActivity's annotated view fields and its click handler to the inflated layout,
 * and can undo the binding. The constructors look up each view by id and cast it to the field's
 * type. For the re-record, upload, shutter and circle views they also install a click listener
 * that forwards to the activity's onClick. unbind clears those fields and listeners, and it fails
 * if called a second time.
 */
package com.belneren.mexueteacher.languagesumming.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.languagesumming.widget.ReaderBackAudioView;
import com.belneren.mexueteacher.widget.shortvideo.CountDownCircleView;

public class ShortAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShortAudioActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View againContainerView;
  private View uploadContainerView;
  private View audioShutterView;
  private View circleClickView;

  @UiThread
  public ShortAudioActivity_ViewBinding(ShortAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortAudioActivity_ViewBinding(final ShortAudioActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing from the
    // layout, rather than leaving the field null.
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.again_container, "field 'againContainer' and method 'onClick'");
    target.againContainer = Utils.castView(view, R.id.again_container, "field 'againContainer'", LinearLayout.class);
    againContainerView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one tap does not reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_container, "field 'uploadContainer' and method 'onClick'");
    target.uploadContainer = Utils.castView(view, R.id.upload_container, "field 'uploadContainer'", LinearLayout.class);
    uploadContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_shutter, "field 'audioShutterBtn' and method 'onClick'");
    target.audioShutterBtn = Utils.castView(view, R.id.audio_shutter, "field 'audioShutterBtn'", ImageView.class);
    audioShutterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarView'", ImageView.class);
    target.vagueView = Utils.findRequiredViewAsType(source, R.id.vague_image, "field 'vagueView'", ImageView.class);
    target.backAudioView = Utils.findRequiredViewAsType(source, R.id.back_audio_view, "field 'backAudioView'", ReaderBackAudioView.class);
    // Clicks on the circle view also reach onClick, whose switch has no case for this id, so only
    // super.onClick acts on them.
    view = Utils.findRequiredView(source, R.id.circle_view, "field 'circleView' and method 'onClick'");
    target.circleView = Utils.castView(view, R.id.circle_view, "field 'circleView'", CountDownCircleView.class);
    circleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShortAudioActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topContainer = null;
    target.againContainer = null;
    target.uploadContainer = null;
    target.audioShutterBtn = null;
    target.avatarView = null;
    target.vagueView = null;
    target.backAudioView = null;
    target.circleView = null;

    // Listeners are removed so that the views no longer reference the activity.
    againContainerView.setOnClickListener(null);
    againContainerView = null;
    uploadContainerView.setOnClickListener(null);
    uploadContainerView = null;
    audioShutterView.setOnClickListener(null);
    audioShutterView = null;
    circleClickView.setOnClickListener(null);
    circleClickView = null;

    super.unbind();
  }
}
