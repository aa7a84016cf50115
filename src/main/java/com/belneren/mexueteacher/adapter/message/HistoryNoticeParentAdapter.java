/*
 * Renders notice-history rows from a private copy of a TeaInformItem list. Each row shows sender
 * avatar, name, relative time and title, content that collapses behind a read-more link, an image
 * grid from getFiles(), and an attachment section from getFileDown() backed by a per-row
 * ListFileAdapter. setAdapter replaces the copy and refreshes the list. readMore measures the
 * content after layout and wires a link that opens ReceivedReadMoreActivity with the row's fields.
 */
package com.belneren.mexueteacher.adapter.message;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.ReceivedReadMoreActivity;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.messsage.TeaInformItem;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryNoticeParentAdapter extends BaseAdapter {
	
	private FragmentActivity context;
	private List<TeaInformItem> teaInformItem;
	/**
	 * Holds the image adapter and file list of whichever row was bound last; each bind overwrites
	 * both.
	 */
	private ListShowImage imageAdpapter;
	private List<FileModel> fileDate;
	private LayoutInflater inflater;
	/**
	 * Resource strings placed around the attachment count, read once in the constructor.
	 */
	private String mFileNum;
	private String mFirst;
	
	public HistoryNoticeParentAdapter(FragmentActivity context,
			List<TeaInformItem> teaInformItem) {
		this.context=context;
		initAdapterData(teaInformItem);
		inflater=LayoutInflater.from(this.context);
		mFirst = this.context.getResources().getString(R.string.accou_file_all);
		mFileNum = this.context.getResources().getString(R.string.accou_file_all_num);
	}
	@Override
	public int getCount() {
		int count = 0;
		// An empty list reports zero rows; the constructor always creates the list, so it is not
		// null here.
		if(teaInformItem == null || teaInformItem.isEmpty()){
			count=-0;
		}
		else{
			count = teaInformItem.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return teaInformItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHold viewHold;
		if(convertView==null){
			viewHold=new ViewHold();
			convertView=inflater.inflate(R.layout.history_notice_parent_item, null);
			viewHold.title=(TextView)convertView.findViewById(R.id.history_notice_item_p_title);
			viewHold.content=(TextView)convertView.findViewById(R.id.history_notice_item_p_content);
			viewHold.line=(LinearLayout)convertView.findViewById(R.id.history_notice_item_line);
			viewHold.notice_time=(TextView)convertView.findViewById(R.id.history_notice_item_p_time);
			viewHold.notice_user=(TextView)convertView.findViewById(R.id.history_notice_item_p_tea_name);
			viewHold.mGridView=(MGridView)convertView.findViewById(R.id.history_notice_item_p_pic);
			viewHold.avatar=(ImageView)convertView.findViewById(R.id.history_notice_item_p_head);
			viewHold.bottomLine=(View)convertView.findViewById(R.id.notice_bott_view);
			viewHold.mLineTwo=convertView.findViewById(R.id.notice_bott_view_two);
			viewHold.readMoreTv=(TextView)convertView.findViewById(R.id.tv_read_more);
			//附件
			viewHold.accLin  = (LinearLayout)convertView.findViewById(R.id.accou_background);
			viewHold.accouNum = (TextView)convertView.findViewById(R.id.account_num);
			viewHold.accList = (CustomListView)convertView.findViewById(R.id.account_list);
			// Each inflated row gets its own attachment adapter, created empty and refilled with
			// that row's files on every bind.
			viewHold.commentAdapter = new ListFileAdapter(context, null);
			viewHold.accList.setAdapter(viewHold.commentAdapter);
			convertView.setTag(viewHold);
		}else{
			viewHold=(ViewHold)convertView.getTag();
		}
		String time = DateUtil.friendlyTime(teaInformItem.get(position).getCreateTime());
		viewHold.line.setVisibility(View.VISIBLE);
		// The top separator is shown on every row except the first.
		if(position==0){
			viewHold.line.setVisibility(View.GONE);
		}
		// Reset before readMore runs, so a recycled row does not keep the link from its previous
		// item.
		viewHold.readMoreTv.setVisibility(View.GONE);
		viewHold.notice_time.setText(time);
		viewHold.notice_user.setText(teaInformItem.get(position).getSender());
		viewHold.title.setText(teaInformItem.get(position).getTitle());
		String content = teaInformItem.get(position).getContent();
		viewHold.content.setVisibility(View.VISIBLE);
		// Content that is empty or the literal text "null" hides the content view. Otherwise a
		// long press opens CopyPopWin with the text and returns false, so the event is not
		// consumed.
		if(!content.equals("")&&!content.equals("null")){
			viewHold.content.setText(content);
			final TextView copyView = viewHold.content;
			viewHold.content.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					new CopyPopWin(context, v, copyView.getText().toString());
					return false;
				}
			});
			
			readMore(position,viewHold);
		}else{
			viewHold.content.setVisibility(View.GONE);
		}
		
		fileDate=teaInformItem.get(position).getFiles();
		// The grid gets a new ListShowImage for each bound row that has files and is hidden when
		// there are none.
		if(fileDate!=null&&fileDate.size()!=0){
			viewHold.mGridView.setVisibility(View.VISIBLE);
			imageAdpapter=new ListShowImage(context, fileDate);
			viewHold.mGridView.setAdapter(imageAdpapter);
		}else{
			viewHold.mGridView.setVisibility(View.GONE);
		}
		
		String avatarUrl = UrlUtil.getCompleteUrl(teaInformItem.get(position).getPhotoUrl());
		
		PicassoHelp.loadImage(context, avatarUrl, viewHold.avatar);
		
		// The last row shows the second bottom view in place of the usual bottom line.
		int count=teaInformItem.size();
		if(position==count-1){
			viewHold.bottomLine.setVisibility(View.GONE);
			viewHold.mLineTwo.setVisibility(View.VISIBLE);
		}else{
			viewHold.bottomLine.setVisibility(View.VISIBLE);
			viewHold.mLineTwo.setVisibility(View.GONE);
		}
		
		//附件
		List<FileModel> fileDown = teaInformItem.get(position).getFileDown();
		// Example: three attachments give the text mFirst + "3" + mFileNum, and the row's adapter
		// gets those three files.
		if(fileDown.size() > 0){
			viewHold.accLin.setVisibility(View.VISIBLE);
			viewHold.accouNum.setText(mFirst + fileDown.size() + mFileNum);
			viewHold.commentAdapter.setAdapterData(fileDown);
		}
		else{
			viewHold.accLin.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Collapses long content and wires the read-more link. The line count is only known after
	 * layout, so the decision runs in a posted Runnable.
	 */
	private void readMore(final int position,ViewHold viewHold){
		final TextView textContentTv=viewHold.content;
		final TextView readMoreTv=viewHold.readMoreTv;
		// Starts at six lines with no ellipsis, so content of six lines or fewer shows in full.
		textContentTv.setMaxLines(6);
		textContentTv.setEllipsize(null);
		readMoreTv.setVisibility(View.GONE);
		// Posting defers the check until the view has been laid out, when getLineCount reflects
		// the real width.
		textContentTv.post(new Runnable() {
		    @Override
		    public void run() {
		        int lineCount = textContentTv.getLineCount();
		        // Example: eight laid-out lines become five with a trailing ellipsis and a visible
		        // link; six lines stay as they are with the link hidden.
		        if(lineCount>6){
		        	textContentTv.setMaxLines(5);
			        textContentTv.setEllipsize(TextUtils.TruncateAt.END);
			        readMoreTv.setVisibility(View.VISIBLE);
		        }else{
		        	textContentTv.setMaxLines(6);
		        	textContentTv.setEllipsize(null);
		        	readMoreTv.setVisibility(View.GONE);
		        }
		    }
		});
		
		// The click reads the item at click time and sends its photo URL, sender, relative time,
		// title and full content to the detail screen.
		readMoreTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ReceivedReadMoreActivity.class);
				String time = DateUtil.friendlyTime(teaInformItem.get(position).getCreateTime());
				intent.putExtra("photoUrl", teaInformItem.get(position).getPhotoUrl());
				intent.putExtra("name", teaInformItem.get(position).getSender());
				intent.putExtra("time", time);
				intent.putExtra("title", teaInformItem.get(position).getTitle());
				intent.putExtra("content", teaInformItem.get(position).getContent());
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				
			}
		});
		
		
	}
	/**
	 * Keeps the first ten characters of the string and throws StringIndexOutOfBoundsException if
	 * it is shorter.
	 */
	private String InterceptDate(String date){
		return date.substring(0, 10);
	}
	private class ViewHold{
		private TextView notice_time;
		private TextView notice_user;
		private TextView title;
		private TextView content;
		private MGridView mGridView;
		private LinearLayout line;
		private ImageView avatar;
		private View bottomLine;
		private View mLineTwo;
		private TextView readMoreTv;
		
		//附件
		private LinearLayout accLin;
		private TextView accouNum;
		private ListFileAdapter commentAdapter;
		private CustomListView accList;
	}
	
	/**
	 * Copies the caller's items into the adapter's own list. A null argument leaves the current
	 * contents, and any non-null list, even an empty one, replaces them.
	 */
	private void initAdapterData(List<TeaInformItem> teaInformItem) {
		if(this.teaInformItem == null)
			this.teaInformItem = new ArrayList<TeaInformItem>();
		if (teaInformItem != null && teaInformItem.size() >= 0){
			this.teaInformItem.clear();
			this.teaInformItem.addAll(teaInformItem);
		}
	}
	
	/**
	 * Replaces the rows and triggers a rebind.
	 */
	public void setAdapter(List<TeaInformItem> teaInformItem){
		initAdapterData(teaInformItem);
		notifyDataSetChanged();
	}
	
}
