/*
 * Shows comments as one coloured line each, plus clickable commenter and replied-to names. A
 * comment is either a plain comment or a reply. Data is copied into the adapter's own list by
 * initCommentAdapter, both in the constructor and through setAdapterData, so later edits to the
 * caller's list are not seen. An empty list still reports one row, which getView fills with the
 * layout_null placeholder. Clicking a name opens GrowUpTeacherHome for that person: mode "growth"
 * always does so, "personal" skips the current user's own id, and any other mode does nothing.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.model.growup.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private FragmentActivity context;
	private List<Comment> comment; 
	/**
	 * Selects the click behaviour ("growth" or "personal"); the click handlers call type.equals,
	 * so it must not be null.
	 */
	private String type = "";
	/**
	 * The current user's id, compared with commenter and replied-to ids in "personal" mode; it
	 * must not be null there.
	 */
	private String userId = "";
	private LayoutInflater inflater;
	/**
	 * Both resource strings are read once here and placed between the name parts of each line.
	 */
	private String reply;
	private String maohao;

	public CommentAdapter(FragmentActivity context, List<Comment> comment, String type, String userId) {
		this.context = context;
		// Runs before type and userId are assigned; it creates the internal list, so comment is
		// never null afterwards.
		initCommentAdapter(comment);
		this.type = type;
		this.userId = userId;
		inflater = LayoutInflater.from(this.context);
		reply = context.getResources().getString(R.string.reply);
		maohao = context.getResources().getString(R.string.maohao);
	}

	@Override
	public int getCount() {
		if(comment == null || comment.isEmpty()){
			// One row is still reported for an empty list, so the placeholder row can be shown.
			return 1;
		}
		return comment.size();
	}
	
	@Override
	public Object getItem(int position) {
		return comment.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The placeholder is inflated fresh on every call and carries no tag.
		if(comment.isEmpty()){
			convertView = inflater.inflate(R.layout.layout_null, parent, false);
			return convertView;
		}
		// A recycled view with no tag can only be the placeholder row, so it is dropped rather
		// than cast to ViewHold.
		if(null != convertView && convertView.getTag() == null){
			convertView = null;
		}
		final ViewHold holder;
		if(convertView == null){
			holder = new ViewHold();
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder.content = (TextView)convertView.findViewById(R.id.comment_content);
			holder.comment_name = (TextView)convertView.findViewById(R.id.comment_name);
			holder.reply_name = (TextView)convertView.findViewById(R.id.comment_reply_name);
			holder.reply_tv = (TextView) convertView.findViewById(R.id.comment_reply_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHold)convertView.getTag();
		}
		final Comment currentComment = comment.get(position);
			//内容  评论回复
			holder.comment_name.setVisibility(View.VISIBLE);
				// CommentType "1" marks a reply; null or any other value is treated as a plain
				// comment.
				if(currentComment.getCommentType() != null && currentComment.getCommentType().equals("1")){   //回复评论
					// The line is name + reply + replied-to name + maohao + content. The offsets
					// below assume the reply string is two characters. For name "Li" and
					// replied-to "Wang", 0–2 gets growth_more_people, 2–4 gets dark_grey, and 4–9
					// (the name plus one following character) gets growth_more_people again.
					String fullString = currentComment.getName()+reply + currentComment.getReplayName() + maohao+currentComment.getContent();
					SpannableString msp = new SpannableString(fullString);    
				    msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)), 0,
				    		currentComment.getName().length(),
				            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				    //颜色
				    msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_grey)), currentComment.getName().length(),currentComment.getName().length() + 2,
				    		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				    //颜色
				    msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)), currentComment.getName().length()+2, currentComment.getName().length()+2+currentComment.getReplayName().length()+1,
				            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				    holder.content.setText(msp);
				    holder.reply_name.setVisibility(View.VISIBLE);
				    holder.reply_tv.setVisibility(View.VISIBLE);
				    
				    holder.comment_name.setText(currentComment.getName());
				    holder.reply_name.setText(currentComment.getReplayName());
				    
				}else{
					//内容  评论
					String fullString = currentComment.getName()+maohao+currentComment.getContent();
					// For name "Li", characters 0–3 (the name plus the first character after it)
					// get the growth_more_people colour.
					SpannableString msp = new SpannableString(fullString);    
				    msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.growth_more_people)), 0,
				    		currentComment.getName().length()+1,
				            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
				    holder.content.setText(msp);
				    holder.reply_name.setVisibility(View.GONE);
				    holder.reply_tv.setVisibility(View.GONE);
				    
				    holder.comment_name.setText(currentComment.getName());
				}
		
		// The listener is set again on every bind, so a recycled row captures this position's
		// comment and not the one it showed earlier.
		holder.comment_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (type.equals("growth")) {
					Intent intent = new Intent();
					intent.setClass(context, GrowUpTeacherHome.class);
					intent.putExtra("publisher", currentComment.getName());
					intent.putExtra("userId", currentComment.getCommenterId());
					intent.putExtra("photoUrl", currentComment.getCommenterPhoto());
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(type.equals("personal")){
					// In "personal" mode, tapping one's own name opens nothing.
					if(!CommentAdapter.this.userId.equals(currentComment.getCommenterId())){
						Intent intent = new Intent();
						intent.setClass(context, GrowUpTeacherHome.class);
						intent.putExtra("publisher", currentComment.getName());
						intent.putExtra("userId", currentComment.getCommenterId());
						intent.putExtra("photoUrl", currentComment.getCommenterPhoto());
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
					
				}
			}
		});
		// Opens the replied-to person's page using the reply fields instead of the commenter
		// fields.
		holder.reply_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (type.equals("growth")) {
					Intent intent = new Intent();
					intent.setClass(context, GrowUpTeacherHome.class);
					intent.putExtra("publisher", currentComment.getReplayName());
					intent.putExtra("userId", currentComment.getReplayUserId());
					intent.putExtra("photoUrl", currentComment.getReplayPhoto());
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(type.equals("personal")){
					if(!CommentAdapter.this.userId.equals(currentComment.getReplayUserId())){
						Intent intent = new Intent();
						intent.setClass(context, GrowUpTeacherHome.class);
						intent.putExtra("publisher", currentComment.getReplayName());
						intent.putExtra("userId", currentComment.getReplayUserId());
						intent.putExtra("photoUrl", currentComment.getReplayPhoto());
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
					
				}
			}
		});
		
		
		return convertView;
	}
	
	private class ViewHold{
		private TextView comment_name,content,reply_name,reply_tv;
	}
	
	/**
	 * Replaces the adapter's contents with a copy of list and redraws.
	 */
	public void setAdapterData(List<Comment> list) {
		initCommentAdapter(list);
		notifyDataSetChanged();
	}

	/**
	 * 初始化数据 .
	 * 
	 */
	private void initCommentAdapter(List<Comment> list) {
		if (comment == null) {
			comment = new ArrayList<Comment>();
		}
		// size() is never negative, so any non-null list replaces the contents, and an empty one
		// clears them; null leaves the current contents unchanged.
		if (list != null && list.size() >= 0) {
			comment.clear();
			comment.addAll(list);
		}
	}
}
