package com.belneren.mexueteacher.widge.dialog;

import android.content.Context;

/**
 * 修改学生姓名的对话框（旧版），与新版的相同；确定后关闭并把新名字交给 ModifyContentOK。
 */
public class ModifyStuNameDialog extends com.belneren.mexueteacher.dialog.ModifyStuNameDialog {

    public interface ModifyContentOK {
        void success(String content);
    }

    public ModifyStuNameDialog(Context context, String name) {
        super(context, name);
    }

    public void setModifyContentInterface(final ModifyContentOK modifyContentOK) {
        setListener(new OnNameConfirmListener() {
            @Override
            public void onConfirm(String name) {
                dismiss();
                modifyContentOK.success(name);
            }
        });
    }
}
