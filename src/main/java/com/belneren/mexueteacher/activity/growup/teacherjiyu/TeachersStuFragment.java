/*
 * Shows one class's students for a teacher and term, sorted by pinyin, and opens a comment screen
 * for one tapped student or for every checked student in multi-select mode. onCreateView restores
 * the arguments, builds the views and starts the request; the listener fills classlist, gives each
 * item its pinyin, sorts it and refreshes the adapter. The search box and the letter index both
 * scroll to the first match in that sorted list. The select-all box writes into the static
 * TeacherBjiyu.studentlists and the static numb view, and start() hands that list on; tapping an
 * item or calling start() reads bean, so the request must have succeeded first.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.view.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 老师点评人物列表
 */
public class TeachersStuFragment extends BaseFragment {
    private SearchView search;
    private ListView lv;
    private MyListViewAdapter adapter;
    /**
     * Backing list handed to the adapter once; it is cleared, refilled and sorted in place so the
     * adapter always sees the current data.
     */
    private ArrayList<TeacherjiyuBean.Data> classlist = new ArrayList<TeacherjiyuBean.Data>();
    /**
     * Holds just the tapped student in single-select mode, so the comment screens get a
     * one-element list.
     */
    private ArrayList<TeacherjiyuBean.Data> studentlist = new ArrayList<TeacherjiyuBean.Data>();
    private QuickIndexBar quickIndexBar;
    private CheckBox cb;
    /**
     * Last parsed response; stays null until a request succeeds, and its point id is passed to
     * both comment screens.
     */
    private TeacherjiyuBean bean;
    private boolean duoxuan;
    private RelativeLayout quanxuan;
    /**
     * Mode flag passed to the adapter: 1 for multi-select, 0 for single-select.
     */
    private int cbkongzhi = 0;
    private String classId;
    /**
     * Static, so they point at the views of the most recently inflated instance; initView sets
     * both.
     */
    public static TextView numb;
    public static TextView center_view;
    private String queries;
    private String teacherId;
    private String termId;

    public TeachersStuFragment() {
    }

    /**
     * Stores the class, query, teacher and term values used by the student request and passed on
     * to the comment screens. They are also kept in the arguments, so a fragment the system makes
     * again after a rotation or a restore still has them.
     */
    public TeachersStuFragment(String classId, String queries, String teacherId, String termId) {
        this.classId = classId;
        this.queries = queries;
        this.teacherId = teacherId;
        this.termId = termId;
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putString("queries", queries);
        args.putString("teacherId", teacherId);
        args.putString("termId", termId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Values are read back from the arguments so that the fields are filled even when the
        // fragment was rebuilt through the empty constructor.
        classId = getArguments().getString("classId");
        queries = getArguments().getString("queries");
        teacherId = getArguments().getString("teacherId");
        termId = getArguments().getString("termId");
        View root = inflater.inflate(R.layout.fragment_teacherstu, null);
        initView(root);
        // A new request is sent every time the view is created, replacing the list contents when
        // it answers.
        loadTopicDetail();
        return root;
    }

    private void initView(View root) {
        search = (SearchView) root.findViewById(R.id.search);
        lv = (ListView) root.findViewById(R.id.lv);
        quickIndexBar = (QuickIndexBar) root.findViewById(R.id.quickIndexBar);
        quanxuan = (RelativeLayout) root.findViewById(R.id.quanxuan);
        numb = (TextView) root.findViewById(R.id.numb);
        center_view = (TextView) root.findViewById(R.id.center_view);
        cb = (CheckBox) root.findViewById(R.id.cb);
        adapter = new MyListViewAdapter(getActivity(), classlist);
        lv.setAdapter(adapter);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setCursorVisible(true);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box does nothing. Otherwise the query and each name are turned into
                // pinyin and the list scrolls to the first name whose pinyin contains the query's,
                // e.g. typing "zh" jumps to the first name whose pinyin contains "zh"; with no
                // match the list stays put.
                if (s.length() != 0) {
                    for (int i = 0; i < classlist.size(); i++) {
                        String selfItem = PinYinUtils.getPinYin(s.toString());
                        String curItem = PinYinUtils.getPinYin(classlist.get(i).getUserName());
                        if (curItem.indexOf(selfItem) != -1) {
                            lv.setSelection(i); // 把第一条匹配项显示出来
                            return;
                        }
                    }
                }
            }
        });
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks or unchecks every student, then makes the shared static list either all
                // of classlist or empty, so numb shows e.g. 30 after checking a class of 30, or 0.
                for (int i = 0; i < classlist.size(); i++) {
                (classlist.get(i)).setXuanze(isChecked);
                }
                if (isChecked) {
                    TeacherBjiyu.studentlists.clear();
                    TeacherBjiyu.studentlists.addAll(classlist);
                } else {
                    TeacherBjiyu.studentlists.clear();
                }
                numb.setText(TeacherBjiyu.studentlists.size() + "");
                adapter.notifyDataSetChanged();
            }
        });
        quickIndexBar.setOnTouchLetterListenner(new QuickIndexBar.onTouchLetterListenner() { // 滑动索引的监听
            @Override
            public void onTouchLetter(String letter) {
                for (int i = 0; i < classlist.size(); i++) {
                    // Compares the first pinyin character of each item with the touched letter;
                    // since classlist is sorted, the first hit is where that letter's group
                    // begins. With no hit the list does not move, but the letter is still shown in
                    // center_view.
                    String l = (classlist.get(i)).getmPinYin().charAt(0) + "";
                    if (l.equals(letter)) { // 找到当前字母对应位置的按照的item
                        lv.setSelection(i);
                        break;
                    }
                }
                center_view.setText(letter);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only single-select mode reacts here; in multi-select mode a tap starts no
                // screen.
                if (!duoxuan) {
                    studentlist.clear();
                    studentlist.add(classlist.get(position));
                    //判断是否对该学生有过评价 如果true 就直接到点评预览
                    if (classlist.get(position).getIsCommend()) {
                        startActivity(Commentpreview.getIntent(getActivity(),
                                classId, bean.getPointId(), studentlist, queries, termId, classlist.get(position).getUserName(), teacherId));
                    } else {
                        startActivity(TeacherDianp.getIntent(getActivity(), classId, bean.getPointId(), studentlist, queries, termId, "", teacherId, ""));
                    }
                }
            }
        });
    }

    /**
     * Sends the multi-select choice, the shared static list, to the comment editor instead of a
     * single student.
     */
    public void start() {
        //选择点评人员 传递一个list过去 数据源 老师id 班级id
        startActivity(TeacherDianp.getIntent(getActivity(), classId, bean.getPointId(), TeacherBjiyu.studentlists, queries, termId, "", teacherId, ""));
    }

    /**
     * The adapter is told the mode only when multi-select is switched on; switching it off only
     * swaps the search box and select-all row back.
     */
    public void setDuoxuan(boolean duoxuan) {
        this.duoxuan = duoxuan;
        if (duoxuan) {//多选
            cbkongzhi = 1;
            search.setVisibility(View.GONE);
            quanxuan.setVisibility(View.VISIBLE);
            adapter.setNum(cbkongzhi);
            adapter.notifyDataSetChanged();
        } else {//单选
            cbkongzhi = 0;
            quanxuan.setVisibility(View.GONE);
            search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the students of classId for teacherId in termId, sending the stored login token.
     */
    private void loadTopicDetail() {
        UserInformation userInformation = new UserInformation(getActivity());
        RequestMap map = new RequestMapChild(getActivity());
        map.put("m", "getMyStudents");
        map.put("userId", teacherId);
        map.put("termId", termId);
        map.put("classId", classId);
        map.put("token", userInformation.getToken());
        // The final argument 1 is the action id that the case 1 branch of the listener matches.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "evaluate/process", map, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url,
                              int actionId) {
            JsonValidator jv = new JsonValidator();
            // Responses that fail validation are dropped without any message, and the list keeps
            // its old content.
            if (jv.validate(response)) {
                Gson gson = new Gson();
                switch (actionId) {
                    case 1:

                        bean = gson.fromJson(response, TeacherjiyuBean.class);
                        if (bean.getSuccess()) {//true
                            classlist.clear();
                            classlist.addAll(bean.getData());
                            // Each item's pinyin is set from its name before sorting, since both
                            // the sort and the letter index rely on it.
                            for (int i = 0; i < bean.getData().size(); i++) {
                                TeacherjiyuBean.Data string = bean.getData().get(i);
                                string.setmPinYin(string.getUserName());
                            }
                            Collections.sort(classlist); // 排序（实现了comparable接口）
                            // （CompareTo）
                            adapter.notifyDataSetChanged();

                        } else {//false
                            messageFail();

                        }
                        break;
                    default:
                        break;
                }
            }

        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Network errors show the same toast as a response whose success flag is false.
            messageFail();
        }
    };

    /**
     * 网络请求失败
     */
    private void messageFail() {
        // Closes any loading dialog before showing the retry message.
        ShowDialog.dismissDialog();
        StaticClass
                .showToast2(
                        getActivity(),
                        "网络连接异常，请稍后重试");
    }
}
