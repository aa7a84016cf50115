/*
 * Binds three views of the message fragment's layout onto the fragment's fields by id: the unread
 * message text and two relative layouts. Unbind releases them again. The constructor must receive
 * the inflated root that holds all three ids, or the lookup fails and names the missing field.
 */
package com.belneren.mexueteacher.messages.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexueteacher.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.unreadMessageBtn = Utils.findRequiredViewAsType(source, R.id.unread_message_btn, "field 'unreadMessageBtn'", TextView.class);
    target.homeTitleContainer = Utils.findRequiredViewAsType(source, R.id.home_title_container, "field 'homeTitleContainer'", RelativeLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Target is set to null before the fields are cleared, so any later call to unbind hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unreadMessageBtn = null;
    target.homeTitleContainer = null;
    target.fragmentContainer = null;
  }
}
