/*
 * Drives the overflow menus for a growth record. A report menu's wording depends on whether the
 * record belongs to one of the current user's classes; a reason menu is built from a saved
 * preference; a delete menu leads to a confirmation. Any choice in the first menu opens the reason
 * menu, and the reason picked there goes to the presenter: removeRecord for the user's own
 * classes, fetchStudentReport otherwise. Before each presenter call a loading indicator is shown
 * on the fragment, or on the BaseActivity when the fragment is null.
 */
package com.belneren.mexueteacher.main.growth;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseLoadFragment;
import com.belneren.mexueteacher.dialog.GrowthReportDialog;
import com.belneren.mexueteacher.dialog.ConfirmDialog;
import com.belneren.mexueteacher.main.presenter.GrowthCommentPresenter;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.main.bean.PopuItemBean;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.widget.popu.NormalManagerPopu;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长内容举报菜单选择
 *
 */

public class GrowthReportMenu {

    private Context context;
    private BaseLoadFragment fragment;
    /**
     * Created lazily by showLoading and reused on later calls.
     */
    private GrowthReportDialog loadingDialog;
    private GrowthCommentPresenter controller;

    public GrowthReportMenu(Context context, BaseLoadFragment fragment, GrowthCommentPresenter controller) {
        this.context = context;
        this.fragment = fragment;
        this.controller = controller;
    }

    public void showReportMenu(final HomeItemBean growth) {
        List<PopuItemBean> beanList = new ArrayList<>();
        String [] strings;
        boolean isInClass = false;

        ClassInfoItem classInfoItem;
        List<ClassInfoItem> classList = UserInformation.getInstance().getClassList();

        // The growth counts as in the user's classes if its classIds string contains any of the
        // user's class ids as a whole id.
        for (int i=0 ;i<classList.size();i++){
            classInfoItem = classList.get(i);
            // A record with empty classIds never matches, so it always gets the
            // report-to-headmaster menu.
            if (!TextUtils.isEmpty(growth.getClassIds()) && containsId(growth.getClassIds(), classInfoItem.getClassId())){
                isInClass = true;
                break;
            }
        }

        if (isInClass){
        	strings = context.getResources().getStringArray(R.array.delect_or_report_array);
        }else{
            strings = context.getResources().getStringArray(R.array.report_to_headmaster_array);
        }

        for (int i = 0; i < strings.length; i++) {
            beanList.add(new PopuItemBean(String.valueOf(i), strings[i], false));
        }

        // A final copy is needed because the anonymous listener below captures it.
        final boolean finalIsInClass = isInClass;
        // The clicked entry is ignored: every item opens the same reason menu, carrying the
        // membership result found above.
        new NormalManagerPopu<PopuItemBean>(context, beanList, new NormalManagerPopu.IListener<PopuItemBean>() {
            @Override
            public void onItemClicked(PopuItemBean bean, int position) {
                handleMenuItem(bean,position);
            }

            public void handleMenuItem(PopuItemBean bean,int position) {
            	showReasonMenu(growth, finalIsInClass);
            }
        }).setItemTextColor(R.color.rgbf14a4e).show();
    }

    /**
     * 根据情况弹出举报或删除原因菜单
     */
    private void showReasonMenu(final HomeItemBean growth,final boolean isInClass){
    	// Reasons are stored as one comma-separated string. If it is missing or empty, no menu
    	// appears and nothing is sent; for example, "a,b" gives two entries with ids "0" and "1".
    	String inform = SharedPreferenceUtil.getString(SharedPreferenceUtil.REPORTREASON);
    	if(TextUtils.isEmpty(inform)){
    		return;
    	}
        
    	String [] strings = inform.split(",");

        List<PopuItemBean> beanList = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            beanList.add(new PopuItemBean(String.valueOf(i), strings[i], false));
        }
        new NormalManagerPopu<PopuItemBean>(context, beanList, new NormalManagerPopu.IListener<PopuItemBean>() {
            @Override
            public void onItemClicked(PopuItemBean bean, int position) {
                handleMenuItem(bean,position);
            }

            public void handleMenuItem(PopuItemBean bean,int position) {
                if (fragment != null) {
                    fragment.showLoading();
                } else {
                    ((BaseActivity)context).showSmallDialog();
                }
                // The reason's title is sent to the presenter. Records in the user's classes are
                // removed; other records are reported.
                if (isInClass){
                    controller.removeRecord(growth.getRecordId(),bean.getTitle(), growth.getTermId(), growth.getClassIds());
                }else{
                    controller.fetchStudentReport(growth.getRecordId(), bean.getTitle(), growth.getTermId(), growth.getClassIds());
                }
            }
        }).show();
    }

    /**
     * Every entry in this menu leads to the same confirmation for the record.
     */
    public void showDeleteMenu(final HomeItemBean growth) {
        List<PopuItemBean> beanList = new ArrayList<>();
        String [] strings;

        strings = context.getResources().getStringArray(R.array.delete_growth_array);
        for (int i = 0; i < strings.length; i++) {
            beanList.add(new PopuItemBean(String.valueOf(i), strings[i], false));
        }
        new NormalManagerPopu<PopuItemBean>(context, beanList, new NormalManagerPopu.IListener<PopuItemBean>() {
            @Override
            public void onItemClicked(PopuItemBean bean, int position) {
                handleMenuItem(bean,position);
            }

            public void handleMenuItem(PopuItemBean bean,int position) {
                showDeleteConfirm(growth.getRecordId());
            }
        }).setItemTextColor(R.color.rgbf14a4e).show();
    }

    private void showDeleteConfirm(final String recordId) {
        new ConfirmDialog(context, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View view) {
                switch (view.getId()) {
                    case R.id.sure_btn:
                        if (fragment != null) {
                            fragment.showLoading();
                        } else {
                            ((BaseActivity)context).showSmallDialog();
                        }
                        // Reached only from the sure button, after the loading indicator is shown.
                        controller.removeItem(recordId);
                        break;
                }
            }
        }).setMessage(R.string.delete_remind).show();
    }

    /**
     * Finds id as a whole token: the match must not have a letter or digit just before or after
     * it. Example: ids "123,45" with id "12" matches at 0, but '3' follows, so the search resumes
     * at 1, finds nothing more and returns false. With ids "12,123" it returns true at 0, because
     * a comma follows.
     */
    private static boolean containsId(String ids, String id) {
        int from = 0;
        int idx;
        while ((idx = ids.indexOf(id, from)) >= 0) {
            int end = idx + id.length();
            boolean startOk = idx == 0 || !Character.isLetterOrDigit(ids.charAt(idx - 1));
            boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            from = idx + 1;
        }
        return false;
    }

    /**
     * Builds the report dialog on first use, then shows the same instance again on later calls.
     */
    public void showLoading() {
        if(loadingDialog == null) {
            loadingDialog = new GrowthReportDialog(context);
        }
        loadingDialog.show();

    }
}
