/*
 * Shows the contacts of one class in a grid, under a header that gives the class name and the
 * number of contacts. The list arrives as the serializable extra "stuArray" and the name as
 * "className". iniData must run before iniView, because the header and the adapter read both
 * values.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.setting.ContactDetailAdapter;
import com.belneren.mexueteacher.model.evaluate.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系详细页
 */
public class ContactDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private Resources resources;
	
	List<Contact> stuArray = new ArrayList<Contact>();   //stuArray List集合
	private String className;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		iniData();
		iniView();
	}

	private void iniData() {
		// The stuArray extra must be present, because iniView calls size() on it.
		stuArray = (List<Contact>) getIntent().getSerializableExtra("stuArray");
		// getExtras() is used directly, so the starting intent must carry extras.
		className = getIntent().getExtras().getString("className");
	}

	private void iniView() {
		resources = getResources();
		
		Button backBtn = (Button) findViewById(R.id.title_return);  //标题栏返回按钮
		backBtn.setOnClickListener(this); 
		backBtn.setVisibility(View.VISIBLE); //设置返回按钮可见
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setVisibility(View.VISIBLE);
		
		//班级名称 和 班级人数
		TextView sendClassTv = (TextView)findViewById(R.id.tv_send_class);
		// The text is the title prefix, then the class name, then the count in brackets with the
		// people label; for example, 30 contacts gives "(30" followed by the label and ")".
		sendClassTv.setText(resources.getString(R.string.contact_detail_small_title)+className+"("+stuArray.size()+resources.getString(R.string.peoples)+")");
		
		title.setText(resources.getString(R.string.contact_detail_title));
		GridView gridView = (GridView) findViewById(R.id.grid_contact_detail);
		ContactDetailAdapter contactDetailAdapter = new ContactDetailAdapter(this, stuArray);
		gridView.setAdapter(contactDetailAdapter);	
		
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.title_return: // 标题返回按钮
			finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		}
		
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Empties and drops the list when the screen is destroyed; the null check makes a repeated
		// call harmless.
		if (stuArray != null) {
			stuArray.clear();
			stuArray = null;
		}
	}
}
