/*
 * Connects CommentInfoOrEditAtivity's annotated fields to the views in its layout and sends clicks
 * from four of them to the activity's single onClick. The constructor looks up each view by id and
 * assigns it. Views that take clicks are also kept in this object's own fields, so unbind can
 * remove their listeners later. unbind must run at most once, after which the activity's view
 * fields are null.
 */
package com.belneren.mexueteacher.languagesumming.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;

/**
 * Extends the base binding, which handles the base activity's own views in its constructor and
 * unbind.
 */
public class CommentInfoOrEditAtivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentInfoOrEditAtivity target;

  private View templatesContainerView;

  private View uploadAudioView;

  private View updateCommentView;

  private View sendView;

  @UiThread
  public CommentInfoOrEditAtivity_ViewBinding(CommentInfoOrEditAtivity target) {
    // Binding against the window's decor view lets the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentInfoOrEditAtivity_ViewBinding(final CommentInfoOrEditAtivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // layout changes fail when the screen opens.
    target.studentNameView = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentNameView'", TextView.class);
    target.studentCountView = Utils.findRequiredViewAsType(source, R.id.student_count, "field 'studentCountView'", TextView.class);
    target.contentEditView = Utils.findRequiredViewAsType(source, R.id.content_edit_view, "field 'contentEditView'", EditText.class);
    target.contentShowView = Utils.findRequiredViewAsType(source, R.id.content_show_view, "field 'contentShowView'", TextView.class);
    // The description string names both the field and the method, so a missing view reports both
    // in its error.
    view = Utils.findRequiredView(source, R.id.templates_container, "field 'templatesContainer' and method 'onClick'");
    target.templatesContainer = Utils.castView(view, R.id.templates_container, "field 'templatesContainer'", LinearLayout.class);
    // The reference is kept only so that unbind can detach the listener.
    templatesContainerView = view;
    // Debounced listeners stop a quick double tap from sending two clicks, for example two
    // saveComment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_audio_btn, "field 'uploadAudioBtn' and method 'onClick'");
    target.uploadAudioBtn = Utils.castView(view, R.id.upload_audio_btn, "field 'uploadAudioBtn'", TextView.class);
    uploadAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_comment_btn, "field 'updateCommentBtn' and method 'onClick'");
    target.updateCommentBtn = Utils.castView(view, R.id.update_comment_btn, "field 'updateCommentBtn'", TextView.class);
    updateCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentInfoOrEditAtivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentNameView = null;
    target.studentCountView = null;
    target.contentEditView = null;
    target.contentShowView = null;
    target.templatesContainer = null;
    target.uploadAudioBtn = null;
    target.updateCommentBtn = null;
    target.sendBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    templatesContainerView.setOnClickListener(null);
    templatesContainerView = null;
    uploadAudioView.setOnClickListener(null);
    uploadAudioView = null;
    updateCommentView.setOnClickListener(null);
    updateCommentView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    super.unbind();
  }
}
