/*
 * View callback that receives a list of ClassInfoItem entries, a type from the sharepreferences
 * package.
 */
package com.belneren.mexueteacher.main.callback;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.sharepreferences.ClassInfoItem;

import java.util.List;

public interface ClassListView extends BaseView2 {
    void showClasses(List<ClassInfoItem> classInfoItems);
}
