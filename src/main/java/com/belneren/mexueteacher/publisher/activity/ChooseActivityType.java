/*
 * Shows the titles from the "noteList" extra, lets the user mark one, and returns that entry to
 * the caller. The only selection state is currentPosition: tapping a row sets it and refreshes the
 * adapter so getView recolors the rows. The confirm button in the title bar returns RESULT_OK with
 * the chosen NoteActivityModel, "isOrigin" set to "false", and the position. The back button
 * finishes without setting a result.
 */
package com.belneren.mexueteacher.publisher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.publisher.entity.NoteActivityModel;

import java.util.ArrayList;

public class ChooseActivityType extends BaseActivity {

    ArrayList<NoteActivityModel> noteActivityModels = new ArrayList<>();
    /**
     * -1 means no row is selected; confirm does nothing while it stays -1.
     */
    private int currentPosition = -1;
    private TextView back;
    private LinearLayout right;
    private TextView title_name;
    private TextView title_right_tv;
    private ImageView title_right_image;
    private ListView mListView;
    private ChooActivityTypeAdapter arrayAdapter;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_select_activity);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The caller must supply "noteList", since the adapter uses this list without a null
        // check.
        noteActivityModels = (ArrayList<NoteActivityModel>) intent.getSerializableExtra("noteList");
        int selectPositon = intent.getIntExtra("selectedPosition", -1);
        // A position passed in as "selectedPosition" starts out highlighted, so reopening the
        // screen shows the earlier choice.
        if (selectPositon != -1) {
            currentPosition = selectPositon;
        }
    }

    private void initView() {
        resources = getResources();
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(resources.getString(R.string.change_activity));
        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, so the caller receives RESULT_CANCELED.
                ChooseActivityType.this.finish();
            }
        });
        right = (LinearLayout) findViewById(R.id.title_right_layout);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition != -1) {
                    NoteActivityModel noteActivityModel = noteActivityModels.get(currentPosition);
                    Intent intent = new Intent();
                    intent.putExtra("noteActivityModel", noteActivityModel);
                    // isOrigin is sent as the string "false", not as a boolean.
                    intent.putExtra("isOrigin", "false");
                    intent.putExtra("selectedPosition", currentPosition);
                    setResult(Activity.RESULT_OK, intent);
                    ChooseActivityType.this.finish();
                }
            }
        });
        title_right_image = (ImageView) findViewById(R.id.title_right_image);
        title_right_image.setImageResource(R.drawable.send_image);
        // The image slot stays hidden, and the text view serves as the confirm button.
        title_right_image.setVisibility(View.GONE);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        title_right_tv.setText(resources.getString(R.string.action_settings_ip_confirm));
        title_right_tv.setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.select_class_list);
        arrayAdapter = new ChooActivityTypeAdapter();
        mListView.setAdapter(arrayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                // Redraws the visible rows so the highlight moves to the tapped position.
                arrayAdapter.notifyDataSetChanged();
            }
        });
    }

    class ChooActivityTypeAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return noteActivityModels.size();
        }

        @Override
        public Object getItem(int position) {
            return noteActivityModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and does not reuse convertView.
            View itemView = View.inflate(parent.getContext().getApplicationContext(), R.layout.note_select_activity_item, null);
            TextView tv_title = (TextView) itemView.findViewById(R.id.select_name);
            NoteActivityModel noteActivityModel = noteActivityModels.get(position);
            tv_title.setText(noteActivityModel.getActivityTitle());
            //渲染状态
            if (currentPosition == position) {
                // The selected row gets the accent color and all other rows get dark grey, so
                // exactly one row is highlighted once a choice is made.
                tv_title.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
            } else {
                tv_title.setTextColor(getResources().getColor(R.color.dark_grey));
            }


            return itemView;
        }

    }
}
