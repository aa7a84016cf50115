/*
 * Butter Knife binding that finds the logo image and description text inside the placeholder view
 * and assigns them to the holder. It throws if either id is missing or has the wrong type. unbind
 * nulls both fields, and a second call throws.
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

public class RedFlowerEvaluationStudentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private RedFlowerEvaluationStudentAdapter.EmptyViewHolder target;

  @UiThread
  public RedFlowerEvaluationStudentAdapter$EmptyViewHolder_ViewBinding(RedFlowerEvaluationStudentAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFlowerEvaluationStudentAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeated unbind hit the check above and throw.
    this.target = null;

    target.logoView = null;
    target.descView = null;
  }
}
