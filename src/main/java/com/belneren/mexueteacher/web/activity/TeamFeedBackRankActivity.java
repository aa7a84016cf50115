/*
 * Shows a class's team reflection summaries in a vertical RecyclerView. onCreate only sets up the
 * list, adapter and presenter. Data is asked for in onReloadDate, and FeedbackPresenter delivers
 * it to onRankLoaded, which hands the list to TeamFeedBackRankAdapter. A RESULT_OK coming back for
 * request code 1 reloads the list.
 */
package com.belneren.mexueteacher.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.web.adapter.TeamFeedBackRankAdapter;
import com.belneren.mexueteacher.web.bean.TeamFeedBackBean;
import com.belneren.mexueteacher.web.bean.TeamFeedBackRankResponse;
import com.belneren.mexueteacher.web.contract.FeedBackRankContract;
import com.belneren.mexueteacher.web.presenter.FeedbackPresenter;

import java.util.ArrayList;

/**
 * 团队反思首页，给出反思列表概要
 */
public class TeamFeedBackRankActivity extends BaseActivity implements FeedBackRankContract {


    /**
     * Read from the "classId" extra and passed to the adapter.
     */
    private String classId;
    /**
     * Read with a default of 0 when the extra is absent.
     */
    private int ypRole;

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;

    private TeamFeedBackRankAdapter adapter;

    private FeedbackPresenter presenter;

    /**
     * The extras use the same keys that onCreate reads.
     */
    public static Intent createIntent(Context context, String classId, int ypRole){
        Intent intent = new Intent(context,TeamFeedBackRankActivity.class);
        intent.putExtra("classId",classId);
        intent.putExtra("ypRole",ypRole);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_feedback_rank);
        setTitle(R.string.feed_back_title);

        classId = getIntent().getStringExtra("classId");
        ypRole = getIntent().getIntExtra("ypRole",0);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);

        adapter = new TeamFeedBackRankAdapter(this,classId);
        mRecycleView.setAdapter(adapter);

        // Gets this activity as its first argument; rank results come back in onRankLoaded.
        presenter = new FeedbackPresenter(this,null,null,null);

        showDefaultView(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){
            // This reload runs without the progress dialog that onReloadDate shows.
            case 1:
                presenter.loadFeedbackCountList();
                break;
            default:

        }
    }

    @Override
    public void onReloadDate() {
        // The dialog is dismissed at the start of onRankLoaded.
        showSmallDialog();
        presenter.loadFeedbackCountList();
    }

    @Override
    public void onRankLoaded(TeamFeedBackRankResponse result) {
        dismissSmallDialog();
        // A null, listless or empty response replaces the list with a single marker bean of
        // type -1.
        if(result == null || result.getResult() == null || result.getResult().size() == 0){
            TeamFeedBackBean bean = new TeamFeedBackBean();
            bean.setType(-1);
            ArrayList<TeamFeedBackBean> list = new ArrayList<>();
            list.add(bean);
            adapter.setList(list);
            return;
        }

        if(result.getResult().size() > 0){

            // The response list goes to the adapter directly.
            adapter.setList(result.getResult());
        }
    }
}
