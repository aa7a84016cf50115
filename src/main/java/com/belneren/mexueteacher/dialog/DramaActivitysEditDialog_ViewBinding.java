/*
 * Connects DramaActivitysEditDialog's annotated view fields to the views of an inflated layout,
 * and disconnects them again. The constructor looks up each field's id under the given root view
 * and casts it to the field's type, so the layout must contain every one of these ids. unbind sets
 * all those fields to null and can run only once for a given binding. The dialog calls it from
 * onDestroyView.
 */
package com.belneren.mexueteacher.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class DramaActivitysEditDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private DramaActivitysEditDialog target;

  @UiThread
  public DramaActivitysEditDialog_ViewBinding(DramaActivitysEditDialog target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with an exception whose quoted text
    // names the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", EditText.class);
    target.commBt = Utils.findRequiredViewAsType(source, R.id.comm_bt, "field 'commBt'", TextView.class);
    target.instructor = Utils.findRequiredViewAsType(source, R.id.instructor, "field 'instructor'", EditText.class);
    target.expert = Utils.findRequiredViewAsType(source, R.id.expert, "field 'expert'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", EditText.class);
    target.brief = Utils.findRequiredViewAsType(source, R.id.brief, "field 'brief'", EditText.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.growupCommentEditRela = Utils.findRequiredViewAsType(source, R.id.growup_comment_edit_rela, "field 'growupCommentEditRela'", RelativeLayout.class);
    target.slCommBot = Utils.findRequiredViewAsType(source, R.id.sl_comm_bot, "field 'slCommBot'", ScrollView.class);
    target.shareContentLayout = Utils.findRequiredViewAsType(source, R.id.share_content_layout, "field 'shareContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DramaActivitysEditDialog target = this.target;
    // A second unbind throws instead of clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // dialog.
    this.target = null;

    target.name = null;
    target.slogan = null;
    target.commBt = null;
    target.instructor = null;
    target.expert = null;
    target.count = null;
    target.brief = null;
    target.sureBtn = null;
    target.cancelBtn = null;
    target.contentContainer = null;
    target.logo = null;
    target.growupCommentEditRela = null;
    target.slCommBot = null;
    target.shareContentLayout = null;
  }
}
