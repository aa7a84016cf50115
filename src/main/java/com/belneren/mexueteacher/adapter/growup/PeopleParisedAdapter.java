/*
 * Lists the people who praised an entry, each row showing an avatar and the person's name. The
 * avatar address joins the photopix prefix given at construction, a slash and the person's photo
 * path. That string goes through UrlUtil.getCompleteUrl and is then handed with the row's
 * ImageView to PicassoHelp.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.PraisePeople;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;

import java.util.List;

public class PeopleParisedAdapter extends BaseAdapter {
	private Context context;
	private List < PraisePeople > praisePeoples;
	private LayoutInflater inflater;
    /**
     * Prefix put in front of each photo path: for prefix "a" and photo "b.jpg", the string passed
     * to UrlUtil is "a/b.jpg".
     */
    private String photopix;
    
	public PeopleParisedAdapter(Context context,List < PraisePeople > praisePeoples,String photopix) {
		this.context = context;
		this.praisePeoples = praisePeoples;
		this.photopix=photopix;
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The list is read directly, so it must be non-null.
		return praisePeoples.size();
	}

	@Override
	public Object getItem(int position) {
		return praisePeoples.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView=inflater.inflate(R.layout.people_praised_item, null);
			viewHold.avatar=(ImageView) convertView.findViewById(R.id.people_praised_avatars);
			viewHold.relation=(TextView) convertView.findViewById(R.id.people_praised_relation);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		
		String avatar=UrlUtil.getCompleteUrl(photopix+"/"+praisePeoples.get(position).getPhotoUrl());
		PicassoHelp.loadImage(context,avatar,viewHold.avatar);
		// The person's name fills the view held as relation.
		String relation=praisePeoples.get(position).getName();
		viewHold.relation.setText(relation);
		
		return convertView;
	}
	private class ViewHold{
		private ImageView avatar;
		private TextView relation;
	}
}
