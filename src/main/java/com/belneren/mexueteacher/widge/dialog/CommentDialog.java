/*
 * Shows a comment input as a DialogFragment and sends the typed text as a new comment or as a
 * reply, then closes. On send, the text goes to the CommonAdapter when one was given, otherwise to
 * a ShowGrowthDetails host. Unsent text is kept in an application-wide draft map: onPause saves it
 * and onResume restores it. showKey, setOnClickListener and the getters work on views made in
 * onCreateView, so they are meaningful only after that has run.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.DramaActivitysBean;
import com.belneren.mexueteacher.activity.growup.CommonAdapter;
import com.belneren.mexueteacher.activity.growup.ShowGrowthDetails;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.growup.DynamicItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ToolCallPop;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class CommentDialog extends DialogFragment {
	private View mLayout;
	private Button comm_bt;
	private EditText comm_et;
	private String hint;
	private String recordId;
	private CommonAdapter growthAdapter;
	private Context mContext;
	private int position;
	/**
	 * Compared with "0" and "1" when sending; any other value sends nothing but still closes the
	 * dialog and clears the field.
	 */
	private String commnetType = "";
	private String commentId;
	private String replyUserId;
	private UserInformation user;
	private DynamicItem dynamicItem2;
	private DramaActivitysBean dramaActivitysBean;
	/**
	 * Taken from the application object when the instance is built, so every dialog writes to and
	 * reads from the same map.
	 */
	private Map<String, String> mCommentDraft = TsApplication.applicationContext.getmCommentDraft();
	/**
	 * One draft key shared by every CommentDialog, so text left in one dialog reappears in the
	 * next one opened.
	 */
	private String comment = "comment";
	public CommentDialog(){
		
	}
	/**
	 * Constructor for drama activity items: keeps the list position for the adapter call and gets
	 * the user through TokUseriChSingle.
	 */
	public CommentDialog(CommonAdapter growthAdapter,Context context,String hint,String recordId,DramaActivitysBean dramaActivitysBean,String commnetType,String commentId,String replyUserId,int position){
		this.hint = hint;
		this.position = position;
		this.growthAdapter = growthAdapter;
		this.commnetType =commnetType;
		this.recordId = recordId;
		this.dramaActivitysBean = dramaActivitysBean;
		this.commentId = commentId;
		this.replyUserId = replyUserId;
		this.mContext = context;
		this.user = TokUseriChSingle.getUserUtils(context);
	}
	/**
	 * Constructor for dynamic items shown through an adapter: position stays 0 and the user is a
	 * new UserInformation.
	 */
	public CommentDialog(CommonAdapter growthAdapter,Context context,String hint,String recordId,DynamicItem dynamicItem2,String commnetType,String commentId,String replyUserId){
		this.hint = hint;
		this.growthAdapter = growthAdapter;
		this.commnetType =commnetType;
		this.recordId = recordId;
		this.dynamicItem2 = dynamicItem2;
		this.commentId = commentId;
		this.replyUserId = replyUserId;
		this.mContext = context;
		this.user = new UserInformation(mContext);
	}
	/**
	 * Constructor with no adapter, so sends go to this ShowGrowthDetails activity's volleyComment.
	 */
	public CommentDialog(ShowGrowthDetails context,String hint,String recordId,DynamicItem dynamicItem2,String commnetType,String commentId,String replyUserId){
		this.hint = hint;
		this.commnetType =commnetType;
		this.recordId = recordId;
		this.dynamicItem2 = dynamicItem2;
		this.commentId = commentId;
		this.replyUserId = replyUserId;
		this.mContext = context;
		this.user = TokUseriChSingle.getUserUtils(context);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied in onCreate, before the dialog window is built, so the style takes effect.
		setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
	}
	/**
	 * toggleSoftInput flips the keyboard state rather than forcing it open, so here it shows the
	 * keyboard when it is hidden.
	 */
	private void autoFocus(){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayout = inflater.inflate(R.layout.comment_dialog, container);
		comm_bt = (Button) mLayout.findViewById(R.id.comm_bt);
		comm_et = (EditText) mLayout.findViewById(R.id.comm_et);
		comm_et.setHint(hint);
		// Alpha 0 makes the window background fully transparent, so only the layout draws.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		comm_et.requestFocus();
		autoFocus();
		comm_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so text of only spaces or line breaks counts as empty; the click is
				// then ignored and the dialog stays open.
				String conteString =   comm_et.getText().toString().trim();
				if(!conteString.equals("")){
					if(commnetType.equals("0")){///如果是新评论
						// The adapter wins over the host activity, and within it the dynamic item
						// wins over the drama bean; if neither item is set, nothing is sent.
						if(growthAdapter!=null){
							if(dynamicItem2!=null){
								growthAdapter.volleyComment(conteString,recordId,dynamicItem2,commnetType,"","","");
							}else if(dramaActivitysBean != null){
								growthAdapter.volleyComment(conteString,recordId,dramaActivitysBean,commnetType,"","","",position);
							}
						}else if(mContext != null&& mContext instanceof ShowGrowthDetails){
							((ShowGrowthDetails)mContext).volleyComment(conteString,recordId,commnetType,"","","");
						}
					}else if(commnetType.equals("1")){///如果是回复
						// For replies the sender is the current user; the comment id and the
						// replied-to user come from the constructor.
						String commenterId = user.getUserId();
						if(growthAdapter!=null){
							if(dynamicItem2!=null){
								growthAdapter.volleyComment(conteString,recordId,dynamicItem2,commnetType,commentId,commenterId,replyUserId);
							}else if(dramaActivitysBean != null){
								growthAdapter.volleyComment(conteString,recordId,dramaActivitysBean,commnetType,commentId,commenterId,replyUserId,position);
							}
						}else if(mContext != null&& mContext instanceof ShowGrowthDetails){
							((ShowGrowthDetails)mContext).volleyComment(conteString,recordId,commnetType,commentId,commenterId,replyUserId);
						}
					}
					// Clearing the field after dismissing leaves it empty for onPause, which then
					// removes the draft instead of keeping the sent text.
					dismiss();
					comm_et.setText("");
				}
			}
		});
		// A release above the top of sl_comm_bot closes the dialog; every touch on the root is
		// consumed.
		mLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = mLayout.findViewById(R.id.sl_comm_bot).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
		// Any back-key event that reaches the field closes the dialog and is consumed.
		comm_et.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isback = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
				    isback = true;
				}
				return isback;
			}
		});
		return mLayout;
	}
	
	/** 
     * 将字符串中的制表符、回车、换行符替换为空格 
     */  
         public String replaceBlank(String content) {  
             // Each tab, carriage return or line feed becomes one space, so "a\r\nb" gives "a  b";
             // null input gives an empty string.
             String dest = "";  
             if (content != null) {  
                 Pattern p = Pattern.compile("\t|\r|\n");  
                 Matcher m = p.matcher(content);  
                 dest = m.replaceAll(" ");//用空格替换 
             }  
             return dest;  
     }  

	public void showKey(String hint){
		comm_et.setHint(hint);
	}
	public Button getSendBtn() {
		return comm_bt;
	}

	public EditText getContentEdt() {
		return comm_et;
	}
	/**
	 * Replaces the send listener from onCreateView, so text goes to tool instead of the
	 * constructor's targets; the keyboard is hidden before handing it over.
	 */
	public void setOnClickListener(final ToolCallPop tool) {
		comm_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String aaString = comm_et.getText().toString().trim();
				if (aaString!=null&&!aaString.equals("")) {
					InputMethodManager imm = (InputMethodManager)comm_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(comm_et.getWindowToken(), 0);
					tool.contentString(aaString);
					dismiss();
					comm_et.setText("");
				}

			}
		});
	}
	/**
	 * 对话框关闭监听器;
	 * 
	 */
	public interface DismissListener {
		void onDismissComplete(boolean anim);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Puts the shared draft back and moves the cursor after its last character.
		if(mCommentDraft != null) {
			String draft = mCommentDraft.get(comment);
			if (!TextUtils.isEmpty(draft)) {
				comm_et.setText(draft);
				comm_et.setSelection(draft.length());
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Empty or whitespace-only text removes the draft; otherwise the trimmed text is stored.
		if(mCommentDraft != null) {
			if (TextUtils.isEmpty(comm_et.getText().toString().trim())) {
				mCommentDraft.remove(comment);
			} else {
				mCommentDraft.put(comment, comm_et.getText().toString().trim());
			}
		}
	}
}
