/*
 * Lets a teacher send one evaluation, either a flower (type 1) or a reminder (type -1), to the
 * students passed in through the intent. onCreate reads the class id, type, students and
 * evaluation points. It then shows up to four student avatars with names, fills a single-choice
 * grid of points with the first one marked, and sets the hint and button texts for the type. The
 * text box is capped and counted by the TextWatcher callbacks, and a list of preset phrases can
 * fill it. Sending joins the student ids and calls ProcessCommentPresenter; onPublishResult then
 * opens the success screen, broadcasts the change and finishes.
 */
package com.belneren.mexueteacher.redflower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.mexueteacher.messages.bean.ContactBean;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.redflower.adapter.EvaluatPointAdapter;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.redflower.bean.FlowerRemindPointsResult;
import com.belneren.mexueteacher.redflower.callback.RemindPointsView;
import com.belneren.mexueteacher.redflower.presenter.ProcessCommentPresenter;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.KeyboardUtils;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.widget.NoScrollGridView;
import com.belneren.mexueteacher.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.List;

public class EvaluateGradeActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, RemindPointsView {

    /**
     * Value of type for flowers; the reminder value is the literal -1 checked in updateTypeViews
     * and in EvaluateGradeSuccessActivity.
     */
    public static final int TYPE_FLOWER = 1;
    /**
     * Limit checked in afterTextChanged; the empty-state counter text "0/30" repeats this number
     * by hand.
     */
    private static final int MAX_INPUT_LENGTH = 30;
    /**
     * At most this many avatar views are added; the fourth slot shows a "more" icon instead of a
     * photo.
     */
    private static final int MAX_AVATARS = 4;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.content_container)
    ScrollView mScrollView;
    @BindView(R.id.user_logo_container)
    LinearLayout userLogoContainer;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.gridview)
    NoScrollGridView mGridView;
    @BindView(R.id.evaluate_content_view)
    TextView evaluateContentView;
    @BindView(R.id.edittext)
    EditText editText;
    @BindView(R.id.input_num_view)
    TextView inputNumView;
    @BindView(R.id.evaluate_content_container)
    LinearLayout evaluateContentContainer;
    /**
     * Cursor range read at the start of afterTextChanged, used to choose which characters to cut
     * when the text is too long.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * Text handed to beforeTextChanged; its length decides in afterTextChanged whether the edit is
     * trimmed.
     */
    private CharSequence previousText;
    private EvaluatPointAdapter pointAdapter;
    private ArrayList<ContactBean> students;
    private String classId;
    private int type;
    private List<EvaluatPoint> points;
    private ProcessCommentPresenter presenter;
    /**
     * Comma-joined ids of the current send, reset and rebuilt on each send tap and read again in
     * onPublishResult for the broadcast, which is why it is a field.
     */
    private StringBuffer studentIds = new StringBuffer();

    /**
     * The list extras go in as Serializable and onCreate reads them back with
     * getSerializableExtra; only TYPE_FLOWER and -1 get their own texts on this screen.
     */
    public static Intent newIntent(Context context, String classId,
                                   ArrayList<ContactBean> students, ArrayList<EvaluatPoint> points, int type) {
        Intent intent = new Intent(context, EvaluateGradeActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("students", students);
        intent.putExtra("points", points);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_grade);
        setTitle(R.string.write_evaluate);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        type = intent.getIntExtra("type", 0);
        // Unchecked casts back to the ArrayLists stored by newIntent.
        students = (ArrayList<ContactBean>) intent.getSerializableExtra("students");
        points = (ArrayList<EvaluatPoint>) intent.getSerializableExtra("points");
        pointAdapter = new EvaluatPointAdapter(this);
        mGridView.setAdapter(pointAdapter);
        // Marks the first point so a selection exists from the start; an empty points list makes
        // get(0) throw, so callers must pass at least one point.
        points.get(0).setSelect(true);
        pointAdapter.setList(points);
        mGridView.setOnItemClickListener(this);
        // Text set later from the preset picker also passes through this watcher, so the counter
        // and limit apply to it.
        editText.addTextChangedListener(this);
        presenter = new ProcessCommentPresenter(this);
        showStudentAvatars(students);
        updateTypeViews(type);
        showDefaultView(true);
    }

    @Override
    @OnClick({R.id.send_btn, R.id.evaluate_content_container})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The content row opens a list of preset phrases for the current type; a choice
            // replaces the text box content.
            case R.id.evaluate_content_container:
                if (TYPE_FLOWER == type) {
                    showContentPicker(this, R.string.evaluate_flower_content_title, R.array.evaluate_flower_content_list);
                    StatisticsHelper.reportEventWithTime("signEvaluate_changePraise");
                } else {
                    showContentPicker(this, R.string.evaluate_remind_content_title, R.array.evaluate_remind_content_list);
                }
                break;
            case R.id.send_btn:
                KeyboardUtils.hideSoftInput(this, editText);
                // Takes the first point marked selected, in grid order.
                EvaluatPoint select = null;
                for (int i = 0; i < pointAdapter.getCount(); i++) {
                    EvaluatPoint item = pointAdapter.getItem(i);
                    if (item.isSelect()) {
                        select = item;
                        break;
                    }
                }
                // No point marked: show a toast and send nothing.
                if (select == null) {
                    ToastUtils2.showToastText(getResources().getString(R.string.selecting_evaluation_subjects));
                    return;
                }
                // Trimmed input; when it is empty the type's default hint text is sent instead, so
                // a blank box still sends a sentence.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    if (TYPE_FLOWER == type) {
                        content = getResources().getString(R.string.evaluate_folwer_default_hint);
                        StatisticsHelper.reportEventWithTime("signEvaluate_praiseButton");
                    } else {
                        content = getResources().getString(R.string.evaluate_remind_default_hint);
                    }
                }
                // Loading dialog closed again in onPublishResult.
                showSmallDialog();
                // Cleared first because the buffer is reused across sends; ids 7, 9 and 12 become
                // "7,9,12" with no trailing comma.
                studentIds.setLength(0);
                for (int i = 0; i < students.size(); i++) {
                    studentIds.append(students.get(i).getStudentId());
                    if (i != students.size() - 1) {
                        studentIds.append(",");
                    }
                }
                // Type goes to the presenter as decimal text, "1" for flowers or "-1" for
                // reminders.
                presenter.addProcessComment(String.valueOf(type),
                        studentIds.toString(),
                        select.getId(),
                        content);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.selectionStart = editText.getSelectionStart();
        this.selectionEnd = editText.getSelectionEnd();
        // When the text handed to beforeTextChanged is over 30 characters, the range from one
        // before the cursor to the selection end is cut (a caret at 31 removes index 30), the text
        // is set again and the cursor is put at the end.
        if (previousText.length() > MAX_INPUT_LENGTH) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            editText.setText(s);
            editText.setSelection(s.length());
        }
        // The counter uses trimmed length, so leading and trailing spaces are not shown in the
        // count though the limit check above counts them.
        int length = s.toString().trim().length();
        if (length > 0) {
            StringBuffer buffer = new StringBuffer().append(String.valueOf(length)).append("/").append(MAX_INPUT_LENGTH);
            SpannableString spannable = new SpannableString(buffer.toString());
            // Only the number before "/" gets the color: for "12/30" the span covers offsets 0 to
            // 2.
            int endIndex = spannable.toString().indexOf("/");
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgbfe5151)),
                    0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            inputNumView.setText(spannable);
        } else {
            // Empty or all-space text shows a gray "0/30".
            inputNumView.setTextColor(getResources().getColor(R.color.rgbd2d2d2));
            inputNumView.setText("0/30");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: tapping an unmarked point marks it and unmarks all others; tapping the
        // marked point changes nothing, so a tap cannot leave the grid with none marked.
        if (!pointAdapter.getItem(position).isSelect()) {
            for (int i = 0; i < pointAdapter.getCount(); i++) {
                if (i == position) {
                    pointAdapter.getItem(position).setSelect(true);
                } else {
                    pointAdapter.getItem(i).setSelect(false);
                }
            }
            pointAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemindPointsLoaded(FlowerRemindPointsResult result) {
    }

    @Override
    public void onPublishResult(Response<EmptyBean> result) {
        // Opens the success screen, broadcasts the class id, type and the ids joined at send,
        // returns RESULT_OK to the caller and closes this screen.
        dismissSmallDialog();
        startActivity(EvaluateGradeSuccessActivity.newIntent(this, classId, type));
        Intent broadcast = new Intent("teacher_publish_flower_or_remind");
        broadcast.putExtra("evaluate_type", type);
        broadcast.putExtra("classId", classId);
        broadcast.putExtra("studentIds", studentIds.toString());
        sendBroadcast(broadcast);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Each string of the array resource becomes an unselected item whose id is its index as text
     * ("0", "1", ...); resId is the popup title.
     */
    private void showContentPicker(Context context, final int resId, int listRes) {
        String[] stringArray = getResources().getStringArray(listRes);
        List<PopuItemBean> items = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            items.add(new PopuItemBean(String.valueOf(i), stringArray[i], false));
        }
        new NormalManagerPopu<PopuItemBean>(context, items, new NormalManagerPopu.IListener<PopuItemBean>() {
            @Override
            public void onItemClicked(PopuItemBean item, int position) {
                applyPopupItem(item, position);
            }

            // The phrase replaces the box content and the cursor moves to its end; the TextWatcher
            // then recounts it.
            public void applyPopupItem(PopuItemBean item, int position) {
                editText.setText(item.getTitle());
                editText.setSelection(item.getTitle().length());
            }
        }).setTitleText(resId)
                .show();
    }

    private void showStudentAvatars(ArrayList<ContactBean> students) {
        // A null or empty list leaves the avatar row and name text unchanged.
        if (students != null && students.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            int length;
            // Caps the slots: six students give four avatars, two give two.
            if (students.size() >= MAX_AVATARS) {
                length = MAX_AVATARS;
            } else {
                length = students.size();
            }
            for (int i = 0; i < length; i++) {
                ImageView imgView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_evaluate_grade, null);
                userLogoContainer.addView(imgView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                // One student gets a single 80dp avatar; several get 46dp avatars with a -10dp
                // left margin so they overlap.
                if (length == 1) {
                    params.width = ScreenUtils.dip2px(this, 80);
                } else {
                    params.width = ScreenUtils.dip2px(this, 46);
                    params.leftMargin = ScreenUtils.dip2px(this, -10);
                }
                params.height = params.width;
                imgView.setLayoutParams(params);
                // Index 3 is reached only with four or more students and shows the "more" icon,
                // though that student's name is still added to the text below.
                if (i == 3) {
                    Glide.with(this).load(R.drawable.flower_icon_student_more).into(imgView);
                } else {
                    ImageLoader.loadImageWithTransformPlaceholder(
                            UrlHelper.getFullUrl(students.get(i).getUserPhoto()),
                            imgView,
                            R.drawable.student_avatar_default,
                            new ImageLoader.CircleTransformation());
                }
                // Names of the shown slots joined by "、", so three students give "A、B、C".
                stringBuffer.append(students.get(i).getUserName());
                if (i != length - 1) {
                    stringBuffer.append("、");
                }
            }
            if (students.size() > 1) {
                // Several students: the format gets the joined names and the full count. The span
                // starts at offset 2 and stops before the last 4 characters plus the count's
                // digits, so with 12 students the final 6 characters keep the default color; these
                // offsets follow the layout of the flower_evaluation_more string.
                String content = String.format(getResources().getString(R.string.flower_evaluation_more), stringBuffer.toString(), students.size());
                SpannableString spannableString = new SpannableString(content);
                int lastIndex = content.length() - 4 - String.valueOf(students.size()).length();
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgb333333)),
                        2, lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                userName.setText(spannableString);
            } else {
                String content = String.format(getResources().getString(R.string.flower_evaluation), stringBuffer.toString());
                userName.setText(content);
            }
        }


    }

    /**
     * Sets hint, send button text and background, and content-row label for reminders (-1) or
     * flowers (TYPE_FLOWER); any other value leaves the layout's own texts.
     */
    private void updateTypeViews(int type) {
        switch (type) {
            case -1:
                editText.setHint(getResources().getString(R.string.evaluate_remind_default_hint));
                sendBtn.setText(getResources().getString(R.string.evaluate_remind_content_title));
                sendBtn.setBackgroundResource(R.drawable.sofcc10bra25);
                evaluateContentView.setText(getResources().getString(R.string.switch_remind_content));
                break;
            case TYPE_FLOWER:
                editText.setHint(getResources().getString(R.string.evaluate_folwer_default_hint));
                sendBtn.setText(getResources().getString(R.string.evaluate_flower_content_title));
                sendBtn.setBackgroundResource(R.drawable.so4a90e2ra25);
                evaluateContentView.setText(getResources().getString(R.string.switch_flower_content));
                break;
        }
    }

}
