/*
 * Assigns each of GrowthDetailHeader's seventeen annotated view fields from the view found under
 * its id, and sets them all back to null on unbind. Construction binds every field at once, and
 * unbind can run only once. The field-to-id pairing is fixed here, so renaming a field or id in
 * the header needs the matching change in this class.
 */
package com.belneren.mexueteacher.growth.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.widget.NoScrollGridView;

public class GrowthDetailHeader_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also marks whether unbind has already run.
   */
  private GrowthDetailHeader target;

  @UiThread
  public GrowthDetailHeader_ViewBinding(GrowthDetailHeader target) {
    // The header is both the object whose fields are set and the root whose children are searched.
    this(target, target);
  }

  @UiThread
  public GrowthDetailHeader_ViewBinding(GrowthDetailHeader target, View source) {
    this.target = target;

    // Every lookup is required. If the layout lacks the id, or the view there is not of the
    // requested class, construction fails with an exception naming the field rather than leaving
    // it null. The header's click routing relies on the type_view, praise_container and
    // comment_container ids resolving here.
    target.userLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogoView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.userClassView = Utils.findRequiredViewAsType(source, R.id.class_view, "field 'userClassView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", MexueUrlTextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", RelativeLayout.class);
    target.videoLogoView = Utils.findRequiredViewAsType(source, R.id.video_logo, "field 'videoLogoView'", ImageView.class);
    target.videoStartBtn = Utils.findRequiredViewAsType(source, R.id.video_start_btn, "field 'videoStartBtn'", ImageView.class);
    // Bound as NoScrollGridView, the class the header's setupImages takes.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", NoScrollGridView.class);
    target.sendTimeView = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTimeView'", TextView.class);
    target.praiseContainerView = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'praiseContainerView'", LinearLayout.class);
    target.praiseLogoView = Utils.findRequiredViewAsType(source, R.id.praise_logo, "field 'praiseLogoView'", ImageView.class);
    target.praiseCountView = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCountView'", TextView.class);
    target.commentContainerView = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainerView'", LinearLayout.class);
    target.commentLogoView = Utils.findRequiredViewAsType(source, R.id.comment_logo, "field 'commentLogoView'", ImageView.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCountView'", TextView.class);
    target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before touching the fields, so a repeated call throws at the null
    // check.
    GrowthDetailHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields are set to null, so the header keeps no references to these views after
    // unbinding.
    target.userLogoView = null;
    target.userNameView = null;
    target.userClassView = null;
    target.typeView = null;
    target.contentView = null;
    target.videoContainer = null;
    target.videoLogoView = null;
    target.videoStartBtn = null;
    target.mGridView = null;
    target.sendTimeView = null;
    target.praiseContainerView = null;
    target.praiseLogoView = null;
    target.praiseCountView = null;
    target.commentContainerView = null;
    target.commentLogoView = null;
    target.commentCountView = null;
    target.teacherType = null;
  }
}
