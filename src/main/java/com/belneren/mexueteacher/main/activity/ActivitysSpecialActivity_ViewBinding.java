/*
 * Binds ActivitysSpecialActivity's layout views to its fields and sends clicks on the share, rank
 * and load-more views to its onViewClicked. The constructor finds each required view in the source
 * tree, casts it to the field's type and stores it on the target. It also keeps the clickable
 * views so that unbind can detach their listeners. A second unbind throws, because the first one
 * clears the target.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class ActivitysSpecialActivity_ViewBinding extends BaseActivity_ViewBinding {

  private ActivitysSpecialActivity target;

  private View view;

  private View view1;

  private View view2;

  @UiThread
  public ActivitysSpecialActivity_ViewBinding(ActivitysSpecialActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitysSpecialActivity_ViewBinding(final ActivitysSpecialActivity target, View source) {
    // The base binding runs first, so fields inherited from the base activity are bound before
    // this class's fields.
    super(target, source);

    this.target = target;

    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    this.view = view;
    // Butter Knife's debouncing listener ignores rapid repeat taps. All three views share one
    // handler, which tells them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.rank_btn, "field 'rankBtn' and method 'onViewClicked'");
    target.rankBtn = Utils.castView(view2, R.id.rank_btn, "field 'rankBtn'", ImageView.class);
    // The field names are offset from the local names: view1 holds the rank button and view2 holds
    // the load-more view.
    this.view1 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.load_more, "field 'loadMore' and method 'onViewClicked'");
    target.loadMore = Utils.castView(view3, R.id.load_more, "field 'loadMore'", TextView.class);
    this.view2 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitysSpecialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here is what makes the guard above throw on a repeated call.
    this.target = null;

    target.mlistview = null;
    target.shareBtn = null;
    target.rankBtn = null;
    target.loadMore = null;

    view.setOnClickListener(null);
    view = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;

    // The base class is unbound last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
