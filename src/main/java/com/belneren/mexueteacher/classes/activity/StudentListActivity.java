/*
 * Shows one class's students in two five-column grids, one for participating students and one for
 * the rest, and lets the teacher rename or delete a student or unlink the teacher from the class.
 * Loading, renaming, deleting and unlinking all go through ClassPresenter, which reports back
 * through the ClassListCallback methods implemented here. A tap on a grid item records which grid
 * and which position were chosen in isJoinListSelected and selectedPosition. The popup, the rename
 * and delete dialogs and onModifyNameSuccess all read those two fields later, so they must stay
 * unchanged until the presenter answers.
 */
package com.belneren.mexueteacher.classes.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.classes.adapter.MexueStuAdapter;
import com.belneren.mexueteacher.classes.bean.PersonBean;
import com.belneren.mexueteacher.classes.bean.StudentList;
import com.belneren.mexueteacher.classes.presenter.ClassPresenter;
import com.belneren.mexueteacher.dialog.DeleteStudentDialog;
import com.belneren.mexueteacher.dialog.NoviceGuideDialog;
import com.belneren.mexueteacher.dialog.ModifyStuNameDialog;
import com.belneren.mexueteacher.dialog.StudentOperationPopup;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.List;

public class StudentListActivity extends BaseActivity implements ClassPresenter.ClassListCallback {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.un_join_class_name)
    TextView unJoinClassName;
    @BindView(R.id.un_join_class_num)
    TextView unJoinClassNum;
    @BindView(R.id.un_join_class_rel)
    RelativeLayout unJoinClassRel;
    @BindView(R.id.un_join_class_student)
    RecyclerView unJoinClassStudent;
    @BindView(R.id.join_class_name)
    TextView joinClassName;
    @BindView(R.id.join_class_num)
    TextView joinClassNum;
    @BindView(R.id.join_class_rel)
    RelativeLayout joinClassRel;
    @BindView(R.id.join_class_student)
    RecyclerView joinClassStudent;
    @BindView(R.id.view_hor)
    View viewHor;
    @BindView(R.id.btn_relieve_class_relation)
    Button btnRelieveClassRelation;
    @BindView(R.id.li_student_list)
    LinearLayout liStudentList;

    private StudentOperationPopup operationPopup;
    private DeleteStudentDialog deleteDialog;
    private ModifyStuNameDialog modifyNameDialog;
    private MexueStuAdapter unJoinAdapter;
    private MexueStuAdapter joinAdapter;
    /**
     * True when the tapped student is in the participating grid, false for the other grid; every
     * later lookup picks its adapter by this flag.
     */
    private boolean isJoinListSelected;
    private String classId;
    private String subId;
    private boolean onlyOneClass;
    private String relieveDialogTitle;
    private Dialog relieveDialog;

    ClassPresenter presenter;
    private StudentList studentList;
    /**
     * Holds the typed name between the rename request and onModifyNameSuccess, which writes it
     * into the row.
     */
    private String newName;
    /**
     * Index of the tapped student within the adapter chosen by isJoinListSelected.
     */
    private int selectedPosition;
    private UserInformation userInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_list);
        Intent intent = getIntent();
        setTitle(R.string.class_management);
        classId = intent.getStringExtra("classId");
        subId = intent.getStringExtra("subId");
        // Defaults to false when the extra is absent, which lets the unlink dialog open.
        onlyOneClass = intent.getBooleanExtra("isOnlyOneClass", false);
        userInformation = UserInformation.getInstance();
        // Users who registered publicly never see the unlink button, so onViewClicked is
        // unreachable for them.
        if (userInformation.isPublicRegister()) {
            btnRelieveClassRelation.setVisibility(View.GONE);
        } else {
            btnRelieveClassRelation.setVisibility(View.VISIBLE);
        }
        presenter = new ClassPresenter();
        // the grids do not scroll on their own
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        unJoinClassStudent.setLayoutManager(layoutManager);
        unJoinAdapter = new MexueStuAdapter(this);
        unJoinClassStudent.setAdapter(unJoinAdapter);

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager2.setOrientation(GridLayoutManager.VERTICAL);
        joinClassStudent.setLayoutManager(layoutManager2);
        joinAdapter = new MexueStuAdapter(this);
        joinClassStudent.setAdapter(joinAdapter);

        unJoinAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                // Set before opening the popup so that every later step reads the grid this row
                // came from.
                isJoinListSelected = false;
                showOperationPopup(position);
            }
        });
        joinAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                isJoinListSelected = true;
                showOperationPopup(position);
            }
        });

        relieveDialogTitle = getString(R.string.confirm_relieve_class_relation);
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadStudents(classId, this);
    }

    @Override
    public void showStudentList(StudentList list) {
        // Dismissed even when the list is null, in which case nothing else on screen changes.
        dismissSmallDialog();
        if (list != null) {
            studentList = list;
            joinAdapter.setList(studentList.getParticipatePerson());
            unJoinAdapter.setList(studentList.getUnParticipatePerson());
            // Runs after both adapters are filled because showGuideDialog checks their sizes.
            showGuideDialog();
            // The count is the list size followed by a localized suffix, for example 3
            // non-participating students show as "3" plus that suffix.
            unJoinClassNum.setText(studentList.getUnParticipatePerson().size() + getString(R.string.peoples_other));
            joinClassNum.setText(studentList.getParticipatePerson().size() + getString(R.string.people));
            // With no non-participating students, both that header and its grid are hidden.
            if (studentList.getUnParticipatePerson().size() <= 0) {
                unJoinClassRel.setVisibility(View.GONE);
                unJoinClassStudent.setVisibility(View.GONE);
            } else {
                unJoinClassRel.setVisibility(View.VISIBLE);
                unJoinClassStudent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void retryLoad() {
        showSmallDialog();
        presenter.loadStudents(classId, this);
    }

    @Override
    public void onModifyNameSuccess() {
        dismissSmallDialog();
        // Writes the saved name into the row recorded at tap time and redraws only that row. The
        // rename dialog closes only on success.
        if (isJoinListSelected) {
            ((PersonBean) joinAdapter.getItem(selectedPosition)).setStuName(newName);
            joinAdapter.notifyItemChanged(selectedPosition);
        } else {
            ((PersonBean) unJoinAdapter.getItem(selectedPosition)).setStuName(newName);
            unJoinAdapter.notifyItemChanged(selectedPosition);
        }
        modifyNameDialog.dismiss();
    }

    @Override
    public void onRelieveSuccess() {
        dismissSmallDialog();
        // The transition must be set after finish() to apply to this exit. The later removal still
        // runs, since finish() does not stop the current method.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        removeClassFromList();
    }

    // shown only once, as long as there is at least one student
    private void showGuideDialog() {
        // The "guideModify" flag defaults to true and is cleared only after the guide is actually
        // shown. With no students, nothing is shown and the flag stays set, so the check runs
        // again on the next load.
        if (SharedPreferenceUtil.getBoolean("guideModify", true)){
            if (joinAdapter.getList().size() > 0 || unJoinAdapter.getList().size() > 0){
                new NoviceGuideDialog(this).show();
                SharedPreferenceUtil.putBoolean("guideModify", false);
            }
        }
    }

    private void showOperationPopup(int position) {
        // Saved even when editing is not allowed, in which case no popup appears.
        selectedPosition = position;
        // Rows exist only after showStudentList has stored studentList, so it is set by the time
        // an item can be tapped.
        if (studentList.isIsAllowEdit()) {
            operationPopup = new StudentOperationPopup(this, operationListener);
            operationPopup.showAtLocation((View) findViewById(R.id.li_student_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private View.OnClickListener operationListener = new View.OnClickListener() {
        private String deleteStuName;
        private String modifyStuName;

        @Override
        public void onClick(View view) {
            // The popup is closed first, whichever button was pressed.
            operationPopup.dismiss();
            switch (view.getId()) {
                case R.id.btn_modify_studentN:
                    if (isJoinListSelected) {
                        modifyStuName = ((PersonBean) joinAdapter.getItem(selectedPosition)).getStuName();
                    } else {
                        modifyStuName = ((PersonBean) unJoinAdapter.getItem(selectedPosition)).getStuName();
                    }
                    // The dialog is prefilled with the student's current name, read from the
                    // adapter the flag selects.
                    modifyNameDialog = new ModifyStuNameDialog(StudentListActivity.this, modifyStuName);
                    modifyNameDialog.show();
                    modifyNameDialog.setListener(new ModifyStuNameDialog.OnNameConfirmListener() {
                        private String childId;

                        @Override
                        public void onConfirm(String newStuName) {
                            // The child id is read when the user confirms, not when the dialog
                            // opens.
                            if (isJoinListSelected) {
                                childId = ((PersonBean) joinAdapter.getItem(selectedPosition)).getChildId();
                            } else {
                                childId = ((PersonBean) unJoinAdapter.getItem(selectedPosition)).getChildId();
                            }
                            newName = newStuName;
                            showSmallDialog();
                            // On success the presenter calls onModifyNameSuccess, which applies
                            // newName to the row at selectedPosition.
                            presenter.submitEvaluation(childId, newName, StudentListActivity.this);
                        }
                    });
                    break;
                case R.id.btn_delete_student:
                    if (isJoinListSelected) {
                        deleteStuName = ((PersonBean) joinAdapter.getItem(selectedPosition)).getStuName();
                    } else {
                        deleteStuName = ((PersonBean) unJoinAdapter.getItem(selectedPosition)).getStuName();
                    }
                    String content;
                    String content2;
                    content = getString(R.string.dialog_content_will);
                    content2 = getString(R.string.dialog_content_remove);
                    // The message is the two localized pieces with the student's name between
                    // them.
                    deleteDialog = new DeleteStudentDialog(StudentListActivity.this, content + deleteStuName + content2, deleteConfirmListener);
                    deleteDialog.show();
                    break;
            }
        }
    };

    private View.OnClickListener deleteConfirmListener = new View.OnClickListener() {
        private String childId;

        @Override
        public void onClick(View view) {
            // Only the confirm button is handled here; clicks on other views in the dialog do
            // nothing in this listener.
            if (view.getId() == R.id.btn_confirm) {
                deleteDialog.dismiss();
                if (isJoinListSelected){
                    childId = ((PersonBean) joinAdapter.getItem(selectedPosition)).getChildId();
                } else {
                    childId = ((PersonBean) unJoinAdapter.getItem(selectedPosition)).getChildId();
                }
                // Sends the removal for the student at the saved position.
                presenter.quitClass(childId, StudentListActivity.this);
            }
        }
    };

    private void removeClassFromList() {
        // Removes every entry whose id matches this class from the list that getClassList returns.
        // After a removal, i is stepped back so the element that moved into slot i is checked too.
        // For example, with matches at indexes 1 and 2, removing index 1 moves the second match to
        // 1, and it is then found on the next pass.
        List<ClassInfoItem> classList = userInformation.getClassList();
        for (int i = 0; i < classList.size(); i++) {
            if (classId.equals(classList.get(i).getClassId())) {
                classList.remove(i);
                i--;
            }
        }
    }

    public void showRelieveDialog() {
        // Builds a new dialog on every call from the shared logout layout. It hides that layout's
        // text line and puts the unlink confirmation as the title.
        View view = View.inflate(this, R.layout.logout_dialog, null);
        relieveDialog = new Dialog(this, R.style.dialog);
        relieveDialog.setContentView(view);
        relieveDialog.show();
        view.findViewById(R.id.dialog_text).setVisibility(View.GONE);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(relieveDialogTitle);
        view.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                relieveDialog.dismiss();
            }
        });
        view.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the dialog and shows progress before sending the class id, the user's
                // school id and subId to the presenter, with this activity as the callback.
                relieveDialog.dismiss();
                showSmallDialog();
                presenter.modifyInfo(classId, userInformation.getSchoolId(), subId, StudentListActivity.this);
            }
        });
    }

    @OnClick(R.id.btn_relieve_class_relation)
    public void onViewClicked() {
        // When the intent said this is the user's only class, a toast replaces the unlink dialog.
        if (!onlyOneClass) {
            showRelieveDialog();
        } else {
            ToastUtils2.showToast(R.string.one_class_need_add_class);
        }
    }
}
