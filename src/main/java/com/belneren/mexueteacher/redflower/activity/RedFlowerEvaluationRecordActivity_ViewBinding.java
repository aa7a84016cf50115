/*
 * Binds the record screen's header views, its two total views and its list into the activity's
 * fields, and sends taps on either total to the activity's onClick(View) through debounced
 * listeners. Every lookup is required, so a layout without one of these ids throws when the
 * binding is constructed. unbind clears the fields, detaches both listeners and then calls the
 * base unbind; a second call throws.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class RedFlowerEvaluationRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedFlowerEvaluationRecordActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewFlowerCount;

  private View viewRemindCount;

  @UiThread
  public RedFlowerEvaluationRecordActivity_ViewBinding(RedFlowerEvaluationRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedFlowerEvaluationRecordActivity_ViewBinding(
      final RedFlowerEvaluationRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.descContentContainer = Utils.findRequiredViewAsType(source, R.id.desc_content_container, "field 'descContentContainer'", LinearLayout.class);
    target.descContentView = Utils.findRequiredViewAsType(source, R.id.desc_content_view, "field 'descContentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flower_count, "field 'flowerCountView' and method 'onClick'");
    //noinspection Helper
    target.flowerCountView = Utils.castView(view, R.id.flower_count, "field 'flowerCountView'", TextView.class);
    viewFlowerCount = view;
    // Debouncing ignores a tap that comes too soon after the last one, so a double tap does not
    // open two copies of the narrowed record screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_count, "field 'remindCountView' and method 'onClick'");
    //noinspection Helper
    target.remindCountView = Utils.castView(view, R.id.remind_count, "field 'remindCountView'", TextView.class);
    viewRemindCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list gets no click handler here; its paging goes through the loading listener the
    // activity sets itself.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    RedFlowerEvaluationRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of detaching listeners from
    // views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descContentContainer = null;
    target.descContentView = null;
    target.flowerCountView = null;
    target.remindCountView = null;
    target.mRecyclerView = null;

    viewFlowerCount.setOnClickListener(null);
    viewFlowerCount = null;
    viewRemindCount.setOnClickListener(null);
    viewRemindCount = null;

    super.unbind();
  }
}
