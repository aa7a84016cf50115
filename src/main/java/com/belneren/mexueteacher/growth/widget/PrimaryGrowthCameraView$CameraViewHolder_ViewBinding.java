/*
 * Binds the eight view fields of PrimaryGrowthCameraView.CameraViewHolder to the views found under
 * a source view, and clears them again on unbind. The constructor looks up each field by its id,
 * and unbind nulls every field so the holder no longer points at the views.
 */
package com.belneren.mexueteacher.growth.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class PrimaryGrowthCameraView$CameraViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private PrimaryGrowthCameraView.CameraViewHolder target;

  @UiThread
  public PrimaryGrowthCameraView$CameraViewHolder_ViewBinding(PrimaryGrowthCameraView.CameraViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.llCameraMore = Utils.findRequiredViewAsType(source, R.id.ll_camera_more, "field 'llCameraMore'", LinearLayout.class);
    target.cameraRecyclerview = Utils.findRequiredViewAsType(source, R.id.camera_recyclerview, "field 'cameraRecyclerview'", RecyclerView.class);
    target.clPrimaryGrowthCamera = Utils.findRequiredViewAsType(source, R.id.cl_primary_growth_camera, "field 'clPrimaryGrowthCamera'", LinearLayout.class);
    target.llAddPhone = Utils.findRequiredViewAsType(source, R.id.ll_add_camera_phone, "field 'llAddPhone'", LinearLayout.class);
    target.ivCamera1 = Utils.findRequiredViewAsType(source, R.id.iv_growth_camera_1, "field 'ivCamera1'", ImageView.class);
    target.ivCamera2 = Utils.findRequiredViewAsType(source, R.id.iv_growth_camera_2, "field 'ivCamera2'", ImageView.class);
    target.ivCamera3 = Utils.findRequiredViewAsType(source, R.id.iv_growth_camera_3, "field 'ivCamera3'", ImageView.class);
    target.ivCamera4 = Utils.findRequiredViewAsType(source, R.id.iv_growth_camera_4, "field 'ivCamera4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrimaryGrowthCameraView.CameraViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is released before its fields are cleared, through the local copy above.
    this.target = null;

    target.llCameraMore = null;
    target.cameraRecyclerview = null;
    target.clPrimaryGrowthCamera = null;
    target.llAddPhone = null;
    target.ivCamera1 = null;
    target.ivCamera2 = null;
    target.ivCamera3 = null;
    target.ivCamera4 = null;
  }
}
