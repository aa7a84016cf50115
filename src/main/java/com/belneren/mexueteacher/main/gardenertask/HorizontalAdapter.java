/*
 * Feeds an AdapterView from a caller-owned goods list, one inflated row per item. Each row shows
 * the goods picture, loaded through PicassoHelp, and the goods name.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskShppingBean;
import com.belneren.mexueteacher.util.PicassoHelp;

import java.util.ArrayList;

/**
 * The reward shop's goods in a horizontal row: picture and name of each.
 */
public class HorizontalAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is used directly, not copied. After changing it, notifyDataSetChanged()
	 * must be called. The list must not be null, because getCount() reads it.
	 */
	private ArrayList<TaskShppingBean.ResultBean.GoodsListBean> list;

	public HorizontalAdapter(Context context, ArrayList<TaskShppingBean.ResultBean.GoodsListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TaskShppingBean.ResultBean.GoodsListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the AdapterView offers no recycled row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.task_goods_item, parent, false);
		}
		TaskShppingBean.ResultBean.GoodsListBean goods = list.get(position);
		// The picture and name are reset on every bind, so a recycled row never keeps the previous
		// item's content.
		PicassoHelp.loadImage(context, goods.getGoodsImg(), (ImageView) convertView.findViewById(R.id.goods_img));
		((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getGoodsName());
		return convertView;
	}
}
