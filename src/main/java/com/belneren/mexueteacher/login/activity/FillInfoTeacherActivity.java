/*
 * Collects a new teacher's real name, school and region and submits them through
 * PersonalInfoPresenter, together with the userId, mobile and stage extras read from the launching
 * Intent. onCreate shows the loading dialog and calls presenter.loadInfo. The province tree then
 * arrives in showProvinces and fills the shared provinces list. The picker dialog and submit both
 * index that list with the three selected positions. One TextWatcher keeps the commit button's
 * clickability and background in step with the three fields. Once requestProvinces runs, the
 * stored token and user id are overwritten and loginRedirect is set, so the confirm button, the
 * title back view and the back key all lead to LoginActivity.
 */
package com.belneren.mexueteacher.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.dialog.PickerDialogs;
import com.belneren.mexueteacher.login.presenter.PersonalInfoPresenter;
import com.belneren.mexueteacher.login.bean.ProvinceBean;
import com.belneren.mexueteacher.login.view.ProvinceView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.widget.CleanEditTextNormal;
import com.belneren.mexueteacher.widget.PhoneEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the TextWatcher for all three inputs and as the ProvinceView the presenter reports
 * to.
 */
public class FillInfoTeacherActivity extends BaseActivity implements TextWatcher,ProvinceView{

    @BindView(R.id.tv_welcome)
    TextView tvWelcom;
    @BindView(R.id.top_icon_layout)
    RelativeLayout iconLayout;
    @BindView(R.id.user_name)
    CleanEditTextNormal userNameEdit;
    @BindView(R.id.school_name)
    CleanEditTextNormal schoolNameEdit;
    @BindView(R.id.select_city)
    TextView selectCity;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * Region tree: each ProvinceBean's getChildList holds cities, and each city's getChildList
     * holds districts. It is indexed by selectedProvince, selectedCity and selectedDistrict.
     */
    List<ProvinceBean> provinces = new ArrayList<>();

    /**
     * Set only in requestProvinces. From then on onClickBack and onKeyDown open LoginActivity
     * before finishing.
     */
    boolean loginRedirect = false;
    Context context;
    PersonalInfoPresenter presenter;
    /**
     * Picker positions start at 0, so the first picker opening pre-selects the first entry at each
     * level. A value of -1 is treated as no selection at that level: empty display text and an
     * empty code.
     */
    int selectedProvince = 0;
    int selectedCity = 0;
    int selectedDistrict = 0;

    String userId;
    String mobile;
    String stage;
    /**
     * The extra keys must match the ones onCreate reads back. If any of the three values is
     * missing or empty, submit silently does nothing after validation.
     */
    public static Intent createIntent(Context context, String userId, String phone, String stage) {
        Intent intent = new Intent(context, FillInfoTeacherActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("mobile",phone);
        intent.putExtra("stage",stage);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_info_teacher);
        context = this;
        presenter = new PersonalInfoPresenter(this);
        userId = getIntent().getStringExtra("userId");
        mobile = getIntent().getStringExtra("mobile");
        stage = getIntent().getStringExtra("stage");
        initViews();
        addTextWatchers();
        // Runs once up front because the watchers only fire on later edits, so the button starts
        // non-clickable while the fields are empty.
        updateCommitButton();
        // The loading dialog is dismissed in showProvinces or requestProvinces, whichever the
        // presenter calls back.
        showSmallDialog();
        presenter.loadInfo();
    }
    private void initViews() {
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_btn_bg);
        tvWelcom.setText(getString(R.string.fill_teacher_info));
    }

    private void addTextWatchers() {
        userNameEdit.addTextChangedListener(this);
        schoolNameEdit.addTextChangedListener(this);
        selectCity.addTextChangedListener(this);
    }

    @OnClick({R.id.select_city, R.id.commit_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_city: {
                // Until the province list has loaded, tapping the region field does nothing.
                if(provinces == null || provinces.size() == 0){
                    return;
                }
                PickerDialogs.PickerDialogBuilder dialogBuilder = new PickerDialogs.PickerDialogBuilder(context)
                        .setInitialSelection(selectedProvince, selectedCity, selectedDistrict)
                        .setProvinces(provinces)
                        .setOnConfirmClickListener((provinceIndex, cityIndex, districtIndex) -> {
                            showSelectedArea(provinceIndex, cityIndex, districtIndex);
                        });
                dialogBuilder.create().show();
            }
            break;
            case R.id.commit_btn: {
                submit();
            }
            break;
        }
    }

    /**
     * Saves the indexes so the next picker opens at them and submit can read the codes, then joins
     * the names with spaces. For example, indexes (2, 0, -1) give the province name, a space, the
     * city name and a trailing space. The trailing space is trimmed when read. Setting the text
     * also fires afterTextChanged, which refreshes the commit button.
     */
    private void showSelectedArea(int provinceIndex, int cityIndex, int districtIndex) {
        selectedProvince = provinceIndex;
        selectedCity = cityIndex;
        selectedDistrict = districtIndex;
        String province = selectedProvince != -1 ? provinces.get(selectedProvince).getName() : "";
        String city = selectedCity != -1 ? provinces.get(selectedProvince).getChildList().get(selectedCity).getName() : "";
        String district = selectedDistrict != -1 ?
                provinces.get(selectedProvince).getChildList().get(selectedCity).getChildList().get(selectedDistrict).getName() : "";

        selectCity.setText(province + " " + city + " " + district);
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The name must be non-empty
     * and 2 to 10 characters long after trimming, so "  Li " passes as "Li". Then the school must
     * be non-empty, and then the displayed region text must be non-empty.
     */
    private void submit() {
        String realName = userNameEdit.getText().toString().trim();
        String schoolName = schoolNameEdit.getText().toString().trim();
        String selectedcity = selectCity.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils2.showToast(R.string.parents_name);
        } else if(realName.length() < 2 || realName.length()> 10){
            ToastUtils2.showToast(R.string.modify_name_count_sut);
        }else if(TextUtils.isEmpty(schoolName)){
            ToastUtils2.showToast(R.string.please_input_school_name);
        }else if(TextUtils.isEmpty(selectedcity)){
            ToastUtils2.showToast(R.string.please_select_city);
        }else{
            // Without all three launch extras, the request is dropped with no message.
            if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(mobile)||TextUtils.isEmpty(stage)){
                return;
            }

            String provinceCode = "";
            String cityCode = "";
            String districtCode = "";

            // Codes are looked up level by level from the same indexes used for the displayed
            // text; a level left at -1 sends an empty code.
            if (selectedProvince != -1) {
                provinceCode = provinces.get(selectedProvince).getCode();
            }
            if (selectedCity != -1) {
                cityCode = provinces.get(selectedProvince).getChildList().get(selectedCity).getCode();
            }

            if (selectedDistrict != -1) {
                districtCode = provinces.get(selectedProvince).getChildList().get(selectedCity).getChildList().get(selectedDistrict).getCode();
            }

            // The loading dialog stays up while the presenter submits the eight values.
            showSmallDialog();
            presenter.submitInfo(userId, realName, schoolName, stage, mobile, provinceCode, cityCode,  districtCode);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    /**
     * Called after every edit to the name, school or region field, so the button always reflects
     * the current contents.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateCommitButton();
    }
    /**
     * 更新下一步按钮状态
     */
    private void updateCommitButton() {
        String userName = PhoneEditText.getText(userNameEdit.getText());
        String schoolName = schoolNameEdit.getText().toString().trim();
        String selectedcity = selectCity.getText().toString().trim();
        // Only emptiness is checked here, so a one-character name still enables the button and is
        // then rejected by submit's length rule.
        if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(schoolName)|| TextUtils.isEmpty(selectedcity)){
            commitBtn.setClickable(false);
            commitBtn.setBackgroundResource(R.drawable.login_btn_shape);
        }else{
            commitBtn.setClickable(true);
            commitBtn.setBackgroundResource(R.drawable.login_btn_light_shape);
        }
    }
    /**
     * Dismisses the loading dialog whatever the result. Only code "0" with non-empty data replaces
     * the list; any other response leaves the previous list, which may be empty, and then the
     * region picker will not open.
     */
    @Override
    public void showProvinces(Response<List<ProvinceBean>> response) {
        dismissSmallDialog();
        if("0".equals(response.getCode())){
            if(response.getData() == null||response.getData().size() == 0){
                return;
            }
            if(provinces != null){
                provinces.clear();
            }
            provinces.addAll(response.getData());
        }
    }

    /**
     * Dismisses the loading dialog and overwrites the stored token and user id. It then marks
     * loginRedirect and shows a confirm dialog that routes to login.
     */
    @Override
    public void requestProvinces() {
        dismissSmallDialog();
        SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN,"");
        SharedPreferenceUtil.putString(SharedPreferenceUtil.USERID,"");
        loginRedirect = true;
        ConfirmDialog confirmDialog = new ConfirmDialog(context, this::onLoginRedirectConfirm);
        // The dialog is not cancelable, so it can only be closed through its button.
        confirmDialog.setTitleText(R.string.reminder).setMessageText(R.string.fill_info_hint).setCancelText("").setConfirmText(R.string.confirm).setDialogCancelable(false).show();

    }
    /**
     * Reacts only to the sure button. It starts LoginActivity with the remembered phone and
     * password and the fillInfoComplete flag, then finishes this screen.
     */
    private void onLoginRedirectConfirm(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:{
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("phone", SharedPreferenceUtil.getString("remember_number"));
                intent.putExtra("pwd", SharedPreferenceUtil.getString("remember_password"));
                intent.putExtra("fillInfoComplete", true);
                startActivity(intent);
                finish();
            }
            break;
        }
    }

    @Override
    protected void onClickBack() {
        // The same login redirect as onLoginRedirectConfirm, applied when the title back view is
        // used after requestProvinces.
        if(loginRedirect){
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("phone", SharedPreferenceUtil.getString("remember_number"));
            intent.putExtra("pwd", SharedPreferenceUtil.getString("remember_password"));
            intent.putExtra("fillInfoComplete", true);
            startActivity(intent);
        }
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true so the back key is consumed here and super never handles it. Whether a
        // redirect happens depends on loginRedirect.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(loginRedirect){
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("phone", SharedPreferenceUtil.getString("remember_number"));
                intent.putExtra("pwd", SharedPreferenceUtil.getString("remember_password"));
                intent.putExtra("fillInfoComplete", true);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, so later presenter callbacks
        // are not delivered to this destroyed view.
        presenter.detachView();
        super.onDestroy();
    }
}
