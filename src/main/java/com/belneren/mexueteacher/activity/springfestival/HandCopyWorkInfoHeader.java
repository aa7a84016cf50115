/*
 * A header view that shows, and lets the owner edit, a hand-copy work entry: its cover image, its
 * title and its type. setData loads a UserWorkInfo and marks which type bean matches the entry's
 * subject. setStatus and setEditState then decide which of the title field, title label,
 * description and delete button are visible, from ownership, status and the edit flag. Edits to
 * the title, image or type call setEnableState, which tells the OnWorkInfoListener whether all
 * three are filled in. The getters prefer local edits over the loaded info, and revert restores
 * the loaded values and leaves edit mode; setEditState reads the loaded status, so setData must
 * come first.
 */
package com.belneren.mexueteacher.activity.springfestival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.UserInfoWorkTypeBean;
import com.belneren.sdk.model.UserWorkInfo;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.sdk.view.HandCopyWorkTypePopu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HandCopyWorkInfoHeader extends LinearLayout implements View.OnClickListener, TextWatcher {
	private Context context;
	private TextView worksDescContainer,nameShow;
	private LinearLayout worksTitleContainer;
	private LinearLayout worksTypeContainer;
	private EditText nameEdit;
	private TextView workTypeView;
	private ImageView workLogoView,deleteBtn;
	private HandCopyWorkTypePopu workTypePopu;
	/**
	 * Local edit state. A null logoPath falls back to the loaded image, while an empty one means
	 * the image was removed.
	 */
	private String workType,workTypeName,logoPath;
	private View view;
	private OnWorkInfoListener listener;
	/**
	 * Whether an already submitted entry (status 1 to 3) may be edited; status 0 is always
	 * editable by its owner.
	 */
	private boolean canEditInfo;
	/**
	 * Reused for each preview and cleared first, so it only ever holds the current image.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private UserWorkInfo userInfo;
	private boolean isMySelf;

	public HandCopyWorkInfoHeader(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.header_hand_copy_works_info,this);
		worksDescContainer = (TextView) view.findViewById(R.id.entry_works_desc);
		worksTitleContainer = (LinearLayout) view.findViewById(R.id.works_title_container);
		worksTypeContainer = (LinearLayout) view.findViewById(R.id.works_type_container);
		nameShow = (TextView) view.findViewById(R.id.works_title_show);
		nameEdit = (EditText) view.findViewById(R.id.works_title_edit);
		workLogoView = (ImageView) view.findViewById(R.id.logo);
		deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);
		workTypeView = (TextView) view.findViewById(R.id.works_type);
		workLogoView.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		workTypeView.setOnClickListener(this);
		nameEdit.addTextChangedListener(this);
	}

	public void setData(UserWorkInfo userInfo,boolean isMySelf) {
		this.userInfo = userInfo;
		if(userInfo != null){
			this.isMySelf = isMySelf;
			logoPath = userInfo.getOpusImg();
			// A new entry (status 0) shows the add-image drawable while loading or on error; other
			// statuses show the default image.
			if(userInfo.getStatus() != 0){
				setImage(context,userInfo.getOpusImg(),R.drawable.select_default_image);
			}else{
				setImage(context,userInfo.getOpusImg(),R.drawable.grow_send_img_add);
			}
			setWorksTitle(userInfo.getWorkTitle());
			if(userInfo.getWorkTypes() != null && userInfo.getWorkTypes().size() > 0){
				for(int i = 0;i < userInfo.getWorkTypes().size();i++){
					UserInfoWorkTypeBean bean = userInfo.getWorkTypes().get(i);
					// The select flags are written onto the list's own beans, so the same list
					// later given to the type popup carries the current choice.
					if(bean.getType().equals(userInfo.getOpusSubject())){
						workTypeView.setText(bean.getTypeName());
						workType = bean.getType();
						bean.setSelect(true);
					}else{
						bean.setSelect(false);
					}
				}
			}
			setStatus(userInfo.getStatus());
		}
	}

	public void setEditState(boolean state) {
		this.canEditInfo = state;
		setStatus(userInfo.getStatus());
	}

	/**
	 * For the owner, status 0 always shows the edit controls, statuses 1 to 3 follow canEditInfo,
	 * and any other value leaves visibility as it was. For anyone else, the edit parts are hidden.
	 */
	public void setStatus(int status) {
		if(userInfo != null){
			if(isMySelf){
				worksTitleContainer.setVisibility(View.VISIBLE);
				switch (status) {
				case 0:
					nameEdit.setVisibility(View.VISIBLE);
					nameShow.setVisibility(GONE);
					worksDescContainer.setVisibility(View.VISIBLE);
					break;
				case 1:
					setViewVisible(canEditInfo);
					break;
				case 2:
					setViewVisible(canEditInfo);
					break;
				case 3:
					setViewVisible(canEditInfo);
					break;
				default:
					break;
				}
			}else{
				worksDescContainer.setVisibility(GONE);
				nameEdit.setVisibility(GONE);
				worksTitleContainer.setVisibility(GONE);
				worksTypeContainer.setVisibility(GONE);
			}
		}
	}
	
	private void setViewVisible(boolean canEdit){
		if(canEdit){
			worksDescContainer.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.VISIBLE);
			nameShow.setVisibility(GONE);
			deleteBtn.setVisibility(VISIBLE);
		}else{
			worksDescContainer.setVisibility(View.GONE);
			nameEdit.setVisibility(View.GONE);
			nameShow.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(GONE);
		}
	}

	/**
	 * Called with a newly chosen image. It shows the delete button and rechecks whether the form
	 * is complete.
	 */
	public void updateLogo(String logoPath) {
		setImage(context,logoPath,R.drawable.select_default_image);
		this.logoPath = logoPath;
		deleteBtn.setVisibility(VISIBLE);
		setEnableState();
	}

	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden on every click, even when no info is loaded yet.
		EditTextUtils.hideSoftInput(context, nameEdit);
		if(userInfo == null){
			return;
		}
		switch (v.getId()){
		case R.id.logo:
			if(isMySelf){
				// The owner with no image picks one from the album. With an image, or for anyone
				// else, tapping opens the preview.
				if(TextUtils.isEmpty(logoPath)){
					selectPicture();
				}else{
					previewPicture();
				}
			}
			else{
				previewPicture();
			}
			break;
		case R.id.works_type:
			if(isMySelf){
				// The type can be changed only on a new entry or while editing is switched on.
				if(canEditInfo || userInfo.getStatus() == 0){
					showWorkTypePopu(context,userInfo.getWorkTypes());
				}
			}
			break;
		case R.id.delete_btn:
			deleteBtn.setVisibility(View.GONE);
			workLogoView.setImageResource(R.drawable.grow_send_img_add);
			// An empty logoPath makes getLogoPath report no image.
			logoPath = "";
			if(listener!=null)
				listener.onWorkInfo(false);
			break;
		}
	}

	public String getWorksTitle(){
		String value = "";
		// A title of only spaces counts as empty, so "  " falls back to the loaded title.
		if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			value = nameEdit.getText().toString().trim();
		}else{
			value = userInfo == null?"":userInfo.getWorkTitle();
		}
		return value;
	}
	public void setWorksTitle(String workTitle){
		// With an empty title the edit field keeps its text, and that trimmed text is copied to
		// the label.
		if (!TextUtils.isEmpty(workTitle)) {
			nameEdit.setText(workTitle);
			nameShow.setText(workTitle);
		}else{
			nameShow.setText(nameEdit.getText().toString().trim());
		}	
	}
	
	public String getLogoPath(){
		String logo = "";
		if(logoPath != null){
			logo = logoPath;
		}else{
			logo = userInfo == null?"":userInfo.getOpusImg();
		}
		return logo;
	}

	public String getOpusSubject(){
		String subject = "";
		// An empty workType falls back to the loaded subject, which is also what revert relies on
		// when it clears workType.
		if(!TextUtils.isEmpty(workType)){
			subject = workType;
		}else{
			subject = userInfo == null?"":userInfo.getOpusSubject();
		}
		return subject;
	}

	public void revert() {
		canEditInfo = false;
		if(userInfo != null){
			if(userInfo.getStatus() != 0){
				// Uses different placeholders from setData for the same statuses.
				setImage(context,userInfo.getOpusImg(),R.drawable.sf_list_default);
			}else{
				setImage(context,userInfo.getOpusImg(),R.drawable.sf_upload);
			}
			nameEdit.setText(userInfo.getWorkTitle());
			nameShow.setText(userInfo.getWorkTitle());
			if(userInfo.getWorkTypes() != null && userInfo.getWorkTypes().size() > 0){
				// workType stays null when no type matched the subject
				if(!TextUtils.equals(workType, userInfo.getOpusSubject())){
					for(int i = 0;i < userInfo.getWorkTypes().size();i++){
						UserInfoWorkTypeBean bean = userInfo.getWorkTypes().get(i);
						if(bean.getType().equals(userInfo.getOpusSubject())){
							workTypeView.setText(bean.getTypeName());
							bean.setSelect(true);
						}else{
							bean.setSelect(false);
						}
					}
				}
			}
			logoPath = userInfo.getOpusImg();
		}
		// canEditInfo is now false, so this reapplies the read-only visibility for statuses 1 to
		// 3.
		setEditState(canEditInfo);
		// Clearing the picked type makes getOpusSubject return the loaded subject again.
		workType = "";
		workTypeName = "";
	}

	public void setOnWorkInfoListener(OnWorkInfoListener listener) {
		this.listener = listener;
	}

	private void showWorkTypePopu(Context context,List<UserInfoWorkTypeBean> datas) {
		// The popup is built once, with the list from the first call; later calls reopen it with
		// that same data.
		if (workTypePopu == null) {
			workTypePopu = new HandCopyWorkTypePopu(context, new HandCopyWorkTypePopu.OnItemTypeClickListener() {
				@Override
				public void onItemClicked(int position,UserInfoWorkTypeBean bean) {
					if(bean!=null){
						// A picked type is held only locally until read through getOpusSubject,
						// and its name is shown in the type label.
						workType = bean.getType();
						workTypeName = bean.getTypeName();
						workTypeView.setText(workTypeName);
						setEnableState();
					}
				}
			});
			workTypePopu.setData(datas);
		} 
		workTypePopu.show();
	}

	public void setImage(Context context,String url,int errorResource){
		RequestCreator creator = null;
		// A URL is loaded over the network; anything else is treated as a local file path.
		if(StringUtils.isUrl(url)){
			creator = Picasso.with(context).load(url);
		}else{
			creator = Picasso.with(context).load(new File(url));
		}
        // The image is center-cropped to a 100 dp square with 6 dp rounded corners, and the given
        // drawable serves both as placeholder and as error image.
        creator.transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0))
                .resize(ConvertUtils.dp2px(context, 100), ConvertUtils.dp2px(context, 100))
                .centerCrop()
                .placeholder(errorResource)
                .error(errorResource)
                .into(workLogoView); 
	}

	public interface OnWorkInfoListener{
		void onWorkInfo(boolean state);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every change to the title rechecks whether the form is complete.
		setEnableState();
	}
	
	public void setEnableState(){
		// Reports true only when the trimmed title, the logo path and the shown type name are all
		// non-empty; otherwise it reports false.
		if(listener != null && userInfo != null){
			if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())
					&& !TextUtils.isEmpty(getLogoPath())
					&& !TextUtils.isEmpty(workTypeView.getText().toString().trim())) {
				listener.onWorkInfo(true);
			}else{
				listener.onWorkInfo(false);
			}
		}
	}
	
	private void selectPicture() {
		ArrayList<String> list = new ArrayList<String>();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pic_selection_list",
				list);
		// The context is cast to BaseActivity, so this header must live in one. The album is
		// opened with an empty selection list and 1.
		PublisherLanuchUtils.lanuchPhotoAlbum(bundle,
				(BaseActivity) context, 1);
	}
	
	private void previewPicture() {
		urls.clear();
		// The preview gets a single image at position 0, the same path getLogoPath reports.
		urls.add(getLogoPath());
		Intent intent = new Intent();
		intent.setClass(context,
				PreviewPicture.class);
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("position", 0);
		intent.putExtra("from", HandCopyInfoActivity.TAG);
		context.startActivity(intent);
	}
}
