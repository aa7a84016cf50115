/*
 * Wires an attachment row's holder fields to their views and later clears them. The constructor
 * finds four views by id in the row, and unbind() releases them once.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class NoticeReceiveListFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeReceiveListFileAdapter.ViewHolder target;

  @UiThread
  public NoticeReceiveListFileAdapter$ViewHolder_ViewBinding(NoticeReceiveListFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from file_down_item or the view has the wrong class.
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileDownRelate = Utils.findRequiredViewAsType(source, R.id.file_down_relate, "field 'fileDownRelate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReceiveListFileAdapter.ViewHolder target = this.target;
    // Calling unbind twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are nulled so the holder no longer references the row's views.
    target.fileIcon = null;
    target.fileSize = null;
    target.fileName = null;
    target.fileDownRelate = null;
  }
}
