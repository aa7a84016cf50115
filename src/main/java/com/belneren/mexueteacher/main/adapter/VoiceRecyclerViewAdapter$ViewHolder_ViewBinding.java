/*
 * Fills the five view fields of a VoiceRecyclerViewAdapter.ViewHolder from its item view by id,
 * and clears them again on unbind.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class VoiceRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoiceRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public VoiceRecyclerViewAdapter$ViewHolder_ViewBinding(VoiceRecyclerViewAdapter.ViewHolder target,
                                                         View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name goes into that error message.
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", RelativeLayout.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.media_view, "field 'mediaView'", TextView.class);
    target.mediaImage = Utils.findRequiredViewAsType(source, R.id.media_image, "field 'mediaImage'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.media_loading, "field 'loading'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.media_delete_btn, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRecyclerViewAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so this binding no longer holds the
    // holder.
    this.target = null;

    // Nulling the fields lets the item views be released while the holder object itself lives on.
    target.voiceLayout = null;
    target.mediaView = null;
    target.mediaImage = null;
    target.loading = null;
    target.deleteBtn = null;
  }
}
