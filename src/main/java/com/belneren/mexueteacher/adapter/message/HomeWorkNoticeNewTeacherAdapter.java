/*
 * Shows a teacher's sent homework and notice items as list rows and handles the actions on each
 * row. The constructor copies the items into the adapter's own list, which getView reads to fill a
 * recycled row through the ViewHold holder. Each row handles long text, an activity detail link,
 * class names, pictures, attachments, unread and unsubmitted counts, sharing and deletion.
 * Deleting is a chain of calls: confirming stores the row position and homework id in fields,
 * volleyRemoveInfo posts the request, and the listener's success path removes that row in
 * deleGrowSuccess.
 */
package com.belneren.mexueteacher.adapter.message;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.activity.homework.CheckHomeworkActivity;
import com.belneren.mexueteacher.activity.homework.HomeWorkNoticeTeacherActivity;
import com.belneren.mexueteacher.activity.homework.HomeWorkUnReadActivity;
import com.belneren.mexueteacher.activity.message.SentReadMoreActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.messsage.HomeWorkItem;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UMengShareStatisticsListener;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.mexueteacher.mine.bean.ShareParameter.ShareToOtherListener;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows whose subject id is "operaActivity" or "signUpActivity" take an activity path in getView
 * and handleCheckHomeWork; all other rows take the homework path.
 */
public class HomeWorkNoticeNewTeacherAdapter extends BaseAdapter {

	/**
	 * The adapter's own list object, filled by initAdapterData. Every position-based lookup and
	 * the row removal after a delete go through this list.
	 */
	private List<HomeWorkItem> homeWorkItem;
	/**
	 * Holds the picture list of whichever row getView bound most recently; it is overwritten for
	 * every row.
	 */
	private List<FileModel> fileDate;

	private LayoutInflater inflater;
	private HomeWorkNoticeTeacherActivity mContextAct;
	/**
	 * Replaced with a new ListShowImage each time a row with pictures is bound, so the field only
	 * refers to the latest one.
	 */
	private ListShowImage imageAdpapter;

	/**
	 * Shared by the class-list dialog and the delete dialog; each click builds a new Dialog and
	 * stores it here, so the cancel buttons dismiss the most recently shown dialog.
	 */
	private Dialog dialog;
	private AllClass_Adapter allClass_Adapter;

	/** 处理删除时--网络请求 */
	private GeneralMsg info;
	/**
	 * The listener is built once in the constructor and passed with every delete request, which
	 * tells the responses apart by typeId.
	 */
	private RequestManager rmInstance;
	private RequestManager.RequestListener requestListener;
	/**
	 * Set only when a delete is confirmed, and read later by volleyRemoveInfo and deleGrowSuccess;
	 * a newer confirmation overwrites them.
	 */
	private String homeworkId;
	private int infoPosition;
	/**
	 * Label shown in place of the class names when a row has more than three classes.
	 */
	private String mSomeClass;

	private Resources resources;
	private String mFirst;// 附件
	private String mFileNum;// 附件内容文本
	
	/**
	 * Built lazily by the first call to share and reused after that, so the app list and
	 * statistics listener chosen on that first call stay in place.
	 */
	private AndroidShare share;
	
    /**
     * Matches the shortest run that starts with "$**" and ends with "**$". getView splits the
     * inner text on "&&&" into a link label and a URL.
     */
    private static String  MALL_CHECK  = "\\$\\*\\*.+?\\*\\*\\$";
    /**
     * Enum ordinal used as the request type id, so onSuccess and onError only act on responses to
     * the delete request.
     */
    private static final int HomeWorkTeacherDelete = com.belneren.mexueteacher.util.ConstulInfo.ActionNet.HomeWorkTeacherDelete.ordinal();
    

	/**
	 * The item list is copied before the context is stored. initAdapterData only touches the list,
	 * so this order needs no other field.
	 */
	public HomeWorkNoticeNewTeacherAdapter(HomeWorkNoticeTeacherActivity context, List<HomeWorkItem> homeWorkItem) {

		initAdapterData(homeWorkItem);

		mContextAct = context;
		resources = context.getResources();

		inflater = LayoutInflater.from(mContextAct);

		requestListener = volleyListener();
		rmInstance = RequestManager.getInstance();

		mSomeClass = mContextAct.getResources().getString(R.string.notice_tea_some_class);
		
		mFirst = mContextAct.getResources().getString(R.string.accou_file_all);
		mFileNum = mContextAct.getResources().getString(R.string.accou_file_all_num);

	}

	/**
	 * 初始化添加数据,将数据复制给成员变量
	 * 
	 * @param homeWorkItem 数据集合
	 */
	private void initAdapterData(List<HomeWorkItem> homeWorkItem) {

		// The list is created only on the first call. Later calls reuse the same object, so
		// setAdapter refills it instead of replacing it.
		if (this.homeWorkItem == null) {
			this.homeWorkItem = new ArrayList<HomeWorkItem>();
		}

		// A null argument leaves the current contents as they are. A non-null list, even an empty
		// one, replaces them completely.
		if (homeWorkItem != null && homeWorkItem.size() >= 0) {
			this.homeWorkItem.clear();
			this.homeWorkItem.addAll(homeWorkItem);
		}

	}
	/**
	 * 添加数据
	 * 
	 * @param teaInformItem
	 */
	public void setAdapter(List<HomeWorkItem> teaInformItem) {
		// Refills the list in place and then asks the list view to rebind its rows.
		initAdapterData(teaInformItem);
		notifyDataSetChanged();
	}

	public int getCount() {
		// Returns 0 for both a null and an empty list.
		return homeWorkItem != null && !homeWorkItem.isEmpty() ? homeWorkItem.size() : 0;
	}

	public HomeWorkItem getItem(int position) {
		// Does no bounds check. Callers pass positions below getCount or positions read from view
		// tags set in getView.
		return homeWorkItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	 // Bound once per call. Listeners that capture item act on the item of this binding, while
	 // those that read a view tag look the item up again at click time.
	 final HomeWorkItem item = getItem(position);

		ViewHold viewHold;
		// A new row inflates the layout and looks up its views once. A recycled row gets them back
		// from its tag, so every branch below must set visibility and text again to clear what the
		// previous item left behind.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.history_notice_item, parent, false);

			viewHold.notice_title = (TextView) convertView.findViewById(R.id.history_notice_item_title);
			viewHold.contentView = (TextView) convertView.findViewById(R.id.content);
            viewHold.detailView = (TextView) convertView.findViewById(R.id.detail);
			viewHold.notice_class = (TextView) convertView.findViewById(R.id.history_notice_item_className);
			viewHold.noticeShare = (ImageView) convertView.findViewById(R.id.history_notice_item_share);
			viewHold.notice_delect = (ImageView) convertView.findViewById(R.id.history_notice_item_delect);
			viewHold.homework_time = (TextView) convertView.findViewById(R.id.history_notice_item_time);
			viewHold.mGridView = (MGridView) convertView.findViewById(R.id.history_notice_item_pic);
			viewHold.bottomLine = convertView.findViewById(R.id.notice_bott_view);
			viewHold.mLineTwo  = convertView.findViewById(R.id.notice_bott_view_two);
			
			viewHold.unreadTv = (TextView) convertView.findViewById(R.id.history_notice_item_unread_num);
			viewHold.readMoreTv = (TextView) convertView.findViewById(R.id.tv_read_more);
			viewHold.check_text = (TextView) convertView.findViewById(R.id.check_text);
			viewHold.accLin = (LinearLayout) convertView.findViewById(R.id.accou_background);
			viewHold.accouNum = (TextView) convertView.findViewById(R.id.account_num);
			viewHold.accList = (CustomListView) convertView.findViewById(R.id.account_list);
			viewHold.commentAdapter = new ListFileAdapter(mContextAct, null);
			viewHold.checkHomeWork = (RelativeLayout) convertView.findViewById(R.id.check_homework);
			viewHold.redPoint = convertView.findViewById(R.id.homework_red_point);
			viewHold.dottedLine = convertView.findViewById(R.id.dotted_Line);
			viewHold.unsubmitTv = (TextView) convertView.findViewById(R.id.history_notice_item_unsubmit_num);
			viewHold.accList.setAdapter(viewHold.commentAdapter);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		// Tags store the row's position so shared click listeners can look up the current item at
		// click time.
		viewHold.check_text.setTag(position);
		viewHold.checkHomeWork.setTag(position);
		
		// 处理修改查看作业
		handleCheckHomeWork(item, viewHold);
		// 是否显示加载更多
		viewHold.readMoreTv.setVisibility(View.GONE);
		// title
		viewHold.notice_title.setText(item.getTitle());
		// contentView
		if(TextUtils.isEmpty(item.getContent())){
		   	viewHold.contentView.setVisibility(View.GONE);
           	viewHold.detailView.setVisibility(View.GONE);
           	viewHold.readMoreTv.setVisibility(View.GONE);
		}else{
			viewHold.contentView.setVisibility(View.VISIBLE);
			String textString = "";
			// Only activity items are searched for "$**label&&&url**$" markers; other items show
			// their content unchanged.
			if(TextUtils.equals(item.getSubjectId(), "operaActivity") || TextUtils.equals(item.getSubjectId(), "signUpActivity")){
				viewHold.detailView.setVisibility(View.GONE);
				viewHold.contentView.setText(item.getContent());
				textString = item.getContent();
				Matcher mallMathcer = getMatcher(MALL_CHECK, item.getContent());
				// Each match rebuilds the shown text from the original content with only the
				// current marker removed, and fills the detail fields from that marker.
				while (mallMathcer.find()) {
					String innerContent = mallMathcer.group();
					// Drops the three marker characters at each end before splitting. Example:
					// "$**Join&&&u**$" becomes "Join&&&u", which splits into ["Join", "u"].
					String[] contents = innerContent.substring(3,innerContent.length() - 3).split("&&&");
					// A marker that does not split into exactly a label and a URL hides the detail
					// link and stops the search.
					if(contents.length != 2){
						viewHold.detailView.setVisibility(View.GONE);
						break;
					}
					viewHold.detailView.setVisibility(View.VISIBLE);
				    // Stores the label and URL on the item so the detail click listener can read
				    // them later by tag.
				    item.setDetailText(contents[0]);
				    item.setDetailUrl(contents[1]);
					viewHold.contentView.setText(item.getContent().replace(innerContent, ""));
					textString = item.getContent().replace(innerContent, "");
					viewHold.detailView.setText(contents[0]);
				}	
			}else{
				viewHold.detailView.setVisibility(View.GONE);
				viewHold.contentView.setText(item.getContent());
				textString = item.getContent();
			}
			   // 超过五行时显示加载更多
			   int txtWidth = mContextAct.getResources().getDimensionPixelOffset(R.dimen.text_14sp);
			   // Estimates how many characters fit on one line by dividing the usable width by the
			   // text size in pixels. Example: a 1080 px screen at density 3 loses 54 + 45 px, and
			   // with a 42 px text size that gives 981 / 42 = 23 characters, so more than 115
			   // characters shows "read more".
			   int maxWords = (DeviceUtils.getScreenWidth(mContextAct) - ConvertUtils.dp2px(mContextAct, 18) - ConvertUtils
								.dp2px(mContextAct, 15)) / txtWidth;
			   // Compares against five lines' worth of characters. The estimate counts characters,
			   // not measured text width.
			   if (textString.length() > maxWords * 5) {
			   	viewHold.readMoreTv.setVisibility(View.VISIBLE);
			   } else {
			   	viewHold.readMoreTv.setVisibility(View.GONE);
			   }
		}
		
		viewHold.detailView.setTag(position);
		// Opens the detail URL in a web view with the label as title. The extra parameter is
		// joined with "&", so the stored URL is expected to already have a query string.
		viewHold.detailView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
			  int tag   = (Integer) view.getTag();
			  // An empty URL, such as from an item without a valid marker, makes the click do
			  // nothing.
			  if(!TextUtils.isEmpty(getItem(tag).getDetailUrl())){
				  WebViewLauncher.of(mContextAct).setTitleName(getItem(tag).getDetailText()).setUmengTag("mine.community")
				  .setUrl(getItem(tag).getDetailUrl() + "&userType=teacher").startAppendVersionUrlActivity();
			  }
			  
			}
		});
		
		viewHold.contentView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				TextView tv = (TextView) v;
				 // Passes the text shown now, which for activity items has the marker removed.
				 // Returning false leaves the long press unconsumed.
				 new CopyPopWin(mContextAct, v, tv.getText().toString());
				return false;
			}
		});
		viewHold.readMoreTv.setTag(position);
		// Passes the item's full stored content, title, friendly time and class names to
		// SentReadMoreActivity.
		viewHold.readMoreTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				int tag = (Integer) v.getTag();
				intent = new Intent(mContextAct, SentReadMoreActivity.class);
				String time = DateUtil.friendlyTime(getItem(tag).getCreateTime());
				intent.putExtra("title", getItem(tag).getTitle());
				intent.putExtra("time", time);
				// The class-name list is cast to ArrayList, so the list returned by getClass_name
				// must be an ArrayList for this cast to succeed.
				intent.putStringArrayListExtra("className", (ArrayList<String>) getItem(tag).getClass_name());
				intent.putExtra("SentReadMoreActivity.From", 0);
				intent.putExtra("content", getItem(tag).getContent());
				mContextAct.startActivity(intent);
				mContextAct.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
			// time
		String time = DateUtil.friendlyTime(item.getCreateTime());
		viewHold.homework_time.setText(time);
			
		final List<String> className = item.getClass_name();
		
			// class_name
		if(className != null){
           viewHold.notice_class.setVisibility(View.VISIBLE);
		    // Up to three classes are shown inline. Example: ["A", "B"] builds "A,B," and the
		    // trailing comma is cut, giving "A,B". An empty list leaves an empty string.
		    if (className.size() <= 3) {
					String newClassName = "";
					int count = 0;
					count = className.size();
					for (int i = 0; i < count; i++) {
						newClassName += className.get(i) + ",";
					}
					if (newClassName.length() > 0) {
                        newClassName  = newClassName.substring(0, newClassName.length() - 1);
					}
					
					viewHold.notice_class.setText(newClassName);
					// Clears any class-list listener a recycled row may still carry from an
					// earlier item with more than three classes.
					viewHold.notice_class.setOnClickListener(null);
				} else {
					viewHold.notice_class.setText(mSomeClass);
					// With more than three classes, the row shows a placeholder label, and tapping
					// it opens a dialog listing every class.
					viewHold.notice_class.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							View diaView = View.inflate(mContextAct, R.layout.show_class_list, null);
							dialog = new Dialog(mContextAct, R.style.dialog);
							dialog.setContentView(diaView);
							dialog.show();
							ListView classList = (ListView) diaView.findViewById(R.id.show_class_listview);
							allClass_Adapter = new AllClass_Adapter(mContextAct, className);
							classList.setAdapter(allClass_Adapter);
							diaView.findViewById(R.id.show_class_cancel).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
								}
							});
						}
					});
				}
		}else{
			// INVISIBLE rather than GONE keeps the label's space in the row layout.
			viewHold.notice_class.setVisibility(View.INVISIBLE);
		}

		//分享
		   viewHold.noticeShare.setVisibility(View.VISIBLE);
           viewHold.noticeShare.setTag(position);
		   // Reads the position from the tag at click time and passes that item to share.
		   viewHold.noticeShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
			 int tag = (Integer) view.getTag();
			 share(getItem(tag));
			}
		});
		   
        // delect history notice
		viewHold.notice_delect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Asks for confirmation first. Only the confirm button stores the row position and
				// id and sends the delete request.
				View diaView = View.inflate(mContextAct, R.layout.notice_delect_dialog, null);
				dialog = new Dialog(mContextAct, R.style.dialog);
				dialog.setContentView(diaView);
				dialog.show();
				diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						// Uses the position and item captured when this row was bound.
						// deleGrowSuccess later removes the entry at this index only if it is
						// still within the list.
						infoPosition = position;
						homeworkId = item.getId();
						volleyRemoveInfo();
						// umeng
						UMengUtils.onEvent(mContextAct, "homework_click_delete_33");
					}
				});
			}
		});
		// pic

		fileDate = item.getFiles();
		// A null or empty picture list hides the grid. Otherwise the grid gets a new adapter built
		// for this item's files.
		if (fileDate == null || fileDate.size() == 0) {
			
			viewHold.mGridView.setVisibility(View.GONE);
		} else {
			
			viewHold.mGridView.setVisibility(View.VISIBLE);
			imageAdpapter = new ListShowImage(mContextAct, fileDate);
			viewHold.mGridView.setAdapter(imageAdpapter);
		}

		// The last row hides the normal separator and shows the second bottom line instead.
		if (position == homeWorkItem.size() - 1) {
			viewHold.bottomLine.setVisibility(View.GONE);
			viewHold.mLineTwo.setVisibility(View.VISIBLE);
		} else {
			viewHold.bottomLine.setVisibility(View.VISIBLE);
			viewHold.mLineTwo.setVisibility(View.GONE);
		}

		// Activity items hide the unread counter but keep its space.
		if(TextUtils.equals(item.getSubjectId(), "operaActivity")
				|| TextUtils.equals(item.getSubjectId(), "signUpActivity")){
			viewHold.unreadTv.setVisibility(View.INVISIBLE);
		}else{
			viewHold.unreadTv.setVisibility(View.VISIBLE);
			int unReadCount = item.getUnreadCount();
			// A zero count disables the counter and shows it grey, so taps on it are not delivered
			// to its click listener.
			if(unReadCount == 0){
				viewHold.unreadTv.setEnabled(false);
				viewHold.unreadTv.setBackgroundColor(mContextAct.getResources().getColor(R.color.divider_list));
			}else{
				viewHold.unreadTv.setBackgroundColor(mContextAct.getResources().getColor(R.color.main_content));
				viewHold.unreadTv.setEnabled(true);
			}
			// The label text is followed directly by the number, for example the unread label then
			// "3".
			viewHold.unreadTv.setText(resources.getString(R.string.notice_tea_unread) + unReadCount);
			viewHold.unreadTv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
			      checkNoReadPeople(item);
				}
			});
		}
		
		// 文件附件
		List<FileModel> fileDown = item.getFileDown();
		// The attachment block shows only when the item has files to download. Its label joins the
		// two resource strings around the count, and the row's own ListFileAdapter gets the new
		// file list.
		if(fileDown != null && fileDown.size() > 0){
			viewHold.accLin.setVisibility(View.VISIBLE);
			viewHold.accouNum.setText(mFirst + fileDown.size() + mFileNum);
			viewHold.commentAdapter.setAdapterData(fileDown);
		}else{
			viewHold.accLin.setVisibility(View.GONE);
		}

		return convertView;
	}
	private void readMore(int position, ViewHold viewHold) {
		HomeWorkItem item = homeWorkItem.get(position);
		
		TextView view = viewHold.contentView;
		TextView view1 = viewHold.readMoreTv;
	}
	
	/**
	 * Sends the delete request for the homework id stored when the delete was confirmed. The token
	 * and user id are read fresh on each call.
	 */
	private void volleyRemoveInfo() {
		String tokensp = ConstulTokenUserid.getToken(mContextAct);
		String userIdsp = ConstulTokenUserid.getUserId(mContextAct);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "removeHomework");
		params.put("homeworkId", this.homeworkId);
		// The last argument tags the request with the delete type id so the shared listener can
		// tell which request a response belongs to.
		rmInstance.post(ConstulInfo.URL_API + "homework", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, HomeWorkTeacherDelete);
	}
	
	private RequestManager.RequestListener volleyListener() {
		RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

			@Override
			public void onSuccess(String response, Map<String, String> headers, String url, int typeId) {

				// The response is parsed into the info field before deleGrowSuccess reads that
				// field.
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				// Responses to other request types are ignored here.
				if (typeId == HomeWorkTeacherDelete) {
					if (response != null) {
						info = gson.fromJson(reader, GeneralMsg.class);
						deleGrowSuccess();
					} else {
						messageFail();
					}
				}

			}

			@Override
			public void onRequest() {

			}

			@Override
			public void onError(String errorMsg, String url, int typeId) {

				if (typeId == HomeWorkTeacherDelete) {
					messageFail();
				}

			}
		};
		return requestListener;
	}
	
	/**
	 * Handles a parsed delete response. A null result and a "true" success flag are handled
	 * separately, and any other flag only shows the server's message.
	 */
	private void deleGrowSuccess() {
		if (info != null) {
			// On success, updates a counter through MixpanelUtil before changing the list.
			if (info.getSuccess().equals("true")) {
				MixpanelUtil.MixpanelHomeIncrement(mContextAct, -1, 0);
				
				// Removes the entry only if the stored index is still within range, so a list that
				// shrank or was reloaded meanwhile does not cause an out-of-bounds error.
				if (!homeWorkItem.isEmpty() && infoPosition < homeWorkItem.size()) {
					homeWorkItem.remove(infoPosition);

				}

				StaticClass.showToast2(mContextAct, info.getMsg());
				this.notifyDataSetChanged();
				// Lets the activity update its empty-list display after the row is gone.
				mContextAct.isShowNoData();
			} else {
				StaticClass.showToast2(mContextAct, info.getMsg());
			}
		} else {
			messageFail();
		}
	}
	/**
	 * Shown for a failed or unparsable delete request; the message asks the user to retry later.
	 */
	private void messageFail() {
		StaticClass.showToast2(mContextAct, "网络连接异常，请稍后重试");
	}
   
	/**
	 * Sets up the "check" area of a row. Activity items always show it with a fixed label, while
	 * homework items show it only when submissions are enabled, along with the unsubmitted count
	 * and a red point for new submissions.
	 */
	private void handleCheckHomeWork(final HomeWorkItem item, ViewHold viewHold){
		if(TextUtils.equals(item.getSubjectId(), "operaActivity")
				|| TextUtils.equals(item.getSubjectId(), "signUpActivity")){
			viewHold.dottedLine.setVisibility(View.VISIBLE);
			viewHold.unsubmitTv.setVisibility(View.GONE);
			viewHold.redPoint.setVisibility(View.INVISIBLE);
			viewHold.checkHomeWork.setVisibility(View.VISIBLE);
			viewHold.check_text.setText("查看本班参与情况");
			// The listener is only attached for activity items, so its else branch runs only if a
			// recycled row keeps this listener for a later homework item.
			viewHold.check_text.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int tag = (Integer) v.getTag();
					// Checks the subject id again by tagged position, because the row may have
					// been rebound since this listener was set.
					if(TextUtils.equals(getItem(tag).getSubjectId(), "operaActivity")
											|| TextUtils.equals(getItem(tag).getSubjectId(), "signUpActivity")){
						WebViewLauncher.of(mContextAct).setUrl(getItem(tag).getOperaActivityUrl()).startCommonActivity();
					}else{
					// 如果有新提交的班级，进行点击取消的
				 if(getItem(tag).isIfHasNewHomeworkCommit()){
					getItem(tag).setIfHasNewHomeworkCommit(false);
					notifyDataSetChanged();
				 }
				// umeng
				UMengUtils.onEvent(mContextAct, "homework_click_preview_33");
				Intent intent = new Intent();
				intent.setClass(mContextAct, CheckHomeworkActivity.class);
				intent.putExtra("homeworkId", getItem(tag).getId());
				mContextAct.startActivity(intent);
				}
				}
			});
		}else{
		viewHold.check_text.setText(mContextAct.getResources().getString(R.string.check_homework));	
		// When submissions are not enabled, the check area and unsubmitted count are hidden but
		// the dotted line stays.
		boolean ifOpenCommit = item.isIfOpenCommit();
		// 是否开启了提交作业功能
		if(ifOpenCommit){
			viewHold.checkHomeWork.setVisibility(View.VISIBLE);
			viewHold.dottedLine.setVisibility(View.VISIBLE);
			viewHold.unsubmitTv.setVisibility(View.VISIBLE);
			//处理未提交显示字样
		   int unCommitCount = item.getUnCommitCount();
			  // 未提交
			viewHold.unsubmitTv.setText(mContextAct.getString(R.string.message_notice_unsubmit) +unCommitCount);
			// A zero count disables the label and sets no new listener. A listener left over from
			// a recycled row does not fire while the label is disabled.
			if(unCommitCount == 0){
				viewHold.unsubmitTv.setEnabled(false);
				viewHold.unsubmitTv.setBackgroundColor(mContextAct.getResources().getColor(R.color.divider_list));
			}else{
				viewHold.unsubmitTv.setEnabled(true);
				viewHold.unsubmitTv.setBackgroundColor(mContextAct.getResources().getColor(R.color.no_submit));
				
				viewHold.unsubmitTv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						checkNoSubmitPeople(item);
					}
				});
			}
			// 红点处理
			if(item.isIfHasNewHomeworkCommit()){
				// The red point marks new submissions. Opening the check page clears the flag and
				// rebinds the rows, which hides it.
				viewHold.redPoint.setVisibility(View.VISIBLE);
			}else{
				viewHold.redPoint.setVisibility(View.GONE);
			}
			// Clicking opens CheckHomeworkActivity for the tagged item, and first clears the
			// new-submission flag if it is set.
			viewHold.checkHomeWork.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int tag = (Integer) v.getTag();
					
					if(TextUtils.equals(getItem(tag).getSubjectId(), "operaActivity")
							|| TextUtils.equals(getItem(tag).getSubjectId(), "signUpActivity")){
						WebViewLauncher.of(mContextAct).setUrl(getItem(tag).getOperaActivityUrl()).startCommonActivity();
					}else{
					// 如果有新提交的班级，进行点击取消的
					 if(getItem(tag).isIfHasNewHomeworkCommit()){
						// Clears the flag on the item captured when the row was bound, then calls
						// notifyDataSetChanged so the red point disappears.
						item.setIfHasNewHomeworkCommit(false);
						notifyDataSetChanged();
					 }
					// umeng
					UMengUtils.onEvent(mContextAct, "homework_click_preview_33");
					Intent intent = new Intent();
					intent.setClass(mContextAct, CheckHomeworkActivity.class);
					intent.putExtra("homeworkId", getItem(tag).getId());
					mContextAct.startActivity(intent);
				  }
				}
			});
		}else{
			viewHold.checkHomeWork.setVisibility(View.GONE);
			viewHold.dottedLine.setVisibility(View.VISIBLE);
			viewHold.unsubmitTv.setVisibility(View.GONE);
		}
	  }
	}
	
	/**
	 * Opens the list of students who have not read the item, passing its id and unread count.
	 */
	private void checkNoReadPeople(HomeWorkItem item){
	    if(item != null){
	    	//umeng
			UMengUtils.onEvent(mContextAct, "homework_click_notread_33");
	    	String id = item.getId();
	    	Intent intent = new Intent();
	    	intent.putExtra("homeworkId", id);
	    	intent.putExtra("unreadCount", item.getUnreadCount() + "");
	    	checkPeople("no_read", intent);
	    }	
	}
	
	/**
	 * Opens the list of students who have not submitted, using the same screen as the unread list
	 * but with the type "no_submit".
	 */
	private void checkNoSubmitPeople(HomeWorkItem item){
	    if(item != null){
	    	//umeng
			UMengUtils.onEvent(mContextAct, "homework_click_notsub_33");
	    	String id = item.getId();
	    	Intent intent = new Intent();
	    	intent.putExtra("homeworkId", id);
	    	// The unsubmitted count is sent under the same "unreadCount" key that the unread case
	    	// uses, so the target screen reads one key for both types.
	    	intent.putExtra("unreadCount", item.getUnCommitCount() + "");
	    	checkPeople("no_submit", intent);
	    }	
	}
	
	/**
	 * Every call from this adapter passes a non-null intent. The type string tells
	 * HomeWorkUnReadActivity which list to show.
	 */
	private void checkPeople(String type ,Intent intent){
	    if(intent != null){
	      intent.setClass(mContextAct, HomeWorkUnReadActivity.class);
	      intent.putExtra("type", type);
	      mContextAct.startActivity(intent);
	      mContextAct.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	    }
	}
	
	 // 按照正则表达式进行筛选
	  private Matcher getMatcher(String patternString, String content) {
			// The pattern is compiled again on every call, which happens once per bound activity
			// row.
			Pattern pattern = Pattern.compile(patternString);
			Matcher matcher = pattern.matcher(content);
			return matcher;
	  }

	/**
	 * Caches the view lookups for one row. Each holder also owns the ListFileAdapter that is
	 * attached to its attachment list once, when the row is inflated.
	 */
	private class ViewHold {
		private View dottedLine;
		private RelativeLayout checkHomeWork;
		private TextView check_text;
		private TextView notice_title;
		private TextView contentView;
		private TextView detailView;
		private TextView notice_class;
		private ImageView noticeShare, notice_delect;
		private TextView homework_time;
		private MGridView mGridView;
		private TextView unreadTv;
		private ListFileAdapter commentAdapter;
		private CustomListView accList;
		private TextView accouNum;
		private LinearLayout accLin;
		private TextView readMoreTv;
		private View bottomLine,mLineTwo;
		private TextView unsubmitTv;
		private View redPoint;
	}
	
	/**
	 * Builds share parameters from the item, with source "teacher". The share dialog is created
	 * only on the first call and reused after that.
	 */
	private void share(final HomeWorkItem item){
		final ShareParameter parameter = new ShareParameter("teacher");
		String source = parameter.getSource();
		if(item != null){
			parameter.setUrl(item.getShareUrl());
			parameter.setTitle(item.getTitle());
			parameter.setContent(item.getContent());
			// The view image id is set to empty for every item shared here.
			parameter.setViewImgId("");
		}
		
		// 设置share to other 
		parameter.setShareToOtherListener(new ShareToOtherListener() {
			
			// For "share to other", starts HairGrowth for a result, passing the parameter's fields
			// in a bundle.
			@Override
			public void share() {
				Intent intent = new Intent(mContextAct, HairGrowth.class);
				intent.putExtra("type", "share_studentgrowth");
				Bundle bundle = new Bundle();
				bundle.putString("title", parameter.getTagName());
				bundle.putString("content", parameter.getContent());
				bundle.putString("imageId", parameter.getImageId());
				bundle.putString("viewImgId", parameter.getViewImgId());
				bundle.putString("imageUrl",parameter.getImgUrl());
				bundle.putString("tagId", parameter.getTagId());
				bundle.putString("regularContent", parameter.getRegularContent());
				intent.putExtra("bundle", bundle);
				mContextAct.startActivityForResult(intent, 4097);
			}
		});

		List<String> apps = new ArrayList<String>();
		// The app list and click listener are set only when the dialog is first created, so they
		// use the first shared item's parameters.
		if (share == null) {
			// The two cases differ only in order: student records put the HairGrowth entry and the
			// copy-URL entry first.
			if (!parameter.isStudentRecord()) {
				apps.add("weixinfriend");
				apps.add("weixincircle");
				apps.add("qqfriend");
				apps.add("qzone");
				apps.add("com.sina.weibo");
				apps.add("com.belneren.sdk.constants.copyUrl");
			} else {
				apps.add("com.belneren.sdk.constants.hairGrowth");
				apps.add("com.belneren.sdk.constants.copyUrl");
				apps.add("weixinfriend");
				apps.add("weixincircle");
				apps.add("qqfriend");
				apps.add("qzone");
				apps.add("com.sina.weibo");
			}

			share = new AndroidShare(mContextAct, apps, R.string.share_title);
			// Reports share clicks with the source and business id and type of the parameter
			// present when the dialog was created.
			share.setShareOnClickListener(new UMengShareStatisticsListener(mContextAct, source, parameter.getBussinesId(), parameter.getBussinessType()));
		}
		// 设置分享
		share.showShareDialog(parameter);
	
	}

}
