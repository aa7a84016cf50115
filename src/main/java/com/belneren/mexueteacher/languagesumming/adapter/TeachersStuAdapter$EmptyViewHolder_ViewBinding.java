/*
 * Connects a TeachersStuAdapter.EmptyViewHolder to the logo image and description text of the
 * empty placeholder row, and clears both fields on unbind.
 */
package com.belneren.mexueteacher.languagesumming.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class TeachersStuAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private TeachersStuAdapter.EmptyViewHolder target;

  @UiThread
  public TeachersStuAdapter$EmptyViewHolder_ViewBinding(TeachersStuAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Either lookup throws if the layout lacks the id or the view has a different type, so the
    // placeholder layout must contain both views.
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachersStuAdapter.EmptyViewHolder target = this.target;
    // Once the target is cleared, another unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoView = null;
    target.descView = null;
  }
}
