/*
 * Wires DramaUploadCredentialsActivity's fields to views from its layout and routes its two
 * clickable views to onViewClicked. Each lookup is a required one, so a missing id or a view of
 * the wrong type fails binding with the field's name in the message. Both click listeners are
 * debouncing listeners that pass the clicked view through to the activity. unbind undoes all of
 * this once.
 */
package com.belneren.mexueteacher.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity_ViewBinding;
import com.belneren.mexueteacher.growth.widget.PublishPicView;

public class DramaUploadCredentialsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DramaUploadCredentialsActivity target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View timeBtnView;

  private View submitView;

  @UiThread
  public DramaUploadCredentialsActivity_ViewBinding(DramaUploadCredentialsActivity target) {
    // With no explicit source, views are looked up in the window's decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DramaUploadCredentialsActivity_ViewBinding(final DramaUploadCredentialsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nameTitle = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.timeTitle = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'timeTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_btn, "field 'timeBtn' and method 'onViewClicked'");
    target.timeBtn = Utils.castView(view, R.id.time_btn, "field 'timeBtn'", ImageView.class);
    timeBtnView = view;
    // The time button and submit button share one handler, and the handler branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textSeatNumber = Utils.findRequiredViewAsType(source, R.id.text_seat_number, "field 'textSeatNumber'", TextView.class);
    target.editSeatNumber = Utils.findRequiredViewAsType(source, R.id.edit_seat_number, "field 'editSeatNumber'", EditText.class);
    target.reviewTitle = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'reviewTitle'", TextView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.uplaodReadAgreement = Utils.findRequiredViewAsType(source, R.id.uplaod_read_agreement, "field 'uplaodReadAgreement'", CheckBox.class);
    target.publisherBase = Utils.findRequiredViewAsType(source, R.id.publisher_base, "field 'publisherBase'", RelativeLayout.class);
    target.picElementView = Utils.findRequiredViewAsType(source, R.id.pic_elementView, "field 'picElementView'", PublishPicView.class);
    target.troupesName = Utils.findRequiredViewAsType(source, R.id.troupes_name, "field 'troupesName'", EditText.class);
  }

  @Override
  public void unbind() {
    DramaUploadCredentialsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTitle = null;
    target.name = null;
    target.addressTitle = null;
    target.address = null;
    target.timeTitle = null;
    target.time = null;
    target.timeBtn = null;
    target.textSeatNumber = null;
    target.editSeatNumber = null;
    target.reviewTitle = null;
    target.review = null;
    target.btnSubmit = null;
    target.uplaodReadAgreement = null;
    target.publisherBase = null;
    target.picElementView = null;
    target.troupesName = null;

    timeBtnView.setOnClickListener(null);
    timeBtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // The base binding is released last, after this class's fields and listeners.
    super.unbind();
  }
}
