/*
 * Shows group members as avatar-and-name rows and loads photos through the shared AppImageLoader,
 * which the constructor configures. For group types "group_org" and "group_class", every list
 * entry is a member. For any other type, the last entry is a placeholder that shows an add icon
 * instead of a member. getView inflates each row once and reuses it through a holder kept in the
 * view tag.
 */
package com.belneren.mexueteacher.adapter.message;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.GroupMembers;
import com.belneren.mexueteacher.view.AppImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private FragmentActivity context;
	private List<GroupMembers> groupMembers;
	private AppImageLoader imageLoader;
	private String groupType = "";
	/**
	 * 构造器
	 */
	public GroupMemberAdapter(FragmentActivity context,
			List<GroupMembers> groupMembers,String groupType) {
		super();
		this.groupMembers = groupMembers;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.groupType = groupType;

		// Each new adapter builds a fresh configuration and passes it to init on the shared loader
		// instance.
		imageLoader = AppImageLoader.getInstance();
		// Images are cached in memory and on disk, follow their EXIF orientation, and decode as
		// RGB_565, at two bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Loads run at priority NORM_PRIORITY - 2 (5 - 2 = 3), and the newest request is served
		// first. Images decoded for the memory cache are limited to 480 by 800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.defaultDisplayImageOptions(options)
				.memoryCacheExtraOptions(480, 800)
				.build();
		AppImageLoader.getInstance().init(config);

	}

	/**
	 * 重写该方法，获取数据集个数
	 */
	@Override
	public int getCount() {
		return groupMembers.size();
	}

	/**
	 * 获取指定对象
	 */
	@Override
	public Object getItem(int position){
		return groupMembers.get(position);
	}

	/**
	 * 获取指定对象的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 重写getView方法，实现自定义ListView的数据呈现格式
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new GroupMemberViewHolder(this);
			convertView = inflater.inflate(R.layout.group_members_item, null);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.group_member_heart);
			viewHolder.name = (TextView)convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (GroupMemberViewHolder)convertView.getTag();
		}
		if(groupType.equals("group_org") || groupType.equals("group_class")){
			String photo_url = groupMembers.get(position).getPhotoUrl();
			imageLoader.displayImage(photo_url,viewHolder.avatar);
			viewHolder.name.setText(groupMembers.get(position).getTrueName());
		}else{
			// Example: with four entries, positions 0 to 2 show members and position 3 shows the
			// add icon.
			if(position < groupMembers.size() - 1){
				String photo_url = groupMembers.get(position).getPhotoUrl();
				imageLoader.displayImage(photo_url,viewHolder.avatar);
				viewHolder.name.setText(groupMembers.get(position).getTrueName());
			}else if(position == groupMembers.size() - 1){
				// The placeholder row shows the add icon, and its name text is cleared.
				viewHolder.avatar.setImageResource(R.drawable.group_add);
				viewHolder.name.setText("");
			}
		}
	    return convertView;
	}
	
}
