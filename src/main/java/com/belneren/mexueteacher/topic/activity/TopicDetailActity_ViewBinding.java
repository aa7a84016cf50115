/*
 * Wires the views of TopicDetailActity's layout into its fields and routes taps on the calendar
 * and send-growth buttons to its onClick method. The two-argument constructor looks up every
 * required id under the given root view on the UI thread. unbind reverses that by nulling each
 * field and detaching both click listeners, and it may be called only once per binding.
 */
package com.belneren.mexueteacher.topic.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class TopicDetailActity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind so the fields can be cleared; it is null afterwards, which is how a second
   * unbind is detected.
   */
  private TopicDetailActity target;

  /**
   * Kept so unbind can remove the listener attached in the constructor.
   */
  private View viewCalenderBtn;

  private View viewSendGrowth;

  @UiThread
  public TopicDetailActity_ViewBinding(TopicDetailActity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActity_ViewBinding(final TopicDetailActity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted text
    // names the field in that error.
    target.growUpParantList = Utils.findRequiredViewAsType(source, R.id.grow_up_parant_list, "field 'growUpParantList'", XRecyclerView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
    target.growUpParantNewInfo = Utils.findRequiredViewAsType(source, R.id.grow_up_parant_new_info, "field 'growUpParantNewInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.calender_btn, "field 'calenderBtn' and method 'onClick'");
    target.calenderBtn = Utils.castView(view, R.id.calender_btn, "field 'calenderBtn'", ImageView.class);
    viewCalenderBtn = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled. Both
    // buttons call the same target.onClick, which gets the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_growth, "field 'sendGrowth' and method 'onClick'");
    target.sendGrowth = Utils.castView(view, R.id.send_growth, "field 'sendGrowth'", ImageView.class);
    viewSendGrowth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvFilltersText = Utils.findRequiredViewAsType(source, R.id.tv_fillters_text, "field 'tvFilltersText'", TextView.class);
    target.ivTopicGrowSort = Utils.findRequiredViewAsType(source, R.id.iv_topic_grow_sort, "field 'ivTopicGrowSort'", ImageView.class);
    target.flDefaultContent = Utils.findRequiredViewAsType(source, R.id.fl_default_content, "field 'flDefaultContent'", FrameLayout.class);
    target.rootMyClass = Utils.findRequiredViewAsType(source, R.id.root_my_class, "field 'rootMyClass'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicDetailActity target = this.target;
    // Clearing target before anything else means any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.growUpParantList = null;
    target.btnReload = null;
    target.growUpParantNewInfo = null;
    target.calenderBtn = null;
    target.sendGrowth = null;
    target.tvFilltersText = null;
    target.ivTopicGrowSort = null;
    target.flDefaultContent = null;
    target.rootMyClass = null;
    target.imageView = null;
    target.textView = null;

    // Detaching the listeners drops their references back to the activity.
    viewCalenderBtn.setOnClickListener(null);
    viewCalenderBtn = null;
    viewSendGrowth.setOnClickListener(null);
    viewSendGrowth = null;

    // The base binding releases its own fields after this class's fields are cleared.
    super.unbind();
  }
}
