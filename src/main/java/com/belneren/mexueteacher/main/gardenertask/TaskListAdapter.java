/*
 * Backs a list of tasks. Each row shows the task's icon, title, description, reward value and a
 * done/total count with a ProgressT bar, and its header takes the task's colour when one is given.
 * Rows are reused through a ViewHolder stored in the view's tag, so every getView call resets each
 * state it touches and rebinds both click listeners to the current task. Tapping the header of a
 * task that has an explanation opens a centred popup with a web page. The row's button opens the
 * screen matching the task's action code.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.activity.homework.HomeWorkNoticeTeacherActivity;
import com.belneren.mexueteacher.activity.message.HistoryNoticeActivity;
import com.belneren.mexueteacher.activity.setting.evaluate.EvaluateGradeActivity;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskRenwuBean;
import com.belneren.mexueteacher.mmath.MmathHomeworkList;
import com.belneren.mexueteacher.util.PicassoHelp;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
    private Context context;
    private List<TaskRenwuBean.ResultBean.TaskListBean> list;
    /**
     * Holds the most recently created popup; the close button in initview dismisses whatever this
     * field holds when tapped.
     */
    private PopupWindow popupWindow;
    /**
     * Scratch drawable for row and popup backgrounds; a new one is created on each use.
     */
    private GradientDrawable gd;

    public TaskListAdapter(Context context, List<TaskRenwuBean.ResultBean.TaskListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }


    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating without a parent drops the layout root's own layout params; this runs only
            // when there is no recycled row to reuse.
            view = LayoutInflater.from(context).inflate(R.layout.task_item, null);
            viewHolder.topLine = view.findViewById(R.id.top_line);
            viewHolder.tasklist_renwu1 = (ImageView) view.findViewById(R.id.tasklist_renwu1);
            viewHolder.tasklist_renwu = (LinearLayout) view.findViewById(R.id.tasklist_renwu);
            // Captured once per inflated row, so a reused row whose task has no colour can get the
            // layout's default back instead of keeping another task's colour.
            viewHolder.tasklist_renwuBackground = viewHolder.tasklist_renwu.getBackground();
            viewHolder.tasklist_renwu2 = (TextView) view.findViewById(R.id.tasklist_renwu2);
            viewHolder.tasklist_floot = (TextView) view.findViewById(R.id.tasklist_floot);
            viewHolder.tasklist_floot2 = (TextView) view.findViewById(R.id.tasklist_floot2);
            viewHolder.tasklist_jindu = (TextView) view.findViewById(R.id.tasklist_jindu);
            viewHolder.tasklist_qinglao = (TextView) view.findViewById(R.id.tasklist_qinglao);
            viewHolder.tasklist_jindu2 = (ProgressT) view.findViewById(R.id.tasklist_jindu2);
            viewHolder.tasklist_button = (Button) view.findViewById(R.id.tasklist_button);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final TaskRenwuBean.ResultBean.TaskListBean bean = list.get(position);
        // Both branches are needed because a reused row may carry the other visibility.
        if (list.get(position).isShowExplain()) {
            viewHolder.tasklist_renwu2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tasklist_renwu2.setVisibility(View.GONE);
        }

        PicassoHelp.updateHeader(context, bean.getActionIcon(), viewHolder.tasklist_renwu1);
        // actionColor is hex without the '#'; Color.parseColor throws IllegalArgumentException on
        // text it cannot read. The radii pairs go top-left, top-right, bottom-right, bottom-left,
        // so only the left corners get a 19 px curve.
        if (!TextUtils.isEmpty(bean.getActionColor())) {
            gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#" + bean.getActionColor()));
            gd.setCornerRadii(new float[]{19, 19, 0, 0, 0, 0, 19, 19});
            viewHolder.tasklist_renwu.setBackground(gd);
        } else {
            viewHolder.tasklist_renwu.setBackground(viewHolder.tasklist_renwuBackground);
        }

        // The click re-reads list.get(position) to decide, while the popup content comes from the
        // bean captured when the row was bound.
        viewHolder.tasklist_renwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).isShowExplain()) {
                    final View contentView = LayoutInflater.from(context).inflate(R.layout.task_popup, null);
                    // A new popup is built for each tap; initview fills its views only after it
                    // has been shown.
                    popupWindow = new PopupWindow(contentView);
                    popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                    popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    initview(contentView, bean);
                }
            }
        });

        viewHolder.tasklist_floot.setText(bean.getActionTitle());
        viewHolder.tasklist_floot2.setText(bean.getActionDesc());
        // The done/total pair appears both as text (2 of 5 gives "2/5") and as the bar's fill.
        viewHolder.tasklist_qinglao.setText("勤劳值  +" + bean.getGiveActivity());
        viewHolder.tasklist_jindu.setText(bean.getDoActionCount() + "/" + bean.getActionCount());
        viewHolder.tasklist_jindu2.setManlenth(context, bean.getDoActionCount(), bean.getActionCount());
        // The action code must be non-null: both this equals and the switch below throw
        // NullPointerException on null.
        if (bean.getActionCode().equals("click_ads")) {
            viewHolder.tasklist_button.setVisibility(View.GONE);
        } else {
            viewHolder.tasklist_button.setVisibility(View.VISIBLE);
        }

        viewHolder.tasklist_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The five feedback codes all open TaskRenwuActivity with the task id, each other
                // known code opens its own screen, and unknown codes do nothing.
                switch (bean.getActionCode()) {
                    case "give_flower":// 赠花
                        startActivity(EvaluateGradeActivity.class);
                        break;
                    case "give_homework_feedback":// 布置作业并收到回馈
                    case "give_growth_feedback"://布置成长并收到回馈
                    case "give_flower_feedback":// 赠花并收到回馈
                    case "give_mili_math_feedback":// 米力数学并收到回馈
                    case "give_notice_feedback":// 发通知并收到回馈
                        context.startActivity(TaskRenwuActivity.getIntent(context, bean.getTaskId()));
                        break;
                    case "give_notice":// 发通知
                        startActivity(HistoryNoticeActivity.class);
                        break;
                    case "give_homework":// 布置作业
                        startActivity(HomeWorkNoticeTeacherActivity.class);
                        break;
                    case "give_growth":// 布置成长
                        // Opens the image picker with the extras it reads for mode, limit and
                        // follow-up action.
                        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                        intent.putExtra("select_count_mode", 1);// 选择模式
                        intent.putExtra("max_select_count", 9);// 最大选择数量
                        intent.putExtra("action", "sendGrow");
                        context.startActivity(intent);
                        break;
                    case "give_mili_math":// 米力数学
                        startActivity(MmathHomeworkList.class);
                        break;
                    case "click_ads":// 广告，不显示按钮
                        break;
                }
            }
        });
        // Set in both branches so a reused row does not keep the first row's top line.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topLine.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches one row's views so a reused row skips the findViewById lookups.
     */
    static class ViewHolder {
        private LinearLayout tasklist_renwu;
        private android.graphics.drawable.Drawable tasklist_renwuBackground;
        private TextView tasklist_renwu2, tasklist_jindu, tasklist_floot, tasklist_floot2, tasklist_qinglao;
        private ImageView tasklist_renwu1;
        private ProgressT tasklist_jindu2;
        private Button tasklist_button;
        private View topLine;
    }

    @SuppressLint("NewApi")
    protected void initview(View contentView, TaskRenwuBean.ResultBean.TaskListBean bean) {
        ImageView img = (ImageView) contentView.findViewById(R.id.img);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        ImageView nav_close = (ImageView) contentView.findViewById(R.id.nav_close);
        RelativeLayout background_img = (RelativeLayout) contentView.findViewById(R.id.background_img);
        if (!TextUtils.isEmpty(bean.getActionColor())) {
            gd = null;
            gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#" + bean.getActionColor()));
            gd.setCornerRadius(100);
            background_img.setBackground(gd);
        }

        PicassoHelp.updateHeader(context, bean.getActionIcon(), img);
        title.setText(bean.getActionTitle());
        WebView tanchuan = (WebView) contentView.findViewById(R.id.tanchuan);
        //是否启用webView的javascript接口
        WebSettings settings = tanchuan.getSettings();
        settings.setJavaScriptEnabled(true);
        //使webView支持宽视口
        settings.setUseWideViewPort(true);
        //设置布局方式缩放比例
        settings.setLoadWithOverviewMode(true);
        tanchuan.loadUrl(bean.getExplainUrl());

        nav_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Starts the given BaseActivity subclass from the adapter's context, with no extras.
     */
    protected void startActivity(Class<? extends BaseActivity> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
