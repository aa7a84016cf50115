package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.view.View;

import com.belneren.mexueteacher.dialog.StudentOperationPopup;

/**
 * 学生列表里点了一个学生后从底部弹出的操作（修改姓名、删除学生、取消），与新版学生列表的相同。
 */
public class StudentListPopupWindow extends StudentOperationPopup {

    public StudentListPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity, itemsOnClick);
    }
}
