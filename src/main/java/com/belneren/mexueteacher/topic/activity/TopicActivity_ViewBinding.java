/*
 * Connects TopicActivity's two @BindView fields to their views and clears them again. The
 * constructor looks up each view id under the given root view and assigns it to the target's
 * field. Butter Knife's findRequiredViewAsType throws if a view is missing. unbind nulls the
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.belneren.mexueteacher.topic.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

public class TopicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TopicActivity target;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoListview = Utils.findRequiredViewAsType(source, R.id.video_listview, "field 'videoListview'", XRecyclerView.class);
    target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicActivity target = this.target;
    // Guards against double unbinding: the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoListview = null;
    target.historicalNoticeTeacherNoNoticeRel = null;

    super.unbind();
  }
}
