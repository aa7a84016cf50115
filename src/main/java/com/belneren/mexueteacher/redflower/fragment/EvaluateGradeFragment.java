/*
 * Shows one class's students as a letter-grouped list for sending red flowers or reminders, either
 * to one tapped student or, in select mode, to a picked set. initView wires the views, adapter,
 * presenter and a broadcast receiver. loadData asks the presenter for the class's evaluation data,
 * and onEvaluateTeachResult sorts the students into allContacts, fills the adapter and reports to
 * the host through EvaluateGradeListener. Search narrows the adapter to matching names, and
 * clearing the field restores allContacts. Each evaluation runs in EvaluateGradeActivity; a
 * matching broadcast bumps the counters of the students it names, and a RESULT_OK from that
 * activity finishes the host activity.
 */
package com.belneren.mexueteacher.redflower.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.BroadcastActions;
import com.belneren.mexueteacher.util.KeyboardUtils;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.messages.bean.ContactBean;
import com.belneren.mexueteacher.messages.fragment.ContactListFragment;
import com.belneren.mexueteacher.redflower.activity.EvaluateGradeActivity;
import com.belneren.mexueteacher.redflower.adapter.RedFlowerEvaluationStudentAdapter;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.redflower.bean.EvaluateTeachResult;
import com.belneren.mexueteacher.redflower.callback.EvaluateTeachView;
import com.belneren.mexueteacher.redflower.presenter.EvaluateTeachPresenter;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.EvaluationPopu;
import com.belneren.mexueteacher.widget.NormalDecoration;
import com.belneren.mexueteacher.widget.SideBarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own text watcher, editor-action listener, adapter action listener and presenter
 * view, so all these callbacks share the fields below.
 */
public class EvaluateGradeFragment extends BaseLoadFragment implements TextWatcher, TextView.OnEditorActionListener, RedFlowerEvaluationStudentAdapter.OnStudentActionListener, EvaluateTeachView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.et_search)
    EditText mEditText;
    @BindView(R.id.sidebar)
    SideBarView sideBar;


    @BindView(R.id.search_container)
    LinearLayout searchContainer;

    private String classId;
    private boolean editable;
    private RedFlowerEvaluationStudentAdapter adapter;
    private EvaluateGradeListener listener;
    private EvaluateTeachPresenter presenter;
    /**
     * Students picked in select mode; HashSet membership follows ContactBean's equals and
     * hashCode, and the host reads the set through getSelectedContacts.
     */
    private Set<ContactBean> selectedContacts = new HashSet<>();
    /**
     * Evaluation points from the last result, passed to EvaluateGradeActivity with every popup
     * choice; stays null until a result with points arrives.
     */
    private List<EvaluatPoint> points;
    /**
     * Index given by the host through setPosition and echoed back in onDataLoaded.
     */
    private int position;
    /**
     * Full sorted student list; the adapter shows either this list or a filtered copy while a
     * search is active.
     */
    private List<ContactBean> allContacts = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private NormalDecoration decoration;
    private BroadcastReceiverEvaluate receiver;
    /**
     * True only after a result with points and at least one student; read by isDataLoaded.
     */
    private boolean hasData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluate_grade_group;
    }

    @Override
    public void initView(View convertView) {
        mEditText.setOnEditorActionListener(this);
        mEditText.addTextChangedListener(this);
        // Selecting or dragging onto a letter scrolls the first row with that Srot value to the
        // top; letters with no rows are ignored.
        sideBar.setOnSelectListener(new SideBarView.OnSelectListener() {
            @Override
            public void onSelect(String s) {
                if (findHeaderPosition(s) != -1) {
                    layoutManager.scrollToPositionWithOffset(findHeaderPosition(s), 0);
                }
            }

            @Override
            public void onMoveUp(String s) {
                if (findHeaderPosition(s) != -1) {
                    layoutManager.scrollToPositionWithOffset(findHeaderPosition(s), 0);
                }
            }
        });
        adapter = new RedFlowerEvaluationStudentAdapter(getContext());
        adapter.setActionListener(this);

        // When arguments exist, classId and the select-mode flag come from them, replacing any
        // classId set earlier through setClassId, with null if the key is absent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getString("classId");
            editable = bundle.getBoolean("editAble");
            adapter.setSelectMode(editable);
        }

        // Search is offered only outside select mode.
        if (editable) {
            searchContainer.setVisibility(View.GONE);
        } else {
            searchContainer.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);

        mRecycleView.setAdapter(adapter);

        // The decoration asks for each row's header name, which is that row's Srot value in the
        // adapter list.
        decoration = new NormalDecoration() {
            @Override
            public String getHeaderName(int pos) {
                return adapter.getList().get(pos).getSrot();
            }
        };
        decoration.setOnDecorationHeadDraw(this::createHeaderView);

        // Results come back to this fragment through onEvaluateTeachResult and the getNetFail
        // overloads.
        presenter = new EvaluateTeachPresenter(this);

        // onDestroy unregisters this receiver, which relies on the registration made here.
        receiver = new BroadcastReceiverEvaluate();
        getActivity().registerReceiver(receiver, BroadcastActions.addAction(new IntentFilter(), "teacher_publish_flower_or_remind"));

        setNetError(true);
    }

    /**
     * Builds a fresh header view for row i, sized to the screen width and 30dp high. An
     * out-of-range row gets the bare inflated layout, and a Srot of "*" shows the teacher label
     * with its icon instead of the letter.
     */
    private View createHeaderView(int i) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_address_header, null);
        if (adapter.getList() == null || i > adapter.getList().size() - 1) {
            return v;
        }
        TextView tvHeader = (TextView) v.findViewById(R.id.tv_header);
        ViewGroup.LayoutParams params = tvHeader.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.height = ScreenUtils.dp2px(getContext(), 30);
        tvHeader.setLayoutParams(params);
        if ("*".equals(adapter.getList().get(i).getSrot())) {
            tvHeader.setText(R.string.teacher);
            tvHeader.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.news_icon_teacher), null, null, null);
            tvHeader.setCompoundDrawablePadding(ScreenUtils.dp2px(getContext(), 8));
        } else {
            tvHeader.setText(adapter.getList().get(i).getSrot());
        }
        return v;
    }

    @Override
    protected void loadData() {
        presenter.loadCommentList(UserInformation.getInstance().getTermId(), classId);
    }

    @Override
    public void onEvaluateTeachResult(EvaluateTeachResult result) {
        if (result != null) {
            if (result.isStartProcess()) {
                if (result.getPoints() == null || result.getPoints().size() <= 0) {
                    ContactBean contactBean = new ContactBean();
                    contactBean.setPointType(2);
                    adapter.add(contactBean);
                    hasData = false;
                } else {
                    points = result.getPoints();
                    if (result.getData() != null && result.getData().size() > 0) {
                        List<ContactBean> contacts = result.getData();
                        // Each student gets a Srot from getInitialGroup of the user name, used for
                        // grouping, headers and the sidebar.
                        for (int i = 0; i < contacts.size(); i++) {
                            contacts.get(i).setSrot(StringUtils.getInitialGroup("", contacts.get(i).getUserName()));
                        }
                        List<ContactBean> letterContactBeens = new ArrayList<>();

                        // Orders students by the position of their Srot in
                        // ContactListFragment.sortLetters, keeping input order within a group, so
                        // students tagged B, A, B come out as A, B, B. A student whose Srot
                        // matches no entry is left out.
                        for (int i = 0; i < ContactListFragment.sortLetters.length; i++) {
                            for (int j = 0; j < contacts.size(); j++) {
                                if (contacts.get(j).getSrot().equals(ContactListFragment.sortLetters[i])) {
                                    letterContactBeens.add(contacts.get(j));
                                }
                            }
                        }
                        allContacts.addAll(letterContactBeens);

                        // The header decoration is attached only when there are rows to head.
                        if (allContacts.size() > 0) {
                            mRecycleView.addItemDecoration(decoration);
                        }

                        adapter.setList(allContacts);
                        hasData = true;
                    } else {
                        ContactBean contactBean = new ContactBean();
                        contactBean.setPointType(3);
                        adapter.add(contactBean);
                        hasData = false;
                    }
                }
            } else {
                ContactBean contactBean = new ContactBean();
                contactBean.setPointType(1);
                adapter.add(contactBean);
                hasData = false;
            }
        } else {
            if (editable) {
                searchContainer.setVisibility(View.GONE);
            } else {
                searchContainer.setVisibility(View.VISIBLE);
            }
        }
        // Reports back whatever the outcome, passing the position from setPosition so the host can
        // tell which fragment finished.
        if (listener != null) {
            listener.onDataLoaded(position, hasData);
        }
        hideLoading();
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        if (listener != null) {
            listener.onLoadFail();
        }
    }

    @Override
    public void getNetFail(String msg) {
        super.getNetFail(msg);
        if (listener != null) {
            listener.onLoadFail();
        }
    }

    /**
     * Opens the flower-or-remind choice: flower starts EvaluateGradeActivity with type 1 and
     * remind with -1, both under request code 1. Both lists are cast to ArrayList, so callers must
     * pass ArrayList instances.
     */
    public void showEvaluatePopup(List<ContactBean> contacts, List<EvaluatPoint> points) {
        EvaluationPopu popup = new EvaluationPopu(getContext(), new EvaluationPopu.IListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.flower_container:
                        startActivityForResult(EvaluateGradeActivity.newIntent(getContext(), classId, (ArrayList) contacts, (ArrayList) points, 1), 1);
                        break;
                    case R.id.remind_container:
                        startActivityForResult(EvaluateGradeActivity.newIntent(getContext(), classId, (ArrayList) contacts, (ArrayList) points, -1), 1);
                        break;
                }
            }
        });
        popup.show();
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * When selecting, marks every adapter row and adds each one to selectedContacts; when
     * deselecting, unmarks each row and empties the set. It does not call onSelectCountChanged.
     */
    public void selectAll(boolean isSelect) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItem(i).setSelect(isSelect);
            if (isSelect) {
                if (!selectedContacts.contains(adapter.getItem(i))) {
                    selectedContacts.add(adapter.getItem(i));
                }
            } else {
                selectedContacts.clear();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelect(int position) {

    }

    @Override
    public void onItemClick(int position) {
        if (editable) {
            ContactBean contactBean = adapter.getItem(position);
            if (contactBean.isSelect()) {
                contactBean.setSelect(false);
                if (selectedContacts.contains(contactBean)) {
                    selectedContacts.remove(contactBean);
                }
            } else {
                contactBean.setSelect(true);
                if (!selectedContacts.contains(contactBean)) {
                    selectedContacts.add(contactBean);
                }
            }
            adapter.notifyDataSetChanged();
            listener.onSelectCountChanged(selectedContacts.size());
        } else {
            KeyboardUtils.hideKeyboard(getActivity(), mEditText);
            List<ContactBean> contactBeans = new ArrayList<>();
            contactBeans.add(adapter.getItem(position));
            showEvaluatePopup(contactBeans, points);
            StatisticsHelper.reportEventWithTime("sendRedFlowers_single");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                getActivity().finish();
                break;
        }
    }

    /**
     * Counts adapter rows, so during a search this is the filtered count.
     */
    public int getStudentCount() {
        return adapter.getItemCount();
    }

    /**
     * Returns the live set rather than a copy, so later selections show up in it.
     */
    public Set<ContactBean> getSelectedContacts() {
        return selectedContacts;
    }

    public List<EvaluatPoint> getPoints() {
        return points;
    }

    public boolean isDataLoaded() {
        return hasData;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        StatisticsHelper.reportEventWithTime("sendRedFlowers_search");
        KeyboardUtils.hideKeyboard(getActivity(), mEditText);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(mEditText.getText())) {
                filterContacts(mEditText.getText().toString().trim());
                return true;
            }
            ToastUtils2.showToast(R.string.input_content);
        }
        return false;
    }

    /**
     * Keeps students whose user name contains key as a case-sensitive substring; key "an" keeps a
     * name containing "an" but not one containing only "An". Headers, the sidebar and per-row
     * evaluation are switched off while filtered results are shown.
     */
    private void filterContacts(String key) {
        List<ContactBean> contacts = new ArrayList<>();
        for (int i = 0; i < allContacts.size(); i++) {
            ContactBean contact = allContacts.get(i);
            if (contact != null && contact.getUserName().contains(key)) {
                contacts.add(contact);
            }
        }
        mRecycleView.removeItemDecoration(decoration);
        adapter.setEvaluationEnabled(false);
        adapter.setList(contacts);
        sideBar.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(getActivity(), mEditText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() == 0 && !allContacts.isEmpty()) {
            // avoid adding the same decoration twice when no search was run
            mRecycleView.removeItemDecoration(decoration);
            mRecycleView.addItemDecoration(decoration);
            adapter.setEvaluationEnabled(true);
            adapter.setList(allContacts);
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the index of the first adapter row whose Srot equals the letter, or -1 for an empty
     * letter or no match. Rows are stored grouped, so the first match is the start of the group.
     */
    private int findHeaderPosition(String latter) {
        for (int i = 0, size = adapter.getList().size(); i < size; i++) {
            if (!TextUtils.isEmpty(latter) && latter.equals(adapter.getList().get(i).getSrot())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Updates counters in place after an evaluation is published, so the list shows it without
     * reloading. It acts only when the broadcast's classId equals this fragment's, and a row
     * counts as named when its studentId occurs within the studentIds string. Type -1, as sent for
     * the remind choice, adds one to the issue count; 1 adds one red flower; any other value,
     * including the default 0, changes nothing.
     */
    public class BroadcastReceiverEvaluate extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String classId = intent.getStringExtra("classId");
            String studentIds = intent.getStringExtra("studentIds");
            int evaluateType = intent.getIntExtra("evaluate_type", 0);
            switch (intent.getAction()) {
                case "teacher_publish_flower_or_remind":
                    if (EvaluateGradeFragment.this.classId.equals(classId)) {
                        for (int i = 0; i < EvaluateGradeFragment.this.adapter.getItemCount(); i++) {
                            ContactBean contactBean = EvaluateGradeFragment.this.adapter.getItem(i);
                            if (studentIds.contains(contactBean.getStudentId())) {
                                switch (evaluateType) {
                                    case -1:
                                        contactBean.setIssueCount(contactBean.getIssueCount() + 1);
                                        break;
                                    case 1:
                                        contactBean.setRedFlowerCout(contactBean.getRedFlowerCout() + 1);
                                        break;
                                }
                            }
                        }
                        EvaluateGradeFragment.this.adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initView before the base teardown runs.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Callbacks to the host: load outcome with the fragment's position, selection count changes in
     * select mode, and load failures.
     */
    public interface EvaluateGradeListener {
        void onDataLoaded(int position, boolean hasData);

        void onSelectCountChanged(int count);

        void onLoadFail();
    }

    public void setListener(EvaluateGradeListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the same search visibility rule as initView, based only on the select-mode flag.
     */
    public void updateSearchVisibility(boolean isAll) {
        if (editable) {
            searchContainer.setVisibility(View.GONE);
        } else {
            searchContainer.setVisibility(View.VISIBLE);
        }

    }
}
