/*
 * Switches a screen between its content container and a placeholder view depending on network and
 * data state. Overloads exist for each container type, and Java picks among them by the argument's
 * declared type at compile time. The no-data and failure variants dismiss the shared ShowDialog
 * dialog before swapping views. The "have data" failure variants also show a toast and keep the
 * content visible.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.belneren.mexueteacher.view.CustomListView;

import me.maxwin.view.XListView;

/**
 * 无数据加载处理
 */
public class NoNetwork {
	
	/**
	 * 有网络
	 */
	public static void haveNetwork(ListView lv, View viewById){
		// The content and placeholder are always set to opposite visibilities, so exactly one of
		// them shows.
		lv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}

	/**
	 * 无网络，无数据
	 */
	public static void noNetworkNoData(ListView lv, View viewById){
		// Dismissing first keeps a loading dialog from staying on top of the placeholder.
		ShowDialog.dismissDialog();
		lv.setVisibility(View.GONE);
		viewById.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 网络异常，有数据
	 */
	public static void noNetworkHaveData(Context context, ListView lv, View viewById){
		// Existing items stay on screen; only the toast tells the user the refresh failed.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		lv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}
	
	/**
	 * 有网络
	 */
	public static void haveNetwork(XListView sv, View viewById){
		sv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}

	/**
	 * 无网络，无数据
	 */
	public static void noNetworkNoData(XListView sv, View viewById){
		// The XListView no-data variant does not stop refresh, unlike noNetworkHaveData below.
		ShowDialog.dismissDialog();
		sv.setVisibility(View.GONE);
		viewById.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 网络异常，有数据
	 */
	public static void noNetworkHaveData(Context context, XListView sv, View viewById){
		ShowDialog.dismissDialog();
		// Ends the pull-to-refresh state so the header does not keep spinning after the failure.
		sv.stopRefresh();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		sv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}

	/**
	 * 有网络
	 */
	public static void haveNetwork(ExpandableListView elv, View viewById){
		elv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}
	
	/**
	 * 无网络，无数据
	 */
	public static void noNetworkNoData(ExpandableListView elv, View viewById){
		// Hides the whole expandable list, groups included, in favour of the placeholder.
		ShowDialog.dismissDialog();
		elv.setVisibility(View.GONE);
		viewById.setVisibility(View.VISIBLE);
	}

	/**
	 * 网络异常，有数据
	 */
	public static void noNetworkHaveData(Context context, ExpandableListView elv, View viewById){
		ShowDialog.dismissDialog();
		// Same toast text as the other "have data" variants.
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		elv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}

	/**
	 * 有网络
	 */
	public static void haveNetwork(GridView gv, View viewById){
		gv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}
	
	/**
	 * 无网络，无数据
	 */
	public static void noNetworkNoData(GridView gv, View viewById){
		// Same order as the other no-data variants: dialog first, then grid hidden and placeholder
		// shown.
		ShowDialog.dismissDialog();
		gv.setVisibility(View.GONE);
		viewById.setVisibility(View.VISIBLE);
	}

	/**
	 * 网络异常，有数据
	 */
	public static void noNetworkHaveData(Context context, GridView gv, View viewById){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		gv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}
	
	//CustomListView
	
	/**
	 * 有网络
	 */
	public static void haveNetwork(CustomListView lv, View viewById){
		// Overloads for CustomListView mirror the ListView ones step for step.
		lv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}

	/**
	 * 无网络，无数据
	 */
	public static void noNetworkNoData(CustomListView lv, View viewById){
		ShowDialog.dismissDialog();
		lv.setVisibility(View.GONE);
		viewById.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 网络异常，有数据
	 */
	public static void noNetworkHaveData(Context context, CustomListView lv, View viewById){
		// Dismisses the dialog and keeps the list visible behind the toast.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
		lv.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}
	
	//WebView
	
	/**
	 * 有网络
	 */
	public static void haveNetwork(WebView webView, View viewById){
		// The WebView stays visible and the placeholder is hidden once the network is available.
		webView.setVisibility(View.VISIBLE);
		viewById.setVisibility(View.GONE);
	}

	/**
	 * 无网络，无数据
	 */
	public static void noNetworkNoData(WebView webView, View viewById){
		// On failure with nothing loaded, the page area is hidden and the placeholder shown.
		ShowDialog.dismissDialog();
		webView.setVisibility(View.GONE);
		viewById.setVisibility(View.VISIBLE);
	}
}
