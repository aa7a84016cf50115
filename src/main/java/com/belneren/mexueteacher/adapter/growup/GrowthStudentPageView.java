/*
 * Compound view that inflates the student page layout into itself and keeps references to its
 * class picture, logo and the class, age, sex, zodiac, birthday and constellation text fields. The
 * constructors only inflate and look up views. The caption prefixes appear in the fields only
 * after a caller invokes setDate, which writes fixed captions and no values.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class GrowthStudentPageView extends LinearLayout{
	private Context context;
	private View view;
	private ImageView classPicView;//班级图像
	private ImageView logoView;//logo
	private TextView classView;//班级
	private TextView ageView;//年龄
	private TextView sexView;//性别
	private TextView zodiacView;//属相
	private TextView birthdayView;//生日
	private TextView constellationView;//星座
	private ImageView dreamLogoView;//梦想logo
	private EditText dreamEditView;//梦想
	public GrowthStudentPageView(Context context) {
		super(context);
		init(context);
	}
	public GrowthStudentPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public GrowthStudentPageView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Views are looked up through the value inflate returns, which is this view itself because it
	 * was passed as the parent.
	 */
	private void init(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.growth_student_view_page, this);
		classPicView = (ImageView) view.findViewById(R.id.class_pic);
		logoView = (ImageView) view.findViewById(R.id.logo_view);
		classView = (TextView) view.findViewById(R.id.class_view);
		ageView = (TextView) view.findViewById(R.id.age_view);
		sexView = (TextView) view.findViewById(R.id.sex_view);
		zodiacView = (TextView) view.findViewById(R.id.zodiac_view);
		birthdayView = (TextView) view.findViewById(R.id.birthday_view);
		constellationView = (TextView) view.findViewById(R.id.constellation_view);
	}
	/**
	 * Must run after init, because it writes into the views found there; every call writes the
	 * same captions.
	 */
	public void setDate(){
		classView.setText("班级：");
		ageView.setText("年龄：");
		sexView.setText("性别：");
		zodiacView.setText("属相：");
		birthdayView.setText("生日：");
		constellationView.setText("星座：");
	}
}
