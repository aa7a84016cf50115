/*
 * Shows a page for a school that cannot be found, with a title, back navigation and a phone line
 * that opens the dialer with the number filled in.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;

public class CreateSchoolActivity extends BaseActivity{

	private TextView tvBack;										//返回
	private TextView tvTitleName;									//标题
	private TextView tvPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_school);
		tvBack =(TextView) findViewById(R.id.title_return);
		tvPhone = (TextView) findViewById(R.id.telphone);
		tvPhone.setOnClickListener(this);
		tvBack.setVisibility(View.VISIBLE);
		tvBack.setOnClickListener(this);
		tvTitleName = (TextView) findViewById(R.id.title_name);
		tvTitleName.setVisibility(View.VISIBLE);
		tvTitleName.setText(getResources().getString(R.string.create_school_title));
	}
	
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if(id == R.id.title_return){
			this.finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
		}else if (id == R.id.telphone) {
			Intent intent = new Intent(Intent.ACTION_DIAL);  
			Uri data = Uri.parse("tel:" + "4000000000");  
			intent.setData(data);  
			// The dialer only starts if some app handles ACTION_DIAL; otherwise the tap does
			// nothing instead of throwing ActivityNotFoundException.
			if(intent.resolveActivity(getPackageManager()) != null){  
				startActivity(intent);
			}  
		}
	}
}
