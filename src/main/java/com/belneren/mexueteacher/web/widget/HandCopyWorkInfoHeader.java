/*
 * Header view for entering or showing a contest work's cover image, title and type. setData loads
 * a UserWorkInfo, picks the type whose code matches its opusSubject, then calls setStatus, which
 * uses the editable and editing flags to choose between the title field and the read-only title.
 * Cover clicks open a one-image picker or a preview, and the delete button clears the cover. Each
 * title change and setLogo call checks that title, cover and type are all present and reports the
 * result through WorkInfoListener.onEnableChanged.
 */
package com.belneren.mexueteacher.web.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.KeyboardUtils;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.mexueteacher.web.bean.UserInfoWorkTypeBean;
import com.belneren.mexueteacher.web.bean.UserWorkInfo;

import java.util.ArrayList;

public class HandCopyWorkInfoHeader extends LinearLayout implements View.OnClickListener, TextWatcher {
    private TextView descView;
    private LinearLayout titleContainer;
    private EditText titleEdit;
    private TextView titleShow;
    private ImageView deleteButton;
    private ImageView logoImage;

    private View rootView;
    private Context context;
    /**
     * The cover chosen here. It is "" after delete, and getLogoPath() then falls back to the saved
     * opusImg.
     */
    private String logoPath;

    private LinearLayout typeContainer;
    private TextView typeView;
    /**
     * Type code found in setData. reset clears it to "" so that getOpusSubject() returns the saved
     * subject.
     */
    private String subjectCode;
    /**
     * Reused by openPreview, which clears it first, so it holds one path after each preview.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    private WorkInfoListener listener;
    private UserWorkInfo workInfo;

    private boolean editable;//是否可编辑
    private boolean editing;//是否处于编辑状态
    private String draftValue;

    public HandCopyWorkInfoHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.header_hand_copy_works_info, this);

        descView = (TextView) rootView.findViewById(R.id.entry_works_desc);
        titleContainer = (LinearLayout) rootView.findViewById(R.id.works_title_container);
        typeContainer = (LinearLayout) rootView.findViewById(R.id.works_type_container);
        titleShow = (TextView) rootView.findViewById(R.id.works_title_show);
        titleEdit = (EditText) rootView.findViewById(R.id.works_title_edit);
        logoImage = (ImageView) rootView.findViewById(R.id.logo);
        deleteButton = (ImageView) rootView.findViewById(R.id.delete_btn);
        typeView = (TextView) rootView.findViewById(R.id.works_type);

        logoImage.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        typeView.setOnClickListener(this);
        titleEdit.addTextChangedListener(this);
    }

    /**
     * A null workInfo is stored before returning, leaving editable and every view as they were.
     */
    public void setData(UserWorkInfo workInfo, boolean editable) {
        this.workInfo = workInfo;
        if (workInfo == null) {
            return;
        }
        this.editable = editable;
        logoPath = workInfo.getOpusImg();
        // Status 0 shows the add-image placeholder, while any other status uses the default image
        // placeholder.
        if (workInfo.getStatus() != 0) {
            setImage(context, workInfo.getOpusImg(), R.drawable.select_default_image);
        } else {
            setImage(context, workInfo.getOpusImg(),R.drawable.grow_send_img_add );
        }
        setWorksTitle(workInfo.getWorkTitle());
        // For types [A, B] and opusSubject "B", typeView shows B's name, subjectCode becomes "B",
        // and B is marked selected while A is not. If nothing matches, the text and subjectCode
        // keep earlier values. A type with a null code throws NullPointerException.
        if (workInfo.getWorkTypes() != null && workInfo.getWorkTypes().size() > 0) {
            for (int i = 0; i < workInfo.getWorkTypes().size(); i++) {
                UserInfoWorkTypeBean userBallotListBean = workInfo.getWorkTypes().get(i);
                if (userBallotListBean.getType().equals(workInfo.getOpusSubject())) {
                    typeView.setText(userBallotListBean.getTypeName());
                    subjectCode = userBallotListBean.getType();
                    userBallotListBean.setSelect(true);
                } else {
                    userBallotListBean.setSelect(false);
                }
            }
        }//默认选择作品分类

        // Runs last so that visibility reflects the editable flag just set.
        setStatus(workInfo.getStatus());

    }

    /**
     * Reads workInfo.getStatus() unguarded, so setData must have supplied non-null work info
     * first.
     */
    public void setEditState(boolean editing) {
        this.editing = editing;
        this.setStatus(workInfo.getStatus());
    }

    public void setStatus(int status) {
        if (workInfo == null) {
            return;
        }
        // Status 0 shows the title field whatever editing is, statuses 1 to 3 follow editing, and
        // other values only show the title container.
        if (editable) {
            titleContainer.setVisibility(VISIBLE);

            switch (status) {
                case 0:
                    titleEdit.setVisibility(VISIBLE);
                    titleShow.setVisibility(GONE);
                    descView.setVisibility(VISIBLE);
                    break;
                case 1:
                    this.setViewVisible(editing);
                    break;
                case 2:
                    this.setViewVisible(editing);
                    break;
                case 3:
                    this.setViewVisible(editing);
                    break;
            }
        } else {
            // Read-only mode hides the description, the title field and both containers.
            descView.setVisibility(GONE);
            titleEdit.setVisibility(GONE);
            titleContainer.setVisibility(GONE);
            typeContainer.setVisibility(GONE);
        }

    }

    /**
     * true shows the description, title field and delete button and hides the read-only title;
     * false does the reverse.
     */
    private void setViewVisible(boolean visible) {
        if (visible) {
            descView.setVisibility(VISIBLE);
            titleEdit.setVisibility(VISIBLE);
            titleShow.setVisibility(GONE);
            deleteButton.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
            titleEdit.setVisibility(GONE);
            titleShow.setVisibility(VISIBLE);
            deleteButton.setVisibility(GONE);
        }
    }

    /**
     * Used for a newly picked image. The view, logoPath and delete button are updated before
     * setEnableState so the listener sees the new cover.
     */
    public void setLogo(String logo) {
        setImage(context, logo, R.drawable.select_default_image);
        this.logoPath = logo;
        this.deleteButton.setVisibility(VISIBLE);
        setEnableState();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, even when no work info is set.
        KeyboardUtils.hideKeyboard(context, titleEdit);
        if (workInfo == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.logo:
                if (editable) {
                    // With no cover yet, the picker opens limited to one image and its result
                    // returns to the host activity under request code 1. Otherwise, and always
                    // when not editable, the cover is previewed.
                    if (TextUtils.isEmpty(logoPath)) {
                        MultiImageSelectorBean bean = new MultiImageSelectorBean();
                        bean.setMaxSelectedCount(1);
                        ((BaseActivity) context).startActivityForResult(MultiImageSelectorActivity.createIntent(context, bean), 1);
                    } else {
                        openPreview();
                    }

                } else {
                    openPreview();
                }
                break;
            case R.id.works_type:
                if (editable && !editing) {
                    workInfo.getStatus();
                }
                break;
            case R.id.delete_btn:
                deleteButton.setVisibility(View.GONE);
                logoImage.setImageResource(R.drawable.grow_send_img_add);
                logoPath = "";
                // Reports false directly rather than calling setEnableState, whose getLogoPath()
                // would fall back to the saved opusImg.
                if (listener != null) {
                    listener.onEnableChanged(false);
                }
                break;

        }
    }


    /**
     * Trimmed field text wins: "  Spring  " gives "Spring", while a blank field gives the saved
     * title, or "" without work info.
     */
    public String getWorksTitle() {
        if (!TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            return titleEdit.getText().toString().trim();
        } else {
            return workInfo != null ? workInfo.getWorkTitle() : "";
        }
    }

    public void setWorksTitle(String workTitle) {
        // An empty title leaves the field alone and copies its trimmed text to the read-only view.
        if (!TextUtils.isEmpty(workTitle)) {
            titleEdit.setText(workTitle);
            titleShow.setText(workTitle);
        } else {
            titleShow.setText(titleEdit.getText().toString().trim());
        }
    }

    public String getLogoPath() {
        if (!TextUtils.isEmpty(logoPath)) {
            return logoPath;
        } else {
            return (workInfo != null ? workInfo.getOpusImg() : "");
        }
    }

    /**
     * Same fallback as getLogoPath(): the local choice if non-empty, else the saved value, else
     * "".
     */
    public String getOpusSubject() {
        if (!TextUtils.isEmpty(subjectCode)) {
            return subjectCode;
        } else {
            return (workInfo != null ? workInfo.getOpusSubject() : "");
        }
    }

    /**
     * Drops unsaved edits and goes back to read mode using workInfo. subjectCode may be null
     * when it is compared with the saved subject.
     */
    public void reset() {
        // Set before setEditState(editing) below, so reset always ends in read mode.
        this.editing = false;
        if (workInfo != null) {
            if (workInfo.getStatus() != 0) {
                // These placeholders differ from the ones setData uses.
                setImage(context, workInfo.getOpusImg(), R.drawable.soededed);
            } else {
                setImage(context, workInfo.getOpusImg(), R.drawable.sf_upload);
            }
            this.titleEdit.setText(workInfo.getWorkTitle());
            this.titleShow.setText(workInfo.getWorkTitle());
            // The type selection is rebuilt only when the chosen code differs from the saved one.
            if (workInfo.getWorkTypes() != null && workInfo.getWorkTypes().size() > 0&&!TextUtils.equals(subjectCode, workInfo.getOpusSubject())) {
                for (int i = 0; i < workInfo.getWorkTypes().size(); i++) {
                    UserInfoWorkTypeBean userBallotListBean = workInfo.getWorkTypes().get(i);
                    if (userBallotListBean.getType().equals(workInfo.getOpusSubject())) {
                        typeView.setText(userBallotListBean.getTypeName());
                        userBallotListBean.setSelect(true);
                    } else {
                        userBallotListBean.setSelect(false);
                    }
                }
            }
            logoPath = workInfo.getOpusImg();
        }
        // Like setEditState, this dereferences workInfo, so reset expects non-null work info.
        // subjectCode is cleared only after this call.
        this.setEditState(editing);
        subjectCode = "";
        draftValue = "";
    }

    public void setOnWorkInfoListener(WorkInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Told whether title, cover and type are all filled; the delete button also sends false on its
     * own.
     */
    public interface WorkInfoListener {
        void onEnableChanged(boolean enable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit to the title field re-checks the enable state.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        setEnableState();
    }

    /**
     * StringUtils.isHttpUrl decides between the two loaders. Both get the same rounded-corner
     * transformation and show defaultRes as the placeholder.
     */
    public void setImage(Context context, String imageUrl, int defaultRes) {
        if (StringUtils.isHttpUrl(imageUrl)) {
            ImageLoader.loadImageWithTransformPlaceholder(imageUrl, logoImage, defaultRes, new ImageLoader.RoundCornerDensityTransformation(context, 6));
        } else {
            ImageLoader.loadImageWithTransformFlag(imageUrl, logoImage, defaultRes, new ImageLoader.RoundCornerDensityTransformation(context, 6),false);
        }

    }

    /**
     * Does nothing until both a listener and work info exist. Example: title "Spring", logoPath ""
     * with saved opusImg "a.jpg", and type text "Poem" reports true, because getLogoPath() falls
     * back.
     */
    public void setEnableState() {
        if (listener == null || workInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim()) || TextUtils.isEmpty(getLogoPath()) || TextUtils.isEmpty(typeView.getText().toString().trim())) {
            listener.onEnableChanged(false);
        } else {
            listener.onEnableChanged(true);
        }
    }

    /**
     * The preview shows one picture, the getLogoPath() value, starting at index 0. With no cover
     * at all, that value may be empty.
     */
    private void openPreview() {
        imageList.clear();
        imageList.add(getLogoPath());
        ArrayList<PicShowBean> imageData = new ArrayList<>();
        PicShowBean bean = new PicShowBean();
        bean.setImgUrl(imageList.get(0));
        imageData.add(bean);
        context.startActivity(PicShowActivity.createIntent(context, imageData, 0, "", ""));
    }
}
