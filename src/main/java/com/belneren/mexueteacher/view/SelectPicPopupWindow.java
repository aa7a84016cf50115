package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.view.View;

import com.belneren.mexueteacher.R;

/**
 * Bottom menu for a new picture: take a photo (btn_take_photo) or choose one from the album
 * (btn_pick_photo); the owner's listener handles both.
 */
public class SelectPicPopupWindow extends BottomMenuPopup {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        addRow(R.id.btn_take_photo, R.string.select_pic_take_photo, itemsOnClick);
        addRow(R.id.btn_pick_photo, R.string.select_pic_pick_photo, itemsOnClick);
        addCancelRow();
    }
}
