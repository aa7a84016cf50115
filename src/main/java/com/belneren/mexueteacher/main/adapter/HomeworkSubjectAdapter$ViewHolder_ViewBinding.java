/*
 * Connects a HomeworkSubjectAdapter.ViewHolder to its row views. The constructor looks up the left
 * layout, the subject-name text and the right layout and stores them on the holder, and unbind()
 * clears all three. The two layouts are found as plain Views, while the name is checked to be a
 * TextView.
 */
package com.belneren.mexueteacher.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class HomeworkSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkSubjectAdapter.ViewHolder target;

  @UiThread
  public HomeworkSubjectAdapter$ViewHolder_ViewBinding(HomeworkSubjectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'subjectName'", TextView.class);
    target.rightLayout = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkSubjectAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind(), since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.subjectName = null;
    target.rightLayout = null;
  }
}
