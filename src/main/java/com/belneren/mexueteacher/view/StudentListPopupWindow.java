package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.view.View;

import com.belneren.mexueteacher.R;

/**
 * Bottom menu for a student of the class list: change the name (btn_modify_studentN) or remove
 * the student (btn_delete_student); the owner's listener handles both.
 */
public class StudentListPopupWindow extends BottomMenuPopup {

    public StudentListPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        addRow(R.id.btn_modify_studentN, R.string.student_menu_modify_name, itemsOnClick);
        addRow(R.id.btn_delete_student, R.string.student_menu_delete, itemsOnClick);
        addCancelRow();
    }
}
