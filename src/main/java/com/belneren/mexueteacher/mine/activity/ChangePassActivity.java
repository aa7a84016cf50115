/*
 * Checks three password fields locally and, when they pass, hands the old and new passwords to
 * MineDataPresenter. showMineData is the success callback and closes the screen. Butter Knife
 * annotations wire the fields and send the four clicks to onViewClicked, where each eye toggles
 * the masking of its own field.
 */
package com.belneren.mexueteacher.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.mine.presenter.MineDataPresenter;
import com.belneren.mexueteacher.mine.view.MineDataView;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.ToastUtils2;

/**
 * 修改密码: the old password, the new one twice. The new one goes to the server with the old one
 * (api/gt/modifyPassword/byOldPassword); the eyes show or hide what was typed.
 */
public class ChangePassActivity extends BaseActivity implements MineDataView {

    @BindView(R.id.et_change_pass_old_input)
    EditText etChangePassOldInput;
    @BindView(R.id.rl_change_pass_old)
    RelativeLayout rlChangePassOld;
    @BindView(R.id.et_change_pass_new_input)
    EditText etChangePassNewInput;
    @BindView(R.id.rl_change_pass_new)
    RelativeLayout rlChangePassNew;
    @BindView(R.id.et_change_pass_confire_input)
    EditText etChangePassConfireInput;
    @BindView(R.id.rl_change_pass_confire)
    RelativeLayout rlChangePassConfire;
    @BindView(R.id.bt_change_submit)
    Button btChangeSubmit;
    @BindView(R.id.imv_show_hidden_pwd1)
    ImageView closeEye1;
    @BindView(R.id.imv_show_hidden_pwd2)
    ImageView closeEye2;
    @BindView(R.id.imv_show_hidden_pwd3)
    ImageView closeEye3;

    /**
     * Created in onCreate. Its result arrives in showMineData.
     */
    private MineDataPresenter passwordPresenter;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, ChangePassActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        setTitle(getResources().getString(R.string.change_pass_title));
        passwordPresenter = new MineDataPresenter(this);
    }

    @OnClick({R.id.bt_change_submit, R.id.imv_show_hidden_pwd1, R.id.imv_show_hidden_pwd2, R.id.imv_show_hidden_pwd3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_change_submit:
                submit();
                break;
            case R.id.imv_show_hidden_pwd1:
                togglePassword(etChangePassOldInput, closeEye1);
                break;
            case R.id.imv_show_hidden_pwd2:
                togglePassword(etChangePassNewInput, closeEye2);
                break;
            case R.id.imv_show_hidden_pwd3:
                togglePassword(etChangePassConfireInput, closeEye3);
                break;
            default:
                break;
        }
    }

    private void submit() {
        String oldPass = etChangePassOldInput.getText().toString().trim();
        String newPass = etChangePassNewInput.getText().toString().trim();
        String confirmPass = etChangePassConfireInput.getText().toString().trim();
        // The fields are trimmed first, so an old password made only of spaces counts as empty.
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtils2.showToast(R.string.change_pass_old_empty);
            return;
        }
        // Checks the length of the trimmed text, from 6 to 20 characters inclusive. For example, 5
        // is refused, 6 and 20 pass, and 21 is refused. The old password gets only the emptiness
        // check.
        if (newPass.length() < 6 || newPass.length() > 20) {
            ToastUtils2.showToast(R.string.change_pass_length);
            return;
        }
        // Both values are compared after trimming, so spaces at either end do not cause a
        // mismatch.
        if (!newPass.equals(confirmPass)) {
            ToastUtils2.showToast(R.string.change_pass_not_same);
            return;
        }
        // The dialog is closed in showMineData on success.
        showSmallDialog();
        passwordPresenter.loadData(oldPass, newPass);
    }

    private void togglePassword(EditText input, ImageView eye) {
        // A masked field switches to plain text with the open-eye icon, and any other field
        // switches to masked with the closed-eye icon. The first tap reveals the text only if the
        // field starts out masked.
        if (input.getTransformationMethod() instanceof PasswordTransformationMethod) {
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.login_icon_openeyes);
        } else {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.login_icon_closeeye);
        }
        // Keeps the cursor at the end of the text after the change.
        input.setSelection(input.getText().length());
    }

    @Override
    public void showMineData(Response response) {
        dismissSmallDialog();
        ToastUtils2.showToast(R.string.change_pass_success);
        // The screen finishes only on success.
        finish();
    }
}
