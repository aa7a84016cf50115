/*
 * Shows a copy bubble centered above an anchor view, tints the anchor while the bubble is open,
 * and puts the trimmed text on the clipboard when the bubble is tapped. The constructor does all
 * the work: initView builds a separate inner PopupWindow and shows it at once, so this code never
 * shows the outer PopupWindow itself. The anchor goes back to transparent when the bubble closes,
 * whether through the copy tap or a touch outside.
 */
package com.belneren.mexueteacher.widge.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**用来复制通知主要内容*/
public class CopyPopWin extends PopupWindow{

	private Resources resources;

	private Activity context;

	private View popLayout;

	private PopupWindow popupWindow;

	public CopyPopWin(Activity context, View v ,String s) {
		super(context);
		this.context = context;
		resources = context.getResources();
		initView(context,v,s);
	}

	private void initView(final Activity context,final View v,final String content) {
		popLayout = LayoutInflater.from(context).inflate(R.layout.copy_pop_layout,null);
		TextView tv = (TextView) popLayout.findViewById(R.id.tv_copy);
		v.setBackgroundColor(resources.getColor(R.color.history_notice_line));

		//新建PopWindow窗口，参数为要显示布局文件和width和height
		popupWindow = new PopupWindow(popLayout,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		//设置窗口支持各种触摸事件，因为默认框是不获取焦点的，默认是没有办法点击的。
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);  //设置PopupWindow可获得焦点
		popupWindow.setOutsideTouchable(true);  //设置PopupWindow外部可触摸

		// 设置PopupWindow背景（这里使用透明的背景图片，不设置弹出窗无法响应返回键和其他控件的焦点）
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The layout is not attached yet, so it is measured with UNSPECIFIED specs to get its
		// natural size before placing it.
		popLayout.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// 获取自身的长宽高
		int popupWidth = popLayout.getMeasuredWidth();
		int popupHeight = popLayout.getMeasuredHeight();
		// 获取需要在其上方显示的控件的位置信息
		int[] location = new int[2];
		// x centers the bubble on the anchor, and y puts its bottom edge at the anchor's top: an
		// anchor at x 100 that is 200 wide, with a bubble 80 wide, gives x 160.
		v.getLocationOnScreen(location);
		//设置popwindow在控件上方居中显示
		popupWindow.showAtLocation(
				v,
				Gravity.NO_GRAVITY,
				(location[0] + v.getWidth() / 2) - popupWidth / 2,
				location[1] - popupHeight);

		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				//复制
				copy(content,context);
				popDismiss(v);
			}
		});

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {// popwindow消失监听方法
				v.setBackgroundColor(Color.TRANSPARENT);
			}
		});

	}
	/**复制*/
	@SuppressWarnings("deprecation")
	private void copy(String string, Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace is removed before the text is copied.
		cmb.setText(string.trim());
	}
	private void popDismiss(View v){
		popupWindow.dismiss();
		v.setBackgroundColor(Color.TRANSPARENT);
	}
}
