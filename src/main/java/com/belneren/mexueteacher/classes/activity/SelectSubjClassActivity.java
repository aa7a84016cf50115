/*
 * Lets a teacher pick one or more classes for a chosen subject and save them. The subject, the
 * flags and the user id arrive as intent extras in initData. ClassDetailPresenter is asked for the
 * grade list in onReloadDate and for the save in onViewClicked, and the replies come back through
 * onGradeClassesLoaded and onEmptyResult. A tap in GradeAdapter either opens a contact dialog for
 * a class that cannot be selected or flips that class's selection, after which the comma-joined id
 * string and the canConfirm gate are worked out again. A successful save ends the activity with a
 * result that SelectSubjectActivity acts on.
 */
package com.belneren.mexueteacher.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.classes.presenter.ClassDetailPresenter;
import com.belneren.mexueteacher.classes.adapter.GradeAdapter;
import com.belneren.mexueteacher.classes.bean.AllClasses;
import com.belneren.mexueteacher.classes.bean.GradeClass;
import com.belneren.mexueteacher.classes.callback.GradeClassView;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.dialog.DialogActions;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.messages.activity.ChatActivity;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;

import java.util.List;

public class SelectSubjClassActivity extends BaseActivity implements GradeClassView {

    @BindView(R.id.tv_selected_subject)
    TextView tvSelectedSubject;
    @BindView(R.id.re_subject)
    RelativeLayout reSubject;
    @BindView(R.id.listview_grade)
    RecyclerView listviewGrade;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    GradeAdapter gradeAdapter;
    private String subjectId;
    private String subjectName;
    /**
     * Comma-joined ids of the selected classes. getSelectedClassIds rebuilds it after each
     * selection change, and onViewClicked sends it as it is.
     */
    private String selectedClassIds;

    Context context;
    /**
     * Set from the noClassList extra. When true, the contact dialog offers a call-service button,
     * and a successful save shows the result dialog instead of finishing straight away.
     */
    private boolean noClassList;
    private String userId;
    /**
     * Returned by the result dialog's continue action. SelectSubjectActivity compares against the
     * same value, its addMasterResultCode, to reset its subject selection.
     */
    private final int resultCode = 10009;
    private String classHaveText;
    private String teacherLabel;
    private String callServiceMessage;
    private String contactTeacherButton;
    private String contactTeacherMessage;
    /**
     * Gate for the confirm button. It is true only while at least one class is selected, so
     * onViewClicked ignores taps when there is nothing to save.
     */
    private boolean canConfirm;
    ClassDetailPresenter presenter;
    /**
     * Grades from the last successful load. It stays null until then, and the listener and helper
     * guards check for that.
     */
    List<GradeClass> gradeClasses;

    /**
     * Details of the last tapped unselectable class. They are filled just before showContactDialog
     * runs and are read by the dialog message and by onChatClick.
     */
    String teacherId;
    String teacherName;
    String chatName;
    String teacherPhotoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subject_class);
        context = this;
        // Created before initData, so the presenter already exists when onReloadDate asks it to
        // load.
        presenter = new ClassDetailPresenter(this);
        initData();
        initGradeList();
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        // Loads the grade list for the subject and user taken from the intent.
        // onGradeClassesLoaded dismisses the small dialog.
        presenter.loadDetail(subjectId, userId);
    }

    private void initData() {
        setTitle(R.string.select_class);
        listviewGrade.setFocusableInTouchMode(false);

        Intent intent = getIntent();
        if(intent != null) {
            subjectId = intent.getStringExtra("selectSubjectId");
            subjectName = intent.getStringExtra("selectSubjectName");
            noClassList = intent.getBooleanExtra("noClassList", false);
            userId = intent.getStringExtra("userId");
        }
        classHaveText = getResources().getString(R.string.class_have);
        teacherLabel = getResources().getString(R.string.teacher);
        contactTeacherMessage = getResources().getString(R.string.if_modify_contact_tea);
        contactTeacherButton = getResources().getString(R.string.contact_teacher);
        callServiceMessage = getResources().getString(R.string.if_modify_contact_tea2);

        // A drawable alpha of 20 out of 255 leaves the subject banner's background mostly
        // transparent.
        reSubject.getBackground().setAlpha(20);
        String headTeacher = getResources().getString(R.string.headmaster);
        String subjectPrefix = getResources().getString(R.string.subjects);
        String select1Class = getResources().getString(R.string.only_select_one_class);
        String selectMultiClass = getResources().getString(R.string.select_multiple_class);
        // The heading depends on whether the subject name equals the headmaster string. That case
        // reads as a single-class choice, and any other subject reads as a multi-class choice.
        if(headTeacher.equals(subjectName)) {
            tvSelectedSubject.setText(subjectPrefix + subjectName + select1Class);
        } else {
            tvSelectedSubject.setText(subjectPrefix + subjectName + selectMultiClass);
        }
    }

    private void initGradeList() {
        gradeAdapter = new GradeAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listviewGrade.setLayoutManager(linearLayoutManager);
        listviewGrade.setAdapter(gradeAdapter);
        gradeAdapter.setGradeListener(new GradeAdapter.GradeListener() {
            @Override
            public void onClassSelected(int gradePosition, int classPosition) {
                // Ignores taps that arrive before the data loads or that point past the loaded
                // grades.
                if (gradeClasses == null || gradeClasses.size() == 0
                        || gradePosition >= gradeClasses.size()) {
                    return;
                }
                if(gradeClasses.get(gradePosition).getAllClasses() != null
                        && gradeClasses.get(gradePosition).getAllClasses().size() != 0) {
                    List<AllClasses> classes = gradeClasses.get(gradePosition).getAllClasses();
                    // For a class flagged as unable to be selected, the teacher details stored on
                    // that class are recorded and the contact dialog is shown instead of toggling
                    // the selection.
                    if (classes.get(classPosition).isUnableSelect()) {
                        teacherId = classes.get(classPosition).getEasno();
                        teacherPhotoId = classes.get(classPosition).getPhotoId();
                        teacherName = classes.get(classPosition).getTeacherName();
                        chatName = teacherName;
                        showContactDialog();
                    } else {
                        // Only one class may be selected as head teacher
                        if("isHeadTeacher".equals(subjectId)) {
                            // clearSelectedClasses resets every class first, so the isSelect check
                            // below reads false. The tap therefore ends with the tapped class
                            // selected, even if it was already selected.
                            clearSelectedClasses();
                        }
                        // Flips the flag on the adapter's item at this position, then redraws only
                        // that grade row.
                        if (classes.get(classPosition).isSelect()) {
                            ((GradeClass) gradeAdapter.getItem(gradePosition)).getAllClasses().get(classPosition).setSelect(false);
                        } else {
                            ((GradeClass) gradeAdapter.getItem(gradePosition)).getAllClasses().get(classPosition).setSelect(true);
                        }

                        gradeAdapter.notifyItemChanged(gradePosition);
                        // Works out the id string again across all grades. An empty string means
                        // nothing is selected, which sets the login_btn_shape background and
                        // blocks confirm.
                        selectedClassIds = getSelectedClassIds();
                        if(StringUtils.isEmpty(selectedClassIds)) {
                            btnConfirm.setBackgroundResource(R.drawable.login_btn_shape);
                            canConfirm = false;
                        } else {
                            btnConfirm.setBackgroundResource(R.drawable.login_btn_light_shape);
                            canConfirm = true;
                        }
                    }
                }
            }

            @Override
            public void onGradeToggled(int gradePosition) {
                if (gradeClasses == null || gradeClasses.size() == 0
                        || gradePosition >= gradeClasses.size()) {
                    return;
                }
                // Expanding or collapsing a grade flips its open flag and redraws that row.
                // Selections are left as they are.
                gradeClasses.get(gradePosition).setOpen(!gradeClasses.get(gradePosition).isOpen());
                gradeAdapter.notifyItemChanged(gradePosition);
            }
        });

    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if(canConfirm) {
            showSmallDialog();
            // Sends the comma-joined ids with the subject id. onEmptyResult handles the reply and
            // dismisses the dialog.
            presenter.saveDetail(selectedClassIds, subjectId);
            // The statistics event is reported only when a save is actually sent.
            StatisticsHelper.reportEventWithTime("chooseClass_chooseClass");
        }
    }

    /**
     * Walks every grade and class in order, appends each selected class id followed by a comma,
     * then drops the trailing comma. With classes 11 and 12 selected, the buffer holds "11,12,"
     * and the result is "11,12". Returns an empty string when nothing is loaded or selected.
     * Grades with a null class list and null class entries are skipped.
     */
    private String getSelectedClassIds() {
        String ids = "";
        StringBuffer sb = new StringBuffer();
        if(gradeClasses != null && gradeClasses.size() > 0) {
            for (int j = 0; j < gradeClasses.size(); j++) {
                for (int i = 0; gradeClasses.get(j).getAllClasses() != null && i < gradeClasses.get(j).getAllClasses().size(); i++) {
                    if (gradeClasses.get(j).getAllClasses().get(i) != null
                            && gradeClasses.get(j).getAllClasses().get(i).isSelect()) {
                        sb.append(gradeClasses.get(j).getAllClasses().get(i).getClassId() + ",");
                    }
                }
            }
            if (sb.length() > 1) {
                ids = sb.substring(0, sb.length() - 1);
            }
        }
        return ids;
    }

    /**
     * Deselects every class in every grade and redraws the whole list. Does nothing before the
     * data or the adapter exist.
     */
    private void clearSelectedClasses() {
        if(gradeClasses == null || gradeClasses.size() == 0
                || gradeAdapter == null) {
            return;
        }
        for(int i = 0; i< gradeClasses.size(); i++) {
            for(int j = 0; gradeClasses.get(i).getAllClasses() != null && j < gradeClasses.get(i).getAllClasses().size(); j++) {
                if(gradeClasses.get(i).getAllClasses().get(j).isSelect()) {
                    gradeClasses.get(i).getAllClasses().get(j).setSelect(false);
                }
            }
        }
        gradeAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the message by joining fixed strings with the subject and teacher name. With
     * noClassList set, the confirm button dials customer service; otherwise it opens a chat with
     * that teacher.
     */
    public void showContactDialog() {

        String message;
        String button;
        ConfirmDialog.OnRemindListener listener;
        if(noClassList) {
            message = classHaveText + subjectName + teacherLabel + teacherName + callServiceMessage;
            button = context.getString(R.string.call_service);
            listener = view -> onCallServiceClick(view);
        } else {
            message = classHaveText + subjectName + teacherLabel + teacherName + contactTeacherMessage;
            button = contactTeacherButton;
            listener = view -> onChatClick(view);
        }
        new ConfirmDialog(context, listener).setCancelText(R.string.cancel).setConfirmText(button).setMessage(message).setTitle(R.string.reminder).show();
    }

    /**
     * Both dialog listeners act only on sure_btn; any other button triggers nothing here.
     */
    private void onCallServiceClick(View view) {
        if(view.getId() == R.id.sure_btn) {
            dialCustomerService();
        }
    }

    private void onChatClick(View view) {
        if(view.getId() == R.id.sure_btn) {
            // Without a teacher id there is no chat target, so a toast is shown instead.
            if(StringUtils.isEmpty(teacherId)) {
                ToastUtils2.showToast(R.string.nonsupport_chat);
                return;
            }
            Intent intent = ChatActivity.createChatIntent(this, teacherId, chatName, teacherPhotoId, "teacher");
            startActivity(intent);
        }
    }

    private void dialCustomerService() {
        final String phoneText = getResources().getString(R.string.customer_service_phone_text);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneText);
        intent.setData(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onGradeClassesLoaded(Response<List<GradeClass>> response) {
        // Only code "0" counts as success, and only a non-empty list replaces the current one;
        // otherwise the previous list stays shown. The dialog is dismissed in every case.
        if("0".equals(response.getCode())) {
            if(response.getData() != null && response.getData().size() > 0) {
                gradeClasses = response.getData();
                gradeAdapter.setList(gradeClasses);
            }
        }
        dismissSmallDialog();
    }

    @Override
    public void onEmptyResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        if("0".equals(response.getCode())) {
            if (noClassList) {
                // Stores the user id in shared preferences before offering the next step.
                SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID, userId);
                new DialogActions.ResultDialogBuilder(context).setCallback(new DialogActions.Callback() {
                    @Override
                    public void onContinueAdding() {
                        // addMasterSuccess is true when the saved subject's name equals the
                        // class_sub_jec_name string. SelectSubjectActivity then sets its isMaster
                        // flag.
                        setResult(resultCode,
                                new Intent().putExtra("addMasterSuccess", getString(R.string.class_sub_jec_name).equals(subjectName)));
                        finish();
                    }

                    @Override
                    public void onGoToMain() {
                        startActivity(MainActivity.createIntent(context, "login"));
                        finish();
                    }
                }).create().show();
            } else {
                ToastUtils2.showToast(R.string.add_class_success);
                // RESULT_OK makes SelectSubjectActivity finish with RESULT_OK as well.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // On failure the server message is shown and the activity stays open for another try.
            ToastUtils2.showToast(response.getMsg());
        }
    }
}
