/*
 * Butter Knife binding that finds the logo image and title text inside the row view and stores
 * them in the holder's fields. It fails with an exception if either id is missing or has the wrong
 * type. unbind nulls both fields, and calling it a second time throws.
 */
package com.belneren.mexueteacher.redflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class RedFlowerEvaluationRecordAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private RedFlowerEvaluationRecordAdapter.EmptyViewHolder target;

  @UiThread
  public RedFlowerEvaluationRecordAdapter$EmptyViewHolder_ViewBinding(RedFlowerEvaluationRecordAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFlowerEvaluationRecordAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind reaches the null check above and throws
    // instead of silently running twice.
    this.target = null;

    target.logoView = null;
    target.titleView = null;
  }
}
