/*
 * Connects an OnlineAdapter.ViewHolder to its five row views. The constructor looks up the rounded
 * image and four text views by id, checks their types and stores them on the holder. unbind()
 * drops them all, and a second call throws IllegalStateException.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.RoundImageView;

public class OnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlineAdapter.ViewHolder target;

  @UiThread
  public OnlineAdapter$ViewHolder_ViewBinding(OnlineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.onlineImg = Utils.findRequiredViewAsType(source, R.id.online_img, "field 'onlineImg'", RoundImageView.class);
    // Lookup is by id, and the quoted string is used only in the failure message. The holder field
    // and the layout id must therefore match exactly as spelled.
    target.onlineCaontent = Utils.findRequiredViewAsType(source, R.id.online_caontent, "field 'onlineCaontent'", TextView.class);
    target.onlineText1 = Utils.findRequiredViewAsType(source, R.id.online_text1, "field 'onlineText1'", TextView.class);
    target.onlineText2 = Utils.findRequiredViewAsType(source, R.id.online_text2, "field 'onlineText2'", TextView.class);
    target.onlineText3 = Utils.findRequiredViewAsType(source, R.id.online_text3, "field 'onlineText3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineImg = null;
    target.onlineCaontent = null;
    target.onlineText1 = null;
    target.onlineText2 = null;
    target.onlineText3 = null;
  }
}
