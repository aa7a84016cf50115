/*
 * Butter Knife binder for a traditional-activity item row. The constructor looks up the nine views
 * the row needs and stores them on the holder, and unbind() nulls all of them once.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TraditionalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TraditionalAdapter.ViewHolder target;

  @UiThread
  public TraditionalAdapter$ViewHolder_ViewBinding(TraditionalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from traditional_listview or has another view type,
    // so that layout must keep every one of these ids.
    target.traActivityDescription = Utils.findRequiredViewAsType(source, R.id.tra_activityDescription, "field 'traActivityDescription'", TextView.class);
    target.traEvidencePic = Utils.findRequiredViewAsType(source, R.id.tra_evidencePic, "field 'traEvidencePic'", RecyclerView.class);
    target.traEvidenceCreateTime = Utils.findRequiredViewAsType(source, R.id.tra_evidenceCreateTime, "field 'traEvidenceCreateTime'", TextView.class);
    target.traVisi = Utils.findRequiredViewAsType(source, R.id.tra_visi, "field 'traVisi'", LinearLayout.class);
    target.traContent = Utils.findRequiredViewAsType(source, R.id.tra_content, "field 'traContent'", TextView.class);
    target.traDescription = Utils.findRequiredViewAsType(source, R.id.tra_description, "field 'traDescription'", TextView.class);
    // traShu is found as a plain View with no type check, because the adapter only changes its
    // visibility.
    target.traShu = Utils.findRequiredView(source, R.id.tra_shu, "field 'traShu'");
    target.traButton = Utils.findRequiredViewAsType(source, R.id.tra_button, "field 'traButton'", Button.class);
    target.traditionListitem = Utils.findRequiredViewAsType(source, R.id.tradition_listitem, "field 'traditionListitem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraditionalAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traActivityDescription = null;
    target.traEvidencePic = null;
    target.traEvidenceCreateTime = null;
    target.traVisi = null;
    target.traContent = null;
    target.traDescription = null;
    target.traShu = null;
    target.traButton = null;
    target.traditionListitem = null;
  }
}
