/*
 * Keeps the notice title field in step with NotificationTitleElement: the layout is inflated at
 * construction, init shows any restored title and then watches edits, and event 24578 writes the
 * element's title back into the field only when it differs from what is shown.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.publisher.element.NotificationTitleElement;

/**
 * The title of a notice (element 36869): what is typed goes into the element.
 */
public class NotificationTitleElementView extends BasePublisherElementView<NotificationTitleElement> {

    private EditText titleEdit;

    public NotificationTitleElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NotificationTitleElementView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_notification_title, this);
        titleEdit = (EditText) findViewById(R.id.publisher_notification_title);
    }

    @Override
    protected void init() {
        // The text is set before the watcher is added, so restoring the title does not feed it
        // back into the element.
        if (!TextUtils.isEmpty(mPublishElement.getContent())) {
            titleEdit.setText(mPublishElement.getContent());
        }
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the whole field text as the title.
                mPublishElement.setContent(s.toString());
            }
        });
    }

    @Override
    protected void onElementEvent(int eventId) {
        // Other event ids are ignored. The equality check avoids a setText that would reset the
        // cursor and fire the watcher again with the same text.
        if (eventId == 24578 && !TextUtils.equals(mPublishElement.getContent(), titleEdit.getText().toString())) {
            titleEdit.setText(mPublishElement.getContent());
        }
    }
}
