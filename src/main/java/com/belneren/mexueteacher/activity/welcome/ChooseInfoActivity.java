/*
 * Collects a new teacher's real name, school level, province/city/district, school and
 * grade/class, then passes the filled RegisterBean on to SelectTeacherActivity. Each choice
 * narrows the next: the school level and district scope the school search, and the chosen school
 * and level scope the class request, so changing an earlier choice clears the later fields. Area
 * and class data come from server posts that share one listener, which routes each response by its
 * action id. Area data is parsed on a background task before the three-level picker opens. A text
 * watcher on every input re-runs the same completeness test that guards submit and toggles the
 * button's clickable state and background.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.BaseFragment;
import com.belneren.mexueteacher.model.registration.UserInfoLogin;
import com.belneren.mexueteacher.model.settiing.AllAreaInfo;
import com.belneren.mexueteacher.model.settiing.AreaBean;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StartActivityUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.pickerview.JsonParser;
import com.belneren.mexueteacher.view.pickerview.OptionsPickerView;
import com.belneren.mexueteacher.view.pickerview.listener.OnDismissListener;
import com.belneren.sdk.dialog.SimpleDialog;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.PhoneEditText;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

public class ChooseInfoActivity extends LoginBaseActivity implements OnDismissListener, TextWatcher{
	private ImageButton tvBack;
	private TextView tvTitleName;
	private TextView tvNoSchool;
	/**
	 * School level, sent as the school-search type and as gradeCode for the class request; the
	 * radio listener sets "1", "2" or "3" and clears school and class whenever it changes.
	 */
	private String studentType;
	private String gradeId;
	private String gradeName;
	private String className;
	private String classId;
	private EditText personNameEdit;
	private EditText schoolNameEdit;
	private TextView schoolNameText;
	private Button classNameView;
	private TextView addressView;
	private OptionsPickerView<AreaBean> pvOptions;
	/**
	 * Parallel area lists for the picker: options2Items.get(p) holds the cities of province p, and
	 * options3Items.get(p).get(c) holds the districts of city c in that province; ParseTask
	 * replaces all three at once.
	 */
	private ArrayList<AreaBean> options1Items = new ArrayList<AreaBean>();
	private ArrayList<ArrayList<AreaBean>> options2Items = new ArrayList<ArrayList<AreaBean>>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<ArrayList<ArrayList<AreaBean>>>();
	private Button ver_submit;
	/**
	 * The names build the address text and the ids go into RegisterBean; selectedDstrictId must be
	 * set before the school search may open.
	 */
	private String selectedProvince;
	private String selectedCity;
	private String selectedDstrict;
	private String selectedProvinceId;
	private String selectedCityId;
	private String selectedDstrictId;
	/**
	 * School returned by ChooseSchoolActivity; on the typed-school path the name comes from
	 * schoolNameEdit instead.
	 */
	private SchoolBean schoolBean;
    private Resources mResources;
    private FragmentManager mFragmentManager;
    private UserInfoLogin userInfoLogin;
    private RadioButton student0,student1,student2;
    private RadioGroup radioGroup;
    private RegisterBean registerBean;
    private AllAreaInfo allAreaInfo;
    private OptionsPickerView<GradeBean> classOptions;
    /**
     * Last picked index of each picker column, fed back as the default selection so a reopened
     * picker starts on the previous choice.
     */
    private int oriProv,oriCity,oriArea;
	private int classPosition;
	private int gradePosition;
	/**
	 * Grade list from the class request and, at the same index, each grade's classes.
	 */
	private ArrayList<GradeBean> gradeItems = new ArrayList<GradeBean>();
	private ArrayList<ArrayList<GradeBean>> classItems = new ArrayList<ArrayList<GradeBean>>();
    /**
     * Action ids passed with each post so the shared listener can tell the responses apart.
     */
    private static final int GETADDRESS = 10;
    private static final int GETCLASS = 11;
    private static final int REGISTER = 12;
    
    /**
     * Packs the bean under the "register" key that initView reads back; this screen fills that
     * bean and forwards it.
     */
    public static Intent getIntent(Context context,RegisterBean registerBean) {
        Intent it = new Intent(context,ChooseInfoActivity.class);
        it.putExtra("register", registerBean);
        return it;
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_info);
        mResources = getResources();
        initView();
    }
	/**
	 * Looks up the views, wires click and text listeners to this activity, and restores the
	 * RegisterBean from the launching intent.
	 */
	private void initView(){	
		tvBack = (ImageButton) findViewById(R.id.vice_title_back);
		tvBack.setVisibility(View.VISIBLE);
		radioGroup= (RadioGroup) findViewById(R.id.choose_radio);
		student0= (RadioButton) findViewById(R.id.student0);
		student1= (RadioButton) findViewById(R.id.student1);
		student2= (RadioButton) findViewById(R.id.student2);
		tvTitleName = (TextView) findViewById(R.id.vice_title_name);
		tvTitleName.setVisibility(View.VISIBLE);
		tvTitleName.setText("确认信息");
		tvNoSchool = (TextView) findViewById(R.id.btn_register_help);
		tvNoSchool.setVisibility(View.GONE);
		tvNoSchool.setText(mResources.getString(R.string.cant_find_school));
		tvNoSchool.setOnClickListener(this);
		personNameEdit =(EditText)findViewById(R.id.person_name);
		schoolNameEdit = (EditText) findViewById(R.id.school_edit);
		schoolNameText = (TextView) findViewById(R.id.school_text);
		classNameView = (Button) findViewById(R.id.class_name);
		addressView = (TextView) findViewById(R.id.address);
		ver_submit = (Button) findViewById(R.id.ver_submit);
		// All five inputs share one watcher, so any text change, including setText calls from
		// pickers and results, re-runs the submit check.
		personNameEdit.addTextChangedListener(this);
		schoolNameEdit.addTextChangedListener(this);
		schoolNameText.addTextChangedListener(this);
		classNameView.addTextChangedListener(this);
		addressView.addTextChangedListener(this);
		tvBack.setOnClickListener(this);
		schoolNameText.setOnClickListener(this);
		classNameView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		ver_submit.setOnClickListener(this);
		//默认小学
		student1.setTextColor(Color.parseColor("#4A4A4A"));
		studentType="1";
     	//单选监听
     	 radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

     		@Override
     		public void onCheckedChanged(RadioGroup group, int checkedId) {
     			switch (checkedId) {
     			case R.id.student0:
     				studentType="1";
     				student0.setTextColor(Color.parseColor("#ffffff"));
     				student1.setTextColor(Color.parseColor("#4A4A4A"));
     				student2.setTextColor(Color.parseColor("#4A4A4A"));
     				schoolNameText.setText("");
     		        classNameView.setText("");
     		        schoolNameEdit.setText("");
     		        schoolNameEdit.setVisibility(View.GONE);
     				break;
     			case R.id.student1:
     				studentType="2";
     				student0.setTextColor(Color.parseColor("#4A4A4A"));
     				student1.setTextColor(Color.parseColor("#ffffff"));
     				student2.setTextColor(Color.parseColor("#4A4A4A"));
     				schoolNameText.setText("");
     		        classNameView.setText("");
     		        schoolNameEdit.setText("");
     		        schoolNameEdit.setVisibility(View.GONE);
     				break;
     			case R.id.student2:
     				studentType="3";
     				student0.setTextColor(Color.parseColor("#4A4A4A"));
     				student1.setTextColor(Color.parseColor("#4A4A4A"));
     				student2.setTextColor(Color.parseColor("#ffffff"));
     				schoolNameText.setText("");
     		        classNameView.setText("");
     		        schoolNameEdit.setText("");
     		        schoolNameEdit.setVisibility(View.GONE);
     				break;
     			}
     		}
     	});
     	// Read last; submit, the class request and the result handler all read or write this bean,
     	// so the launching intent must carry it.
     	registerBean = (RegisterBean) getIntent().getSerializableExtra("register");
	}

	private void showContent(BaseFragment fragment) {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.fl_choose_experience_school_content,  fragment);
        ft.commit();
    }
    @Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()) {
    	        case R.id.address:
                EditTextUtils.hideSoftInput(this, addressView);
                // Area data is fetched once: the first tap sends the request and the picker opens
                // only after ParseTask finishes, while later taps reuse the parsed lists.
                if(allAreaInfo==null){
                    ShowDialog.showDialog(this, "");
                	requestAllArea();
                }else{
                	sanjiLianDong();
                }
                // sanjiLianDong needs pvOptions already assigned; on the first tap the request is
                // still in flight when this runs, so ParseTask later finds the picker built here.
                pvOptions=new OptionsPickerView<AreaBean>(this);
        		pvOptions.setOnDismissListener(this);
        	break;
            case R.id.school_text:
                EditTextUtils.hideSoftInput(this, classNameView);
                // The school search is scoped to a district, so it stays closed until the area
                // picker has set a district id.
                if(TextUtils.isEmpty(selectedDstrictId)){
                    //请选择学校地址
                    ToastUtil.showToast(this, "请先选择省市区");
                    return;
                }
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(ChooseSchoolActivity.getIntent(this, selectedDstrictId,studentType), 1);
                break;
            case R.id.class_name:
                EditTextUtils.hideSoftInput(this, classNameView);
                // The listener dismisses this dialog when the class response or an error arrives.
                ShowDialog.showDialog(this, "");
                getClassInfo();
                break;
            case R.id.ver_submit:
            	// Re-checks completeness, since the disabled look only changes clickability.
            	if (isEnableSubmit()) {            		       		
            		registerBean.setRealName(personNameEdit.getText().toString().trim());
            		registerBean.setProvinceId(selectedProvinceId);
            		registerBean.setCityId(selectedCityId);
            		registerBean.setDstrictId(selectedDstrictId);
            		registerBean.setRealName(personNameEdit.getText().toString().trim());		
        			// When the typed-school box is hidden, the school id and name come from the
        			// picked SchoolBean; otherwise only the typed name is set and the id keeps
        			// whatever onActivityResult stored.
        			if (schoolNameEdit.getVisibility() == View.GONE) {// text
        				if (schoolBean != null) {
        					registerBean.setSchoolId(schoolBean.getId());
        					registerBean.setSchoolName(schoolBean.getName());
        				}
        			} else {
        				registerBean.setSchoolName(schoolNameEdit.getText().toString().trim());
        			}
        			registerBean.setGradeId(gradeId);
        			registerBean.setGradeName(gradeName);
        			registerBean.setClassId(classId);
        			registerBean.setClassName(className);
        			// No request is sent here; the bean carries all choices to the next screen.
        			StartActivityUtil.StartActivity(ChooseInfoActivity.this, 
                            SelectTeacherActivity.getIntent(ChooseInfoActivity.this, registerBean));
            	}
                break;
            case R.id.vice_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search changes nothing, so the earlier school and class stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                	// Any new school result invalidates the class, which belonged to the previous
                	// school.
                	classNameView.setText("");
                    // Result data means a listed school was picked. Without data the user chose
                    // another school and must type its name, which isEnableSubmit then requires.
                    if (data != null) {// have school
                        schoolNameEdit.setVisibility(View.GONE);
                        schoolBean = (SchoolBean) data.getSerializableExtra("school");
                        if(schoolBean!=null){
                        schoolNameText.setText(schoolBean.getName());
                        registerBean.setSchoolId(schoolBean.getId());
                        registerBean.setSchoolName(schoolBean.getName());  
                        }
                    } else { // no school
                        schoolNameEdit.setVisibility(View.VISIBLE);
                        schoolNameText.setText("其他学校");
                        registerBean.setSchoolId("");
                        registerBean.setSchoolName("");  
                    }
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Asks the register endpoint for the whole region tree; the GETADDRESS id routes the reply to
     * the ParseTask branch.
     */
    private void requestAllArea() {
        RequestMap params = new RequestMap();
        params.put("m", "getRegionList");
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
                ConstulInfo.RETRYTIMES, GETADDRESS);
    }

    /**
     * Every post on this screen uses this listener. It closes the loading dialog first, then
     * branches on actionId. A response that fails the JSON check shows the registration-failed
     * toast whatever the request was.
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson = new Gson();

        @Override
        public void onSuccess(String response, Map<String, String> headers, String requestUrl, int actionId) {
            ShowDialog.dismissDialog();
            Log.v("http result", response);

            ShowDialog.dismissDialog();
            JsonValidator jv = new JsonValidator();
            boolean isJson = jv.validate(response);
            if (isJson) {
                JsonReader jr = new JsonReader(new StringReader(response));
                if (actionId == REGISTER) {
                    userInfoLogin = gson.fromJson(jr, UserInfoLogin.class);
                    // Any success value whose text is not "false" counts as registered and opens
                    // the success screen with the same bean.
                    if (userInfoLogin != null && !"false".equals(String.valueOf(userInfoLogin.getSuccess()))) {
                        ToastUtil.showToast(ChooseInfoActivity.this, "注册完成");
                        startActivity(RegisterSuccessActivity.getIntent(ChooseInfoActivity.this, registerBean));
                    }
                }
               else if (actionId == GETCLASS) {
					// Fills classItems so that index i holds the classes of grade i, matching the
					// picker's two columns; an empty or missing grade list shows the server
					// message instead.
					ClassResponse response2 = gson.fromJson(jr, ClassResponse.class);
					if (response2 != null && response2.isSuccess()) {				
						gradeItems = response2.getResult();
						if(gradeItems!=null&&gradeItems.size()>0){
							//装二级
							classItems.clear();
							for(int i=0;i<gradeItems.size();i++){
								classItems.add(gradeItems.get(i).getClasses());
							}
		                    showClass(gradeItems, classItems);
						}else{
	                        StaticClass.showToast2(ChooseInfoActivity.this, response2.getMsg() + "");
						}
					}
				} else if (actionId == GETADDRESS) {
					// Parsing the region tree runs in ParseTask, which opens the picker when it is
					// done.
					allAreaInfo = gson.fromJson(jr, AllAreaInfo.class);
					ParseTask pt = new ParseTask();
					pt.execute();
                }
            } else {
                // 解析错误
                ShowDialog.dismissDialog();
                StaticClass.showToast2(ChooseInfoActivity.this, "注册失败");
            }

        }

        @Override
        public void onError(String error, String requestUrl, int actionId) {
            ShowDialog.dismissDialog();
            StaticClass.showToast2(ChooseInfoActivity.this, "网络异常，请稍后重试");
        }

        @Override
        public void onRequest() {

        }
    };

    /**
     * Confirming sends the experience request with no class school id; cancelling only closes the
     * dialog.
     */
    private void showNotChooseSchoolDialog() {
        final SimpleDialog dialog = new SimpleDialog(this);
        dialog.setContent(mResources.getString(R.string.into_virtule_class));
        dialog.setLeftButton(mResources.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(mResources.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExperienceWithoutSchoolId(null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

	/**
	 * classSchoolId is sent only when non-null; a null call, as from the dialog, leaves the key
	 * out.
	 */
	protected void requestExperienceWithoutSchoolId(String classSchoolId) {
        RequestMap params = new RequestMap();
        params.put("m", "experienceRegister");
        params.put("userName", userName);
        params.put("password", password);
        if (classSchoolId != null) {
            params.put("classSchoolId", classSchoolId);
        }
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "experience", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
                ConstulInfo.RETRYTIMES, experienceRegister);
    }
	 /**
     * 添加地址
     */
    private void sanjiLianDong(){
    // Binds all three linked levels at once, so it must run after ParseTask has filled the lists.
    pvOptions.setPicker(options1Items, options2Items, options3Items,true);
    pvOptions.setTitle("");
    pvOptions.setCyclic(false, false, false);
    //设置默认选中的三级项目
    pvOptions.setSelectOptions(oriProv, oriCity, oriArea);
  //监听确定选择按钮
    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int options2, int options3) {

        	// Indices are stored before the checks, so the next opening starts here even if a
        	// level was out of range.
        	oriProv=options1;
        	oriCity=options2;
        	oriArea=options3;
            // Each level is read only if its index is in range; a failed check leaves that level
            // and the deeper ones at their previous values. Example: picking (2, 0, 5) reads
            // province 2, city 0 of that province and district 5 of that city.
            if(options1Items.size()>options1){
                selectedProvinceId=options1Items.get(options1).getId();
                selectedProvince=options1Items.get(options1).getName();
            		if(options2Items.get(options1).size()>options2){
                	selectedCityId=options2Items.get(options1).get(options2).getId();
                    selectedCity=options2Items.get(options1).get(options2).getName();
                    	if(options3Items.get(options1).get(options2).size()>options3){
                        selectedDstrictId=options3Items.get(options1).get(options2).get(options3).getId();
                        selectedDstrict=options3Items.get(options1).get(options2).get(options3).getName();

                    	}
            		}
            	}
        
            // A new district invalidates the school and class, so both are cleared, which also
            // disables submit through the watcher.
            addressView.setText(selectedProvince + selectedCity + selectedDstrict);
            addressView.setTextColor(getResources().getColor(R.color.dark_setting_tit));
		    schoolNameText.setText("");
		    classNameView.setText("");
        }
    });
    pvOptions.show();
    }
    /**
     * Converts the region tree into the three picker lists. The parser is built on the UI thread,
     * parse runs off it, and the lists are swapped in and the picker shown back on the UI thread;
     * allAreaInfo must be set before execute.
     */
    class ParseTask extends AsyncTask<Void, Void, Void> {
        JsonParser parser;

        protected void onPreExecute() {
            ShowDialog.showDialog(ChooseInfoActivity.this, "");
            parser = new JsonParser(allAreaInfo.getResult());
        }

        protected Void doInBackground(Void... arg0) {
            parser.parse();
            return null;
        }

        protected void onPostExecute(Void arg0) {
            ShowDialog.dismissDialog();
            options1Items = parser.getAllProviences();
			options2Items = parser.getAllCities();
			options3Items = parser.getAllAreas();
            sanjiLianDong();
        }

    }
    /**
     * Reuses one class picker across requests, loads it with the latest grades and per-grade
     * classes, and restores the last picked indices.
     */
    private void showClass(ArrayList<GradeBean> grades,ArrayList<ArrayList<GradeBean>>classes){
		if (classOptions == null) {
			classOptions = new OptionsPickerView<GradeBean>(this);
			classOptions.setOnDismissListener(this);
		}
		classOptions.setPicker(grades, classes, true);
        classOptions.setTitle("");
        classOptions.setCyclic(false, false, false);
        //设置默认选中的年级和班级
        classOptions.setSelectOptions(gradePosition,classPosition);
      //监听确定选择按钮
        classOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
            	
            	gradePosition=options1;
            	classPosition=options2;
                // Uses the same range checks as the area picker; an out-of-range class keeps the
                // previous class id and name. Example: a pick at (1, 3) shows grade 1's name
                // joined with the name of that grade's class at index 3.
                if(gradeItems.size()>options1){
                	gradeId=gradeItems.get(options1).getGradeId();
                	gradeName=gradeItems.get(options1).getGradeName();	
                	if(classItems.get(options1).size()>options2){
                	classId=classItems.get(options1).get(options2).getClassId();
                	className=classItems.get(options1).get(options2).getClassName();         		
                	}
                }
                classNameView.setText(gradeName + className);
            }
        });
        classOptions.show();
	}
	@Override
	public void onDismiss(Object o) {
		
	}
    private void register() throws NullPointerException {

        RequestMap params = new RequestMap();
        
        params.put("m", "addPublicTeacher");
        params.put("userName", registerBean.getUserName());
        params.put("password", registerBean.getPassword());
        params.put("isHeaderMaster", String.valueOf(registerBean.isTeacher()));
        params.put("realName", personNameEdit.getText().toString().trim());
        params.put("GBSubject", registerBean.getSubjectId());
        
        params.put("province", selectedProvinceId);
        params.put("city", selectedCityId);
        params.put("district", selectedDstrictId);
        
        if (schoolNameEdit.getVisibility() == View.GONE) {// text
			if (schoolBean != null) {
		        params.put("schoolId", schoolBean.getId());
		        params.put("schoolName", schoolBean.getName());
			}
		} else {
	        params.put("schoolName", schoolNameEdit.getText().toString().trim());
		}
		params.put("grade", gradeId);
		params.put("class", classId);
		params.put("gradeName", gradeName);
		params.put("className", className);
		
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
                ConstulInfo.RETRYTIMES_1, REGISTER);

    }
    /**
     * 获取班级跟年级信息
     */
	private void getClassInfo() {
		// Lists classes for the school that onActivityResult stored in registerBean, with the
		// current school level sent as gradeCode.
		RequestMap params = new RequestMap();
		params.put("m", "getOpenClasses");
		params.put("schoolId", registerBean.getSchoolId());
		params.put("gradeCode", studentType);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
				ConstulInfo.RETRYTIMES_1, GETCLASS);
	}
    /**
     * The disabled look uses the focused drawable; only clickability changes, and the button stays
     * enabled.
     */
    private void disableSubmit() {
        ver_submit.setClickable(false);
        ver_submit.setBackgroundResource(R.drawable.login_btn_focuesd);
    }

    private void enableSubmit() {
        ver_submit.setClickable(true);
        ver_submit.setBackgroundResource(R.drawable.login_btn);
    }
    /**
     * Submit needs a name, an address, some school text, a class and, when the typed-school box is
     * shown, a typed name. The last clause matters because picking another school fills
     * schoolNameText with a label, which alone would pass the school clause.
     */
    private boolean isEnableSubmit() {
        return !PhoneEditText.getText(personNameEdit.getText()).equals("") && !addressView.getText().toString().trim().equals("")
                && (!TextUtils.isEmpty(schoolNameEdit.getText().toString().trim()) || !TextUtils.isEmpty(schoolNameText.getText().toString().trim()))
                && !classNameView.getText().toString().trim().equals("")
                && (schoolNameEdit.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(schoolNameEdit.getText().toString().trim()));
    }
    @Override
    public void afterTextChanged(Editable arg0) {

        // Runs on every edit of the five watched views, so the button tracks the form as it
        // changes.
        if (isEnableSubmit()) {
            enableSubmit();
        } else {
            disableSubmit();
        }

    }
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
	@Override
	protected void processOtherResponse(int actionId, String response) {

	}
}
