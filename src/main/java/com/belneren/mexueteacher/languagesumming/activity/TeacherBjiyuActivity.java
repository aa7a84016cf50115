/*
 * Lets a teacher pick students to send a spoken comment to, either one at a time or by
 * multi-select. The comment bean comes from the launching intent and supplies the ids for the
 * presenter's student load. onTeacherJiyuLoaded groups the students by initial and fills an
 * adapter whose rows drive the sticky headers and the side-bar jumps. The title-bar action view
 * first switches into multi-select and then submits the set, and every path opens the comment page
 * with request code 4. The result marks returned students as commended and leaves select mode.
 */
package com.belneren.mexueteacher.languagesumming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.languagesumming.adapter.TeachersStuAdapter;
import com.belneren.mexueteacher.languagesumming.presenter.StudentListPresenter;
import com.belneren.mexueteacher.languagesumming.bean.CommentAudioBean;
import com.belneren.mexueteacher.languagesumming.bean.SendWordStudent;
import com.belneren.mexueteacher.languagesumming.bean.TeacherjiyuResponse;
import com.belneren.mexueteacher.languagesumming.contract.TeacherJiyuView;
import com.belneren.mexueteacher.messages.fragment.ContactListFragment;
import com.belneren.mexueteacher.widget.NormalDecoration;
import com.belneren.mexueteacher.widget.SideBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择发送寄语的学生
 */
public class TeacherBjiyuActivity extends BaseActivity implements TeachersStuAdapter.OnStudentClickListener, TeacherJiyuView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.select_container)
    LinearLayout selectContainer;
    @BindView(R.id.select_num_view)
    TextView selectNumView;
    @BindView(R.id.sidebar)
    SideBarView sideBar;

    /**
     * Holds only the students whose initial group matched a sort letter, in sort-letter order;
     * this is the list handed to the adapter.
     */
    private List<SendWordStudent> students = new ArrayList<>();//学生列表
    /**
     * Mirrors the rows whose select flag is set and is copied into the bean on submit; it is kept
     * in step by onItemClick and selectAll.
     */
    private Set<SendWordStudent> selectedStudents = new HashSet<>();
    private TeachersStuAdapter adapter;
    private LinearLayoutManager layoutManager;
    private NormalDecoration decoration;
    private CommentAudioBean commentAudioBean;
    private StudentListPresenter presenter;
    /**
     * Comes from the load response and is copied into the bean before each launch of the comment
     * page.
     */
    private String pointId;


    /**
     * Builds the launch intent, passing the bean under the same key that onCreate reads back.
     */
    public static Intent newIntent(Context context, CommentAudioBean bean) {
        Intent intent = new Intent(context, TeacherBjiyuActivity.class);
        intent.putExtra("commentAudioBean", bean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherbjiyu);
        setTitle(R.string.teacher_send_word_students);
        // Read before the load below, which takes teacher, term and class ids from it.
        commentAudioBean = (CommentAudioBean) getIntent().getSerializableExtra("commentAudioBean");
        adapter = new TeachersStuAdapter(this);
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(adapter);

        // Header text for each row is its sort group, so a header is drawn where the group
        // changes.
        decoration = new NormalDecoration() {
            @Override
            public String getHeaderName(int pos) {
                return adapter.getList().get(pos).getSort();
            }
        };
        decoration.setOnDecorationHeadDraw((pos) -> createHeaderView(pos));

        // Dragging or releasing on a letter scrolls that letter's first row to the top; letters
        // with no students are ignored.
        sideBar.setOnSelectListener(new SideBarView.OnSelectListener() {
            @Override
            public void onSelect(String letter) {
                if (findPositionBySort(letter) != -1)
                    layoutManager.scrollToPositionWithOffset(findPositionBySort(letter), 0);
            }

            @Override
            public void onMoveUp(String letter) {
                if (findPositionBySort(letter) != -1)
                    layoutManager.scrollToPositionWithOffset(findPositionBySort(letter), 0);
            }
        });

        // The loading dialog is closed in onTeacherJiyuLoaded, which is the presenter's callback
        // for this request.
        showSmallDialog();
        presenter = new StudentListPresenter(this);
        presenter.loadStudents(commentAudioBean.getTeacherId(), commentAudioBean.getTermId(), commentAudioBean.getClassId());

    }


    /**
     * Inflates a fresh header for the given position; a null list or an out-of-range position
     * yields the bare, unfilled layout.
     */
    private View createHeaderView(int pos) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_address_header, null);

        if (adapter.getList() == null || pos > adapter.getList().size() - 1) {
            return headerView;
        }

        TextView textView = headerView.findViewById(R.id.tv_header);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Forces the label to full screen width and 30 dp high, since the view is inflated without
        // a parent and has no measured size of its own.
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = ScreenUtils.dpToPx(this, 30);
        textView.setLayoutParams(layoutParams);

        // Rows grouped under "*" get a teacher label and icon instead of the raw group letter.
        if ("*".equals(adapter.getList().get(pos).getSort())) {//头部 显示老师
            textView.setText(R.string.teacher);
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.news_icon_teacher), null, null, null);
            textView.setCompoundDrawablePadding(ScreenUtils.dpToPx(this, 8));

        } else {
            textView.setText(adapter.getList().get(pos).getSort());
        }


        return headerView;
    }


    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // In select mode the action view means "done": the chosen set replaces the bean's
        // students, and it is sent as not commended.
        if (adapter.getSelectMode()) {//多选完成
            commentAudioBean.getStudents().clear();
            commentAudioBean.setStudents(new ArrayList<>(selectedStudents));
            commentAudioBean.setCommend(false);
            commentAudioBean.setPointId(pointId);
            startActivityForResult(CommentInfoOrEditAtivity.newIntent(this, commentAudioBean), 4);
        } else {//进入多选
            // Entering select mode: the action stays disabled with a plain "complete" label until
            // at least one student is chosen.
            selectContainer.setSelected(false);
            adapter.setSelectMode(true);
            selectContainer.setVisibility(View.VISIBLE);
            descView.setEnabled(false);
            setDescText(R.string.complete);
        }
    }

    @OnClick({R.id.select_container})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.select_container://全选
                // Toggles between selecting every row and clearing them all, updating the counter
                // and the done label to match.
                if (selectContainer.isSelected()) {//取消
                    selectAll(false);
                    selectContainer.setSelected(false);
                    selectNumView.setText(getResources().getString(R.string.select_all));
                    setDescText(R.string.complete);
                    descView.setEnabled(false);
                } else {//选中
                    selectAll(true);
                    selectContainer.setSelected(true);
                    selectNumView.setText(String.format(getResources().getString(R.string.select_count), adapter.getItemCount()));
                    // The done label shows chosen/total, for example "complete(10/10)" after
                    // selecting all of ten rows.
                    setDescText(new StringBuffer().append(getResources().getString(R.string.complete)).append("(").append(selectedStudents.size()).append("/").append(adapter.getItemCount()).append(")").toString());
                    descView.setEnabled(true);
                }
                break;

        }

    }


    @Override
    public void onTeacherJiyuLoaded(TeacherjiyuResponse jiyuResponse) {
        dismissSmallDialog();
        // A null response or an empty list shows one placeholder row of type -1 instead of
        // students, and the action view is not made visible.
        if (jiyuResponse != null) {
            pointId = jiyuResponse.getPointId();
            if (jiyuResponse.getList().size() > 0) {
                setVisibility(descView, View.VISIBLE);
                setDescText(R.string.evaluetaion_students);
                List<SendWordStudent> list = jiyuResponse.getList();
                for (int i = 0; i < list.size(); i++) {
                    // Each student is tagged with the initial group of its user name; this tag
                    // drives the ordering, headers and side-bar lookup.
                    list.get(i).setSort(StringUtils.getInitialGroup("", list.get(i).getUserName()));
                }
                // Walks the sort letters in order and appends matching students, so the list ends
                // up grouped by letter and any student whose group is not in the array is left
                // out.
                for (int i = 0; i < ContactListFragment.sortLetters.length; i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getSort().equals(ContactListFragment.sortLetters[i])) {
                            students.add(list.get(j));
                        }
                    }
                }
                // The header decoration is attached only when there are real students, so the
                // placeholder row never gets a header.
                if (students.size() > 0)
                    mRecycleView.addItemDecoration(decoration);
                adapter.setList(students);
            } else {
                SendWordStudent student = new SendWordStudent();
                student.setType(-1);
                adapter.add(student);
            }

        } else {
            SendWordStudent student = new SendWordStudent();
            student.setType(-1);
            adapter.add(student);
        }
    }

    @Override
    public void onSelectClick(int pos) {

    }

    @Override
    public void onItemClick(int pos) {
        // In select mode a tap toggles that student's flag and membership in the selected set,
        // then refreshes the counter and done label.
        if (adapter.getSelectMode()) {//选中状态
            SendWordStudent student = adapter.getItem(pos);
            if (student.isSelect()) {//取消
                student.setSelect(false);
                if (selectedStudents.contains(student)) {
                    selectedStudents.remove(student);
                }
            } else {//选中
                student.setSelect(true);
                if (!selectedStudents.contains(student)) {
                    selectedStudents.add(student);
                }
            }
            adapter.notifyDataSetChanged();
            if (selectedStudents.size() > 0) {
                // Once the selection reaches the item count, the select-all control shows as
                // checked; for example, 5 of 5 checks it and 4 of 5 leaves it unchecked.
                if (selectedStudents.size() >= adapter.getItemCount()) {
                    selectContainer.setSelected(true);
                } else {
                    selectContainer.setSelected(false);
                    selectNumView.setSelected(true);
                }
                selectNumView.setText(String.format(getResources().getString(R.string.select_count), selectedStudents.size()));
                setDescText(new StringBuffer().append(getResources().getString(R.string.complete)).append("(").append(selectedStudents.size()).append("/").append(adapter.getItemCount()).append(")").toString());
                descView.setEnabled(true);
            } else {
                selectContainer.setSelected(false);
                selectNumView.setSelected(false);
                selectNumView.setText(getResources().getString(R.string.select_all));
                descView.setEnabled(false);
                setDescText(R.string.complete);
            }


        } else {//单个学生评价
            // Outside select mode a tap sends just this student, carrying over its current
            // commended flag.
            commentAudioBean.getStudents().clear();
            commentAudioBean.getStudents().add(adapter.getItem(pos));
            commentAudioBean.setCommend(adapter.getItem(pos).isCommend());
            commentAudioBean.setPointId(pointId);
            startActivityForResult(CommentInfoOrEditAtivity.newIntent(this, commentAudioBean), 4);
        }

    }


    /**
     * Returns the first index whose group equals the letter, which is the top of that group
     * because the list is grouped; an empty letter or no match gives -1.
     */
    private int findPositionBySort(String sort) {
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (TextUtils.isEmpty(sort)) {
                continue;
            }
            if (sort.equals(adapter.getList().get(i).getSort())) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 全选或全部取消
     *
     * @param isSelect true 全选, false 全部取消
     */
    public void selectAll(boolean isSelect) {
        // Sets every row's flag and either adds each row to the set or empties it.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItem(i).setSelect(isSelect);
            if (isSelect) {
                if (!selectedStudents.contains(adapter.getItem(i))) {
                    selectedStudents.add(adapter.getItem(i));
                }
            } else {
                selectedStudents.clear();
            }
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment page, with data, is handled.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 4) {//评价页返回
            if (data == null)
                return;
            // The ids come back as one comma-joined string under "studentsId".
            String commendId = data.getStringExtra("studentsId");
            if (!TextUtils.isEmpty(commendId)) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // A row is marked commended when its id is one of the comma-joined ids
                    // returned. For example, "12" does not match "112".
                    if (Arrays.asList(commendId.split(",")).contains(adapter.getItem(i).getStudentId())) {
                        adapter.getItem(i).setCommend(true);
                    }
                }
                // Select mode is left only when some ids came back.
                exitSelectMode();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back leaves select mode first and closes the screen only when not selecting.
        exitSelectMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed the same way as onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSelectMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void exitSelectMode() {
        // Leaving select mode clears every selection and restores the "evaluate students" action
        // with the select-all bar hidden.
        if (adapter.getSelectMode()) {
            adapter.setSelectMode(false);
            selectAll(false);
            descView.setEnabled(true);
            setDescText(R.string.evaluetaion_students);
            selectNumView.setText(getResources().getString(R.string.select_all));
            selectContainer.setSelected(false);
            selectContainer.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

}
