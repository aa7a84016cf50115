/*
 * Binds TopicSearchActivity's search box, cancel button, result list and empty-state views to its
 * fields, and sends taps on cancel to onViewClicked. The lookups run on the UI thread under the
 * given root view. unbind nulls those fields, removes the cancel listener and then lets the base
 * binding release its own part.
 */
package com.belneren.mexueteacher.topic.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class TopicSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind checks it to reject a second call.
   */
  private TopicSearchActivity target;

  private View viewTvCancel;

  @UiThread
  public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has the wrong type.
    target.historicalNoticeTeacherNoNotice = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice, "field 'historicalNoticeTeacherNoNotice'", TextView.class);
    target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // Quick repeated taps are debounced before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.rvTopicListview = Utils.findRequiredViewAsType(source, R.id.rv_topic_listview, "field 'rvTopicListview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historicalNoticeTeacherNoNotice = null;
    target.historicalNoticeTeacherNoNoticeRel = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rvTopicListview = null;

    // Removing the listener releases its hold on the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    super.unbind();
  }
}
