package com.belneren.mexueteacher.messages.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.messages.adapter.NoticeUnReadAdapter;
import com.belneren.mexueteacher.messages.bean.NoticeUnReadPer;
import com.belneren.mexueteacher.messages.bean.UnReadResult;
import com.belneren.mexueteacher.messages.presenter.InformService;
import com.belneren.mexueteacher.messages.view.UnReadCallback;
import com.belneren.mexueteacher.util.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 未阅名单：一条我发出的通知还有谁没有读。The sent list hands over the notice's id ("itemId") and its
 * unread count ("unreadCount"); the names come from InformService.loadUnReadInforms.
 */
public class NoticeUnReadActivity extends BaseActivity implements UnReadCallback {

    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.rv_unread)
    RecyclerView rvUnread;

    private NoticeUnReadAdapter adapter;
    private InformService presenter;
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_unread);
        setTitle(R.string.notice_unread_title);
        itemId = getIntent().getStringExtra("itemId");
        showCount(getIntent().getIntExtra("unreadCount", 0));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUnread.setLayoutManager(manager);
        adapter = new NoticeUnReadAdapter(this);
        rvUnread.setAdapter(adapter);
        presenter = new InformService();
        StatisticsHelper.reportEventWithTime("IssuedNotice_unRead");
        showSmallDialog();
        presenter.loadUnReadInforms(itemId, this);
    }

    @Override
    public void showUnRead(UnReadResult result) {
        dismissSmallDialog();
        List<NoticeUnReadPer> persons = new ArrayList<>();
        if (result != null && result.getResult() != null && result.getResult().getUnReadPerson() != null) {
            persons.addAll(result.getResult().getUnReadPerson());
        }
        adapter.setList(persons);
        showCount(persons.size());
    }

    private void showCount(int count) {
        tvUnreadCount.setText(count > 0 ? getString(R.string.notice_unread_count, count) : getString(R.string.notice_all_read));
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
