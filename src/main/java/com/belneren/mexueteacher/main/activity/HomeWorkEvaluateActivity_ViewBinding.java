/*
 * Binds the evaluation screen's views to fields of HomeWorkEvaluateActivity and routes clicks on
 * its update and record buttons to the activity's onClick. The constructor looks up each view by
 * id in the given source view and assigns it to the matching field. The two clickable views are
 * also kept in this object so that unbind can remove their listeners. unbind must be called at
 * most once: it clears every field it set, detaches both listeners and then lets the base binding
 * clear its own views.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class HomeWorkEvaluateActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Activity whose fields are being filled; set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private HomeWorkEvaluateActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the update button.
   */
  private View updateBtnView;
  private View recordBtnView;

  @UiThread
  public HomeWorkEvaluateActivity_ViewBinding(HomeWorkEvaluateActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view, which
    // covers the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkEvaluateActivity_ViewBinding(final HomeWorkEvaluateActivity target, View source) {
    // The base binding runs first, so the views it binds for BaseActivity are set before this
    // class binds its own.
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.detailPhoto = Utils
        .findRequiredViewAsType(source, R.id.ahwe_photo, "field 'detailPhoto'",
            ImageView.class);
    target.detailName = Utils
        .findRequiredViewAsType(source, R.id.ahwe_name, "field 'detailName'", TextView.class);
    target.detailTime = Utils
        .findRequiredViewAsType(source, R.id.ahwe_time, "field 'detailTime'", TextView.class);
    target.proejctName = Utils
        .findRequiredViewAsType(source, R.id.ahwe_project_name, "field 'proejctName'", TextView.class);
    target.detailContent = Utils
        .findRequiredViewAsType(source, R.id.ahwe_content, "field 'detailContent'", TextView.class);
    target.detailMediaRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.ahwe_media_recyclerview,
            "field 'detailMediaRecyclerView'", RecyclerView.class);
    target.detailPictureRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.ahwe_picture_recyclerView,
            "field 'detailPictureRecyclerView'", RecyclerView.class);
    // A single lookup serves both the field and the click listener, so the description string
    // mentions both.
    View view = Utils
        .findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'onClick'");
    target.updateBtn = Utils.castView(view, R.id.update_btn, "field 'updateBtn'", TextView.class);
    updateBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks and then forwards the view to
    // the activity's shared onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.evaluatelayout = Utils
        .findRequiredViewAsType(source, R.id.ahwe_evaluate_layout, "field 'evaluatelayout'",
            LinearLayout.class);
    target.evaluateContent = Utils
        .findRequiredViewAsType(source, R.id.ahwe_input_content, "field 'evaluateContent'",
            EditText.class);
    target.evaluateRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.ahwe_evaluate_recyclerview,
            "field 'evaluateRecyclerView'", RecyclerView.class);
    target.editLayout = Utils.findRequiredViewAsType(source,
        R.id.ahwe_bottom_icon_layout, "field 'editLayout'", RelativeLayout.class);
    // The variable used for the update button is reused here; its earlier value was already saved
    // in updateBtnView.
    view = Utils.findRequiredView(source, R.id.hpml_record_btn, "field 'recordBtn' and method 'onClick'");
    target.recordBtn = Utils.castView(view, R.id.hpml_record_btn, "field 'recordBtn'", ImageView.class);
    recordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared so the rest of the method can
    // still null out its views.
    HomeWorkEvaluateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.detailPhoto = null;
    target.detailName = null;
    target.detailTime = null;
    target.proejctName = null;
    target.detailContent = null;
    target.detailMediaRecyclerView = null;
    target.detailPictureRecyclerView = null;
    target.updateBtn = null;
    target.evaluatelayout = null;
    target.evaluateContent = null;
    target.evaluateRecyclerView = null;
    target.editLayout = null;
    target.recordBtn = null;

    // Removing the listeners drops their references to the activity, so the released view
    // hierarchy cannot call onClick on it later.
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    recordBtnView.setOnClickListener(null);
    recordBtnView = null;

    // Base views are released last, mirroring the constructor, where they were bound first.
    super.unbind();
  }
}
