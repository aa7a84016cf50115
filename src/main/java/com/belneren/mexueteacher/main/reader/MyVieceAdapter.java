/*
 * Binds a list of voice recordings to rows that look different in two modes: type "0" shows
 * published works with an activity link, creation time and review status, while any other type
 * shows drafts with an edit button. The owning screen fills and mutates the list returned by
 * getList and then calls notifyDataSetChanged; the adapter itself never loads data. Row taps open
 * web pages, and the edit button starts the publish screen for a result. The delete icon asks for
 * confirmation before passing the row position to the VoiceListener.
 */
package com.belneren.mexueteacher.main.reader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.publisher.activity.PublishAudioActivity;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.model.MyvoiceResult;
import com.belneren.sdk.view.NormalRemindDialog;

import java.util.ArrayList;

public class MyVieceAdapter extends BaseAdapter {

	/**
	 * Live backing list; getList hands out this same object, so callers that clear it or add to it
	 * must then call notifyDataSetChanged.
	 */
	private ArrayList<MyvoiceResult> list = new ArrayList<MyvoiceResult>();

	private Context context;

	private VoiceListener listener;

	/**
	 * Display mode: "0" means works and every other value is treated as drafts in getView; a
	 * change applies to every row at its next bind.
	 */
	private String type = "0";

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * context must be an Activity, because the edit button casts it to start PublishAudioActivity
	 * for a result.
	 */
	public MyVieceAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyvoiceResult getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final  ViewHolder v;
		if (convertView == null) {
			v = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myviece_item,
					null);
					
			v.tasklist_portrait = (ImageView) convertView
					.findViewById(R.id.tasklist_portrait);

			v.tasklist_delete = (ImageView) convertView
					.findViewById(R.id.tasklist_delete);

			v.myviece_title = (TextView) convertView
					.findViewById(R.id.myviece_title);

			v.myvoice_Layout = (LinearLayout) convertView
					.findViewById(R.id.myvoice_Layout);

			// 内容
			v.tasklist_portrait_title = (TextView) convertView
					.findViewById(R.id.tasklist_portrait_title);

			// 上边时间
			v.tasklist_portrait_time = (TextView) convertView
					.findViewById(R.id.tasklist_portrait_time);

			// 状态
			v.tasklist_portrait_modle = (TextView) convertView
					.findViewById(R.id.tasklist_portrait_modle);

			// 下边时间
			v.tasklist_bottom_time = (TextView) convertView
					.findViewById(R.id.tasklist_bottom_time);

			// 编辑草稿色
			v.tasklist_portrait_botton = (Button) convertView
					.findViewById(R.id.tasklist_portrait_botton);

			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		PicassoHelp.loadFImage4(context, list.get(position).getImgUrl(), v.tasklist_portrait);
		//图片上的时间

		v.tasklist_portrait_time.setText(" "+list.get(position).getDuration());


		/** 控件赋值 */
		if (type.equals("0")) { // 代表我的作品的

			// 编辑的布局删除，把状态的布局，显示出来
			v.tasklist_portrait_botton.setVisibility(View.GONE);

			// 状态的布局显示
			v.tasklist_portrait_modle.setVisibility(View.VISIBLE);

			// 显示活动
			v.myviece_title.setVisibility(View.VISIBLE);
			// 内容
			v.tasklist_portrait_title.setText(list.get(position).getTitle());

			// 有活动就给参与的活动赋值并显示出来 标题
			if (!TextUtils.isEmpty((list.get(position).getActivityName()))) {

				v.myviece_title.setVisibility(View.VISIBLE);

				// A non-empty activity name is shown with a trailing arrow marker and can be
				// tapped to open the activity page; with no name the title view is hidden.
				v.myviece_title.setText(list.get(position).getActivityName()
						+ "  >");

			} else {
				v.myviece_title.setVisibility(View.GONE);
				v.myviece_title.setText(list.get(position).getActivityName());

			}

			v.tasklist_bottom_time
					.setText(list.get(position).getCreateTime());

			// Maps status codes to review labels: -1 clears the text, and 0, 1 and 2 are pending,
			// approved and rejected; any other code leaves the label text as it was.
			switch (list.get(position).getStatus()) {
			case -1:
				v.tasklist_portrait_modle.setText("");
				break;
			case 0:
				v.tasklist_portrait_modle.setText("待审核");
				break;
			case 1:
				v.tasklist_portrait_modle.setText("审核通过");
				break;
			case 2:
				v.tasklist_portrait_modle.setText("审核不通过");
				break;
			default:
				break;
			}

		} else { // 代表草稿箱的

			// Drafts hide the status and activity views, and the draft title falls back to a
			// placeholder when empty.
			v.tasklist_portrait_modle.setVisibility(View.GONE);
			v.myviece_title.setVisibility(View.GONE);

			// 显示标题，没有标题时显示未命名
			if (!TextUtils.isEmpty(list.get(position).getTitle())) {
				v.tasklist_portrait_title.setText(list.get(position)
						.getTitle());
			} else {
				v.tasklist_portrait_title.setText("未命名");
			}

			// 草稿箱显示编辑按钮
			v.tasklist_portrait_botton.setVisibility(View.VISIBLE);

		}

		// 标题点击的时候
		v.myviece_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the activity page URL of the row whose position this bind captured.
				WebViewLauncher.of(context)
				.setUrl(list.get(position)
						.getActivityH5URL())
						.startCommonActivity();
				
			}
		});

		// 点击整个布局的时候
		v.myvoice_Layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the whole row opens the recording's own web page.
				WebViewLauncher.of(context)
				.setUrl(list.get(position)
						.getRecordH5URL())
						.startCommonActivity();
			}
		});

		// 草稿箱编辑
		v.tasklist_portrait_botton.setOnClickListener(new OnClickListener() {

			// Uses request code 4105, the same one the record button in MyVoiceActivity uses, so
			// both returns reach the same onActivityResult branch.
			@Override
			public void onClick(View v) {
				// 草稿箱编辑跳转
				((Activity) context)
				.startActivityForResult(PublishAudioActivity
				        .getIntent(context, list.get(position)), 4105);
			}
		});

		// 删除的处理
		v.tasklist_delete.setTag(position);

		// The position travels through the view's tag and is read back on click, so the click
		// reports the position the row was last bound to.
		v.tasklist_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				int tag = (Integer) v.getTag();
				showRemindDialog(tag);
			}
		});

		return convertView;
	}

	/**
	 * 删除的提示
	 * @param delitem
	 */
	private void showRemindDialog(final int delitem) {
		// Only the confirm button forwards the position; any other view id falls through, and with
		// no listener set nothing is deleted.
		NormalRemindDialog dialog = new NormalRemindDialog(context, "是否删除该条声音？", "",
				"删除", "取消", new NormalRemindDialog.OnNormalRemindListener() {

					@Override
					public void onRemind(View view) {
						switch (view.getId()) {
						case R.id.sure_btn:
							if (null != listener) {
								listener.deleteVoice(delitem);
							}
							break;
						}
					}
				});
		dialog.show();
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private static class ViewHolder {
		private ImageView tasklist_portrait;

		private ImageView tasklist_delete;

		private TextView myviece_title;

		private LinearLayout myvoice_Layout;

		// 内容
		private TextView tasklist_portrait_title;

		// 时间
		private TextView tasklist_portrait_time;

		// 状态
		private TextView tasklist_portrait_modle;

		// 下边时间
		private TextView tasklist_bottom_time;

		// 编辑草稿色
		private Button tasklist_portrait_botton;

	}

	public ArrayList<MyvoiceResult> getList() {
		return list;
	}

	/**
	 * Replaces the backing list reference; later getList calls return the new list.
	 */
	public void setList(ArrayList<MyvoiceResult> list) {
		this.list = list;
	}

	public void setVoiceListener(VoiceListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the screen that owns the adapter; the deleteVoice argument is the row
	 * position taken from the delete icon's tag.
	 */
	public static interface VoiceListener {

		public void deleteVoice(int keyId);
	}

}
