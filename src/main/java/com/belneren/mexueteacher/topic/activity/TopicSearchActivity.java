/*
 * Lets the user search topics and pick one, then returns the chosen title to the calling screen.
 * On start it shows a loading dialog and asks TopicSearchPresenter for hot and recently joined
 * topics. The keyboard's search action sends the typed keyword to the presenter, or reloads the
 * hot list when the field is empty. The presenter answers through the SearchCallback methods,
 * which dismiss the dialog, toggle the empty-state panel and replace the adapter's list.
 */
package com.belneren.mexueteacher.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.topic.adapter.TopicSearchAdapter;
import com.belneren.mexueteacher.topic.bean.HotAndPartakeHistoryList;
import com.belneren.mexueteacher.topic.bean.TopicItem;
import com.belneren.mexueteacher.topic.presenter.TopicSearchPresenter;
import com.belneren.mexueteacher.util.KeyboardUtils;
import com.belneren.mexueteacher.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchActivity extends BaseActivity implements TopicSearchPresenter.SearchCallback{
    @BindView(R.id.historical_notice_teacher_no_notice)
    TextView historicalNoticeTeacherNoNotice;
    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_topic_listview)
    RecyclerView rvTopicListview;
    /**
     * Created in onCreate, and this activity is passed as the callback on every request.
     */
    TopicSearchPresenter presenter;
    //适配器
    TopicSearchAdapter adapter;

    private boolean isSearch;
    //搜索关键字
    private String keyword;

    private List<TopicItem> topicList;

    private List<TopicItem> searchTopicList;

    boolean isFirstLoad = true;

    /**
     * Page number sent with each request along with a page size of 10. onHotAndHistoryResult only
     * builds its list when this is 1.
     */
    int page  = 1;

    /**
     * The picked title comes back as the "topic" string extra with RESULT_OK, so a caller only
     * sees it when it starts this screen for a result.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context,TopicSearchActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_search);
        // Hides the shared title bar, since this screen has its own search field and cancel
        // button.
        setVisibility(baseTitleView,View.GONE);
        presenter = new TopicSearchPresenter();
        // The dialog opened here is closed by whichever callback answers.
        showSmallDialog();
        presenter.loadHotAndHistory(ScreenUtils.getUserId(this),page,10,this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                   // Only the keyboard's search action is handled. Returning true consumes it,
                   // while returning false lets other actions pass through.
                   if (i == EditorInfo.IME_ACTION_SEARCH) {
                        keyword = etSearch.getText().toString();
                        // An empty query falls back to the hot and history lists instead of
                        // running a search.
                        if (keyword.length() > 0){
                            showSmallDialog();
                            presenter.searchTopics(keyword, page,10,TopicSearchActivity.this);
                        }else {
                            presenter.loadHotAndHistory(ScreenUtils.getUserId(TopicSearchActivity.this), page, 10,TopicSearchActivity.this);
                        }
                        return true;
                    }
                return false;
            }
        });

        // The adapter starts with an empty list, so the RecyclerView has something to draw before
        // the first result arrives.
        topicList = new ArrayList<TopicItem>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTopicListview.setLayoutManager(linearLayoutManager);
        adapter = new TopicSearchAdapter(this);
        adapter.setList(topicList);
        rvTopicListview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
                // Only rows the adapter reports as view type 0 can be selected; taps on other rows
                // do nothing.
                if (adapter.getItemViewType(position) == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("topic",((TopicItem)adapter.getItem(position)).getTitle());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void onSearchResult(List<TopicItem> list) {
        dismissSmallDialog();
        // Shows the empty-state panel for a null or empty result and hides it otherwise. The list
        // is then handed to the adapter as it is, even when it is null.
        if (list != null && list.size() > 0){
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
        }else{
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
        }
        adapter.setList(list);
    }

    @Override
    public void onHotAndHistoryResult(HotAndPartakeHistoryList t) {
        dismissSmallDialog();
        // A null response leaves the list and the panel unchanged, though the dialog is still
        // dismissed.
        if (t != null) {
            if (page == 1) {
                // Builds one flat list: a header item (adapter type 1) followed by the hot topics,
                // then another header followed by the recent topics. A section, header included,
                // is left out when its list is null or empty. For example, 2 hot topics and 0
                // recent ones give 3 rows.
                List<TopicItem> mGroup = new ArrayList<TopicItem>();
                List<TopicItem> hot = t.getHots();
                if(hot != null && hot.size() != 0) {
                    TopicItem hotLabel = new TopicItem();
                    hotLabel.setAdapterItemType(1);
                    hotLabel.setTitle("热门话题");
                    mGroup.add(hotLabel);
                    mGroup.addAll(t.getHots());
                }
                List<TopicItem> his = t.getHis();
                if(his != null && his.size() != 0) {
                    TopicItem hisLabel = new TopicItem();
                    hisLabel.setAdapterItemType(1);
                    hisLabel.setTitle("最近参与话题");
                    mGroup.add(hisLabel);
                    mGroup.addAll(his);
                }
                // The empty-state panel is hidden even when both sections turn out empty.
                historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
                adapter.setList(mGroup);
            }
        }
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this, etSearch);
    }
}
