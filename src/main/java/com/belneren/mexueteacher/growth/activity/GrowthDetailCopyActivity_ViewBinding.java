/*
 * Binds GrowthDetailCopyActivity's views in the Butter Knife way. The constructor lets the base
 * binding fill its fields first, then looks up the list and the comment/praise header under the
 * given root and writes them into the activity. unbind nulls those fields before the base clears
 * its own.
 */
package com.belneren.mexueteacher.growth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.growth.widget.GrowthDetailCommentPraiseHeader;

/**
 * Binds GrowthDetailCopyActivity's list and its comment/praise bar.
 */
public class GrowthDetailCopyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GrowthDetailCopyActivity target;

  @UiThread
  public GrowthDetailCopyActivity_ViewBinding(GrowthDetailCopyActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthDetailCopyActivity_ViewBinding(GrowthDetailCopyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is missing or if the view is of another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.commentPraiseView = Utils.findRequiredViewAsType(source, R.id.comment_praise_view, "field 'commentPraiseView'", GrowthDetailCommentPraiseHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthDetailCopyActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.commentPraiseView = null;

    super.unbind();
  }
}
