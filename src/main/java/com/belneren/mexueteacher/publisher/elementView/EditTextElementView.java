/*
 * Keeps an EditText and the text element in step both ways: a TextWatcher copies each edit into
 * the element, and element event 24578 copies the element's text back into the field only when the
 * two differ. The layout is inflated in the constructors, and init runs once bindElement has
 * attached the element. The growth bar's buttons start screens for a result, so the hosting
 * activity has to deliver codes 100 and 101 back to this view.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.activity.wisdom.team.built.TeamFeedBackActivitys;
import com.belneren.mexueteacher.activity.wisdom.team.built.TeamFeedBackHotActivitysBean;
import com.belneren.mexueteacher.publisher.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.publisher.element.EditTextElement;
import com.belneren.mexueteacher.topic.TopicSearchActivity;

/**
 * The text of a post (element 36865). What is typed goes into the element. On a growth record
 * (setGrowth(true)) a bar offers a topic, which the screen receives under request code 100 and
 * puts back with insetTopic, and the activity the record belongs to, chosen under request code
 * 101 (setActivitysName shows it). A growth record begins with the topic its page left on the
 * application (TsApplication.setTempTopic).
 */
public class EditTextElementView extends BasePublisherElementView<EditTextElement> {

    private EditText contentEdit;
    private View growthBar;
    private TextView activitysName;

    public EditTextElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The views exist before bindElement calls init, which needs contentEdit.
        initView();
    }

    public EditTextElementView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_edit_text, this);
        contentEdit = (EditText) findViewById(R.id.publisher_edit_content);
        growthBar = findViewById(R.id.publisher_growth_bar);
        activitysName = (TextView) findViewById(R.id.publisher_activitys_name);
        // The context is cast to Activity, so this view must be inflated with an Activity, which
        // then receives the result in its onActivityResult.
        findViewById(R.id.publisher_add_topic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).startActivityForResult(new android.content.Intent(getContext(), TopicSearchActivity.class), 100);
            }
        });
        activitysName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // activitysId stays null outside a PublishGrowthActivity, or when that activity
                // has no bean yet, and getIntent then receives null.
                String activitysId = null;
                if (getContext() instanceof PublishGrowthActivity) {
                    TeamFeedBackHotActivitysBean bean = ((PublishGrowthActivity) getContext()).getActivitysBean();
                    activitysId = bean == null ? null : bean.getActivityId();
                }
                ((Activity) getContext()).startActivityForResult(TeamFeedBackActivitys.getIntent(getContext(), activitysId), 101);
            }
        });
    }

    @Override
    protected void init() {
        // The restored text is set before the watcher is added, so this setText is not copied back
        // into the element.
        if (!TextUtils.isEmpty(mPublishElement.getContent())) {
            contentEdit.setText(mPublishElement.getContent());
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change stores the whole field text, not just the change.
                mPublishElement.setContent(s.toString());
            }
        });
    }

    @Override
    protected void onElementEvent(int eventId) {
        if (eventId == 24578) {
            String content = mPublishElement.getContent();
            // Without this check every redraw would call setText, which moves the cursor and fires
            // the watcher again with the same text.
            if (!TextUtils.equals(content, contentEdit.getText().toString())) {
                contentEdit.setText(content);
            }
        }
    }

    /**
     * Puts "#topic#" where the cursor is.
     */
    public void insetTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        // getSelectionStart is -1 when the field has no selection, so it is raised to 0; with the
        // cursor after "Hi" (2) and topic "art" the text becomes "Hi#art#", and the watcher stores
        // it.
        int start = Math.max(contentEdit.getSelectionStart(), 0);
        contentEdit.getText().insert(start, "#" + topic + "#");
    }

    public void setActivitysName(String name) {
        activitysName.setText(name);
    }

    public void setGrowth(boolean growth) {
        growthBar.setVisibility(growth ? View.VISIBLE : View.GONE);
        // Each call with true inserts the temp topic again at the cursor.
        if (growth) {
            // a record posted from a topic's page (TopicDetailFragment, DramaActivitysActivity) starts with its topic
            insetTopic(TsApplication.getInstance().getTempTopic());
        }
    }

    /**
     * The hint shows only while the field is empty.
     */
    public void setHintContent(String hint) {
        contentEdit.setHint(hint);
    }
}
