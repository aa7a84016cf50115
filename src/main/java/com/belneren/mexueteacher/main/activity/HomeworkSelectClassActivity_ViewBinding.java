/*
 * Binds the class selection screen's select-all image, "all" label and RecyclerView to
 * HomeworkSelectClassActivity's fields, and routes clicks on the image to the activity's onClick.
 * The clickable view is also kept in this object so that unbind can remove its listener. unbind
 * may run only once: it clears the fields, the listener and then the base binding's views.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class HomeworkSelectClassActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Activity being bound; null after unbind, which is how a second call is detected.
   */
  private HomeworkSelectClassActivity target;

  /**
   * Held only so that unbind can remove the click listener from the select-all image.
   */
  private View selectImageView;

  @UiThread
  public HomeworkSelectClassActivity_ViewBinding(HomeworkSelectClassActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkSelectClassActivity_ViewBinding(final HomeworkSelectClassActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // One required lookup supplies both the field and the click target; it throws, naming both, if
    // the id is missing from the layout.
    View view = Utils
        .findRequiredView(source, R.id.select_image, "field 'selectImage' and method 'onClick'");
    target.selectImage = Utils.castView(view, R.id.select_image, "field 'selectImage'",
        ImageView.class);
    selectImageView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap runs selectAll once. The
    // activity's onClick picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Required lookups throw if the id is missing from the layout or the view has the wrong type.
    target.allClass = Utils
        .findRequiredViewAsType(source, R.id.all_class, "field 'allClass'", TextView.class);
    target.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.ahsc_recyclerView, "field 'mRecyclerView'",
            RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and then the field is cleared, so a repeated unbind throws
    // instead of clearing twice.
    HomeworkSelectClassActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.selectImage = null;
    target.allClass = null;
    target.mRecyclerView = null;

    // Detaching the listener drops its reference to the activity before the view is released.
    selectImageView.setOnClickListener(null);
    selectImageView = null;

    // Base views are cleared last, mirroring the constructor, where the base binding ran first.
    super.unbind();
  }
}
