/*
 * Shows the user's avatar, name and school, and sends taps on its entries to other activities, a
 * web page or a share dialog. The profile values are read again from UserInformation on each
 * onResume, so changes made on other screens appear when the user comes back. The school-change
 * entry works asynchronously. The click shows a loading state and asks TransferPresenter for the
 * transfer status. The presenter answers through showModifyStatus, which hides the loading state
 * and chooses the activity to start. Each handled tap also reports a named statistics event.
 */
package com.belneren.mexueteacher.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.main.presenter.TransferPresenter;
import com.belneren.mexueteacher.main.bean.ModifyStatusBean;
import com.belneren.mexueteacher.main.callback.ModifyStatusView;
import com.belneren.mexueteacher.mine.activity.ModifySchoolActivity;
import com.belneren.mexueteacher.mine.activity.MyCourseActivity;
import com.belneren.mexueteacher.mine.activity.ReviewSchoolActivity;
import com.belneren.mexueteacher.mine.activity.SettingsActivity;
import com.belneren.mexueteacher.mine.activity.TeacherUserInfoActivity;
import com.belneren.mexueteacher.mine.util.ShareDialog;
import com.belneren.mexueteacher.mine.util.ShareHelper;
import com.belneren.mexueteacher.response.SettingInfoBean;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.web.WebLauncher;

public class MyPrimaryFragment extends BaseLoadFragment implements ModifyStatusView {

    @BindView(R.id.iv_teacher_avatar)
    ImageView ivTeacherAvatar;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_school)
    TextView tvMySchool;

    private UserInformation userInfo;
    private TransferPresenter presenter;
    /**
     * Holds the values from the latest refreshProfile; nothing else in this class reads them.
     */
    private String photoId;
    private String realName;
    private String schoolName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_my;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        userInfo = UserInformation.getInstance();
        // The presenter is given this fragment as its ModifyStatusView, which is how
        // showModifyStatus gets called back.
        presenter = new TransferPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in initView picks up profile changes made while another
        // activity was in front.
        refreshProfile();
    }

    private void refreshProfile() {
        photoId = userInfo.getPhotoId();
        realName = userInfo.getRealName();
        schoolName = userInfo.getSchoolName();

        // An empty value leaves the existing image or text as it is, so the layout default or the
        // previous value stays visible.
        if (!TextUtils.isEmpty(photoId)) {
            loadAvatar(photoId, ivTeacherAvatar);
        }
        if (!TextUtils.isEmpty(realName)) {
            tvMyName.setText(realName);
        }
        if (!TextUtils.isEmpty(schoolName)) {
            tvMySchool.setText(schoolName);
        }
    }

    private void loadAvatar(String photoId, ImageView photoView) {
        // Turns the id into an image URL with UrlHelper, and passes it to ImageLoader along with
        // the default avatar drawable.
        ImageLoader.loadCircleImage(UrlHelper.getImageUrl(photoId), photoView, R.drawable.teacher_avatar_default);
    }

    @Override
    public void showModifyStatus(ModifyStatusBean bean) {
        // Ends the loading state that the cl_class_modify click started, before any navigation.
        hideLoading();

        if (bean != null) {
            int status = bean.getStatus();
            String transferName = bean.getTransferSchoolName();

            // Status 0 opens ReviewSchoolActivity with the transfer school name. Any other status,
            // or a null bean, opens ModifySchoolActivity.
            if (status == 0) {
                startActivity(ReviewSchoolActivity.newIntent(getActivity(), transferName, 0));
            } else {
                startActivity(ModifySchoolActivity.createIntent(getActivity()));
            }
        } else {
            startActivity(ModifySchoolActivity.createIntent(getActivity()));
        }

    }

    @OnClick({R.id.iv_my_setting, R.id.cl_my_message, R.id.cl_my_course, R.id.cl_class_modify, R.id.cl_my_help, R.id.cl_my_share})
    public void onViewClicked(View view) {
        // Only the ids listed in @OnClick reach this switch. Any other id falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_my_setting:
                startActivity(SettingsActivity.createIntent(getActivity()));

                StatisticsHelper.reportEventWithTime("my_settings");
                break;
            case R.id.cl_my_message:
                startActivity(TeacherUserInfoActivity.createIntent(getActivity()));

                StatisticsHelper.reportEventWithTime("my_avater");
                break;
            case R.id.cl_my_course:
                startActivity(MyCourseActivity.newIntent(getActivity()));

                StatisticsHelper.reportEventWithTime("my_myCourse");
                break;
            case R.id.cl_class_modify:
                // This entry navigates only later, in showModifyStatus, once the presenter
                // answers.
                showLoading();
                presenter.loadTransfer();

                StatisticsHelper.reportEventWithTime("my_applyChangeSchool");
                break;
            case R.id.cl_my_help:
                String helpUrl = SettingInfoBean.getInstance().getMyHelpUrl();
                // Without a help URL no page opens, but the event below is still reported.
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebLauncher.create(getActivity())
                            .setTitle(getResources().getString(R.string.help_and_feed_record_title))
                            .setUrl(helpUrl)
                            .setActivityType(1)
                            .start();
                }

                StatisticsHelper.reportEventWithTime("my_helpFeedback");
                break;
            case R.id.cl_my_share:
                // The invite URL is passed to the dialog without an emptiness check. The platforms
                // and share parameters come from ShareHelper.
                String inviteUrl = SettingInfoBean.getInstance().getInviteUrl();
                String inviteContent = getResources().getString(R.string.welcome_join_mexue);
                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setPlatforms(ShareHelper.getPlatforms(getActivity()))
                        .setShareParameter(ShareHelper.getShareParameter(getActivity()))
                        .setShareContent(getResources().getString(R.string.inviting), inviteContent, inviteUrl)
                        .show();

                StatisticsHelper.reportEventWithTime("my_shareApp");
                break;
            default:
                break;
        }
    }
}
