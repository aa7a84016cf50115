package com.belneren.mexueteacher.adapter.message;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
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
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.view.MexueUrlTextView;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeWorkNoticeTeacherAdapter extends BaseAdapter {
	private List<HomeWorkItem> homeWorkItem;
	private ListShowImage imageAdpapter;
	private HomeWorkNoticeTeacherActivity mContextAct;
	private Resources resources;
	private LayoutInflater inflater;
	private Dialog dialog;
	private int infoPosition;
	private String homeworkId;
	private GeneralMsg info;
	private AllClass_Adapter allClass_Adapter;
	private RequestManager rmInstance;
	private static final int HomeWorkTeacherDelete = ConstulInfo.ActionNet.HomeWorkTeacherDelete.ordinal();
	private List<FileModel> fileDate;
	private String mSomeClass;
	private String mFirst;
	private String mFileNum;


	public HomeWorkNoticeTeacherAdapter(HomeWorkNoticeTeacherActivity context, List<HomeWorkItem> homeWorkItem) {
		this.initAdapterData(homeWorkItem);
		mContextAct = context;
		resources = context.getResources();
		inflater = LayoutInflater.from(mContextAct);
		rmInstance = RequestManager.getInstance();
		mSomeClass = mContextAct.getResources().getString(R.string.notice_tea_some_class);
		mFirst = mContextAct.getResources().getString(R.string.accou_file_all);
		mFileNum = mContextAct.getResources().getString(R.string.accou_file_all_num);
	}

	private void initAdapterData(List<HomeWorkItem> homeWorkItem2) {
		if (this.homeWorkItem == null) {
			this.homeWorkItem = new ArrayList<HomeWorkItem>();
		}
		if (homeWorkItem2 != null && homeWorkItem2.size() >= 0) {
			this.homeWorkItem.clear();
			this.homeWorkItem.addAll(homeWorkItem2);
		}
	}

	public void setAdapter(List<HomeWorkItem> teaInformItem) {
		this.initAdapterData(teaInformItem);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (homeWorkItem != null && !homeWorkItem.isEmpty()) {
			count = homeWorkItem.size();
		}
		return count;
	}

	@Override
	public HomeWorkItem getItem(int position) {
		return homeWorkItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HomeWorkItem item = getItem(position);

		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.history_notice_item, parent, false);
			viewHold.notice_title = (TextView) convertView.findViewById(R.id.history_notice_item_title);
			viewHold.notice_content = (MexueUrlTextView) convertView.findViewById(R.id.history_notice_item_content);
			viewHold.notice_class = (TextView) convertView.findViewById(R.id.history_notice_item_className);
			viewHold.notice_delect = (ImageView) convertView.findViewById(R.id.history_notice_item_delect);
			viewHold.homework_time = (TextView) convertView.findViewById(R.id.history_notice_item_time);
			viewHold.mGridView = (MGridView) convertView.findViewById(R.id.history_notice_item_pic);
			viewHold.bottomLine = convertView.findViewById(R.id.notice_bott_view);
			viewHold.mLineTwo = convertView.findViewById(R.id.notice_bott_view_two);
			viewHold.unreadTv = (TextView) convertView.findViewById(R.id.history_notice_item_unread_num);
			viewHold.readMoreTv = (TextView)convertView.findViewById(R.id.tv_read_more);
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

		}else {
			viewHold = (ViewHold) convertView.getTag();
		}


		viewHold.notice_content.setHW(true);

		viewHold.check_text.setTag(position);
		viewHold.checkHomeWork.setTag(position);
		viewHold.readMoreTv.setTag(position);

		handleCheckHomeWork(item, viewHold);
		
		viewHold.readMoreTv.setVisibility(View.GONE);
		
		viewHold.notice_title.setText(item.getTitle());
		String content = item.getContent();
		viewHold.notice_content.setVisibility(View.VISIBLE);
		if (content.equals("") || content.equals("null")) {
			viewHold.notice_content.setVisibility(View.GONE);
		}else {
			viewHold.notice_content.setText(content);
			final TextView copyView = viewHold.notice_content;
			viewHold.notice_content.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					new CopyPopWin(mContextAct, v,copyView.getText().toString());
					return false;
				}
			});
			readMore(position, viewHold);
		}

		String time = DateUtil.friendlyTime(item.getCreateTime());
		viewHold.homework_time.setText(time);

		final List<String> className = item.getClass_name();
		if (className != null) {
			viewHold.notice_class.setVisibility(View.VISIBLE);
			if (className.size() <= 3) {
				String newClassName = "";
				for (int i = 0; i < className.size(); i++) {
					newClassName = newClassName + className.get(i) + ",";
				}
				if (newClassName.length() > 0) {
					newClassName = newClassName.substring(0, newClassName.length() - 1);
				}

				viewHold.notice_class.setText(newClassName);
				viewHold.notice_class.setOnClickListener(null);
			}else {
				viewHold.notice_class.setText(mSomeClass);
				viewHold.notice_class.setOnClickListener(new OnClickListener() {

					public void onClick(View view) {
						View diaView = View.inflate(mContextAct, R.layout.show_class_list, null);
						dialog = new Dialog(mContextAct, R.style.dialog);
						dialog.setContentView(diaView);
						dialog.show();
						ListView listView = (ListView) diaView.findViewById(R.id.show_class_listview);
						allClass_Adapter = new AllClass_Adapter(mContextAct, className);
						listView.setAdapter(allClass_Adapter);
						diaView.findViewById(R.id.show_class_cancel).setOnClickListener(new OnClickListener() {
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
					}
				});
			}
		}else {
			viewHold.notice_class.setVisibility(View.INVISIBLE);
		}
		viewHold.notice_delect.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				View diaView = View.inflate(mContextAct, R.layout.notice_delect_dialog, null);
				dialog = new Dialog(mContextAct, R.style.dialog);
				dialog.setContentView(diaView);
				dialog.show();
				diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
						infoPosition = position;
						homeworkId = item.getId();
						volleyRemoveInfo();
						UMengUtils.onEvent(mContextAct, "homework_click_delete_33");
					}
				});
			}

		});

		// 作业附件
		fileDate = item.getFiles();

		if (fileDate != null && fileDate.size() != 0) {
			viewHold.mGridView.setVisibility(View.VISIBLE);
			imageAdpapter = new ListShowImage(mContextAct, fileDate);
			viewHold.mGridView.setAdapter(imageAdpapter);

		} else {
			viewHold.mGridView.setVisibility(View.GONE);
		}

            // 判断是否显示线条
            int count = this.homeWorkItem.size();
            if (position == count - 1) {
                viewHold.bottomLine.setVisibility(View.GONE);
                viewHold.mLineTwo.setVisibility(View.VISIBLE);
            } else {
                viewHold.bottomLine.setVisibility(View.VISIBLE);
                viewHold.mLineTwo.setVisibility(View.GONE);
            }
            if (TextUtils.equals(item.getSubjectId(), "operaActivity") ||
                    TextUtils.equals(item.getSubjectId(), "signUpActivity")) {
                viewHold.unreadTv.setVisibility(View.INVISIBLE);
            } else {
                viewHold.unreadTv.setVisibility(View.VISIBLE);
                int unReadCount = item.getUnreadCount();
                if (unReadCount == 0) {
                    viewHold.unreadTv.setEnabled(false);
                    viewHold.unreadTv.setBackgroundColor(mContextAct.getResources().getColor(R.color.divider_list));
                } else {
                    viewHold.unreadTv.setBackgroundColor(mContextAct.getResources().getColor(R.color.main_content));
                    viewHold.unreadTv.setEnabled(true);
                }

                viewHold.unreadTv.setText(resources.getString(R.string.notice_tea_unread) + unReadCount);
                viewHold.unreadTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkNoReadPeople(item);
                    }
                });
            }

		List<FileModel> fileDown = item.getFileDown();

		if (fileDown != null && fileDown.size() > 0) {
			viewHold.accLin.setVisibility(View.VISIBLE);
			viewHold.accouNum.setText(mFirst + fileDown.size() + mFileNum);
			viewHold.commentAdapter.setAdapterData(fileDown);
		}else {
			viewHold.accLin.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 内容超过5行时折叠并显示“阅读更多”
	 */
	private void readMore(final int position, ViewHold viewHold) {
		HomeWorkItem item = homeWorkItem.get(position);
		final TextView textContentTv = viewHold.notice_content;
		final TextView textReadMoreTv = viewHold.readMoreTv;
		textContentTv.setEllipsize(null);

		textReadMoreTv.setVisibility(View.GONE);

		// 根据TextView的行数是否大于5来设置阅读更多的默认值
		textContentTv.post(new Runnable() {

			@Override
			public void run() {
				if (textContentTv.getLineCount() > 5) {
					textContentTv.setEllipsize(TextUtils.TruncateAt.END);
					textReadMoreTv.setVisibility(View.VISIBLE);
				}else {
					textContentTv.setEllipsize(null);
					textReadMoreTv.setVisibility(View.GONE);
				}

			}
		});

		textReadMoreTv.setOnClickListener(new OnClickListener() {
@Override
public void onClick(View v) {
	int tag = (Integer) v.getTag();
	Intent intent = new Intent(mContextAct, SentReadMoreActivity.class);
	String time = DateUtil.friendlyTime(getItem(tag).getCreateTime());
	intent.putExtra("title", getItem(tag).getTitle());
	intent.putExtra("time", time);
	intent.putStringArrayListExtra("className", (ArrayList<String>)getItem(tag).getClass_name());
	intent.putExtra("SentReadMoreActivity.From",0);
	intent.putExtra("content", getItem(tag).getContent());
	mContextAct.startActivity(intent);
	mContextAct.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
}
		});
	}

	private RequestListener requestListener = new RequestListener() {
		public void onSuccess(String value, Map<String, String> map, String url, int actionId) {

			Gson gson = new Gson();
			StringReader sr = new StringReader(value);
			JsonReader jsonReader = new JsonReader(sr);
			if (actionId == HomeWorkTeacherDelete) {
				if (value != null) {
					info = gson.fromJson(jsonReader, GeneralMsg.class);
					deleGrowSuccess();
				} else {
					messageFail();
				}
			}
		}

		public void onRequest() {
		}

		public void onError(String value, String url, int actionId) {
			if (actionId == HomeWorkTeacherDelete) {
				messageFail();
			}
		}

	};

	private void volleyRemoveInfo() {

		String tokensp = ConstulTokenUserid.getToken(mContextAct);
		String userIdsp = ConstulTokenUserid.getUserId(mContextAct);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "removeHomework");
		params.put("homeworkId", homeworkId);
		rmInstance.post(ConstulInfo.URL_API + "homework", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				HomeWorkTeacherDelete);

	}

	/**
	 * 删除成功
	 */
	private void deleGrowSuccess() {
		if (info != null) {
			if (info.getSuccess().equals("true")) {
				MixpanelUtil.MixpanelHomeIncrement(mContextAct,-1,0);
				if (!homeWorkItem.isEmpty() && infoPosition < homeWorkItem.size()) {
					homeWorkItem.remove(infoPosition);
				}
				StaticClass.showToast2(mContextAct, info.getMsg());
				HomeWorkNoticeTeacherAdapter.this.notifyDataSetChanged();
				mContextAct.isShowNoData();
			} else {
				StaticClass.showToast2(mContextAct, info.getMsg());
			}
		} else {
			messageFail();
		}
	}

	private void messageFail() {
		StaticClass.showToast2(mContextAct, "网络连接异常，请稍后重试");
	}
	
	private void handleCheckHomeWork(final HomeWorkItem item, ViewHold viewHold) {
		if (TextUtils.equals(item.getSubjectId(), "operaActivity") ||
                TextUtils.equals(item.getSubjectId(), "signUpActivity")) {
			viewHold.dottedLine.setVisibility(View.GONE);
			viewHold.unsubmitTv.setVisibility(View.GONE);
			viewHold.redPoint.setVisibility(View.INVISIBLE);
			viewHold.checkHomeWork.setVisibility(View.VISIBLE);//查看情况改成可见
			viewHold.check_text.setText("查看本班参与情况");
			viewHold.check_text.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					int tag = (Integer) v.getTag();
					if (TextUtils.equals(getItem(tag).getSubjectId(), "operaActivity") ||
							TextUtils.equals(getItem(tag).getSubjectId(), "signUpActivity")) {
						WebViewLauncher.of(mContextAct).setUrl(getItem(tag).getOperaActivityUrl()).startCommonActivity();
					} else {

						if (getItem(tag).isIfHasNewHomeworkCommit()){
							getItem(tag).setIfHasNewHomeworkCommit(false);
							notifyDataSetChanged();
						}
						UMengUtils.onEvent(mContextAct, "homework_click_preview_33");
						Intent intent = new Intent();
						intent.setClass(mContextAct, CheckHomeworkActivity.class);
						intent.putExtra("homeworkId", getItem(tag).getId());
						mContextAct.startActivity(intent);
					}
				}
			});
		}else {
			viewHold.check_text.setText(mContextAct.getResources().getString(R.string.check_homework));
			boolean ifOpenCommit = item.isIfOpenCommit();
			if (ifOpenCommit) {
				viewHold.checkHomeWork.setVisibility(View.VISIBLE);
				viewHold.dottedLine.setVisibility(View.VISIBLE);
				viewHold.unsubmitTv.setVisibility(View.VISIBLE);
				int unCommitCount = item.getUnCommitCount();
				viewHold.unsubmitTv.setText( mContextAct.getString(R.string.message_notice_unsubmit) +unCommitCount);
				if (unCommitCount == 0) {
					viewHold.unsubmitTv.setEnabled(false);
					viewHold.unsubmitTv.setBackgroundColor(mContextAct.getResources().getColor(R.color.divider_list));
				} else {
					viewHold.unsubmitTv.setEnabled(true);
					viewHold.unsubmitTv.setBackgroundColor(mContextAct.getResources().getColor(R.color.no_submit));
					viewHold.unsubmitTv.setOnClickListener(new OnClickListener() {


						@Override
						public void onClick(final View v) {
							checkNoSubmitPeople(item);
						}
					});
				}

				if (item.isIfHasNewHomeworkCommit()) {
					viewHold.redPoint.setVisibility(View.VISIBLE);
				} else {
					viewHold.redPoint.setVisibility(View.GONE);
				}

				viewHold.checkHomeWork.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						int tag = (Integer) v.getTag();
						if (TextUtils.equals(getItem(tag).getSubjectId(), "operaActivity") ||
								TextUtils.equals(getItem(tag).getSubjectId(), "signUpActivity")) {
							WebViewLauncher.of(mContextAct).setUrl(getItem(tag).getOperaActivityUrl()).startCommonActivity();
						} else {

							if (getItem(tag).isIfHasNewHomeworkCommit()){
								item.setIfHasNewHomeworkCommit(false);
								notifyDataSetChanged();
							}
							UMengUtils.onEvent(mContextAct,"homework_click_preview_33");
							Intent intent = new Intent();
							intent.setClass(mContextAct, CheckHomeworkActivity.class);
							intent.putExtra("homeworkId", getItem(tag).getId());
							mContextAct.startActivity(intent);
						}
					}
				});
			}else {
				viewHold.checkHomeWork.setVisibility(View.GONE);
				viewHold.dottedLine.setVisibility(View.GONE);
				viewHold.unsubmitTv.setVisibility(View.GONE);
			}

		}

	}

	private static class ViewHold {
		private TextView notice_title;
		private MexueUrlTextView notice_content;
		private TextView notice_class;
		private ImageView notice_delect;
		private TextView homework_time;
		private MGridView mGridView;
		private TextView accouNum;
		private CustomListView accList;
		private LinearLayout accLin;
		private View bottomLine;
		private View mLineTwo;
		private ListFileAdapter commentAdapter;
		private RelativeLayout checkHomeWork;
		private TextView unreadTv;
		private TextView check_text;
		private View	redPoint;
		private View dottedLine;
		private TextView unsubmitTv;
		private TextView readMoreTv;
	}

	/**
	 * 获取未阅读人员
	 */
	private void checkNoReadPeople(HomeWorkItem item) {
		if (item != null) {
			UMengUtils.onEvent(mContextAct, "homework_click_notread_33");
			String id = item.getId();
			Intent intent = new Intent();
			intent.putExtra("homeworkId", id);
			intent.putExtra("unreadCount", item.getUnreadCount()+"");
			checkPeople("no_read", intent);
		}
	}

	/**
	 * 获取未提交人员
	 */
	private void checkNoSubmitPeople(HomeWorkItem item) {
		if (item != null) {
			UMengUtils.onEvent(mContextAct, "homework_click_notsub_33");
			String id = item.getId();
			Intent intent = new Intent();
			intent.putExtra("homeworkId", id);
			intent.putExtra("unreadCount", item.getUnCommitCount()+"");
			checkPeople("no_submit", intent);
		}
	}

	/**
	 * 打开对应类型（未阅读/未提交）的人员列表
	 */
	private void checkPeople(String type, Intent intent) {
		if (intent != null) {
			intent.setClass(mContextAct, HomeWorkUnReadActivity.class);
			intent.putExtra("type", type);
			mContextAct.startActivity(intent);
			mContextAct.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
}
