/*
 * A PicShowAdapter with isUrl fixed to false, so any path not starting with http loads as a local
 * file.
 */
package com.belneren.mexueteacher.widget.picshowview;

import android.content.Context;

import com.belneren.mexueteacher.bean.PicShowBean;

import java.util.List;

/**
 * 挑选图片时看大图：手机里的图片（或地址）一张一页。
 */
public class PicEditAdapter extends PicShowAdapter {

    public PicEditAdapter(Context context, List<PicShowBean> picList) {
        super(context, picList, false);
    }
}
