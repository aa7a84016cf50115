/*
 * Parses a share payload from the page with Gson and shows a ShareDialog for it. The image and the
 * platform list are chosen from the payload's own fields.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.mexueteacher.mine.util.ShareDialog;
import com.belneren.mexueteacher.mine.util.ShareHelper;
import com.belneren.mexueteacher.web.BaseJsListener;

import java.io.StringReader;
import java.util.List;

public class ShareJsListener extends BaseJsListener {

	public ShareJsListener(Context context) {
		super(context);
	}

	@Override
	public void onJsCall(int type, String result) {
		super.onJsCall(type, result);
		
		ShareParameter share = new Gson().fromJson(new JsonReader(new StringReader(result)), ShareParameter.class);
		// A null parse result shows no dialog.
		if(share == null) {
			return;
		}
		// Only share type voice gets the playback image. Any other type, including null, gets the
		// record image.
		if ("voice".equals(share.getShareType())) {
			share.setDrawable(R.drawable.reading_playpage_default_m);
		} else {
            share.setDrawable(R.drawable.student_record_share);
        }

        List<String> platform;
        // Student-record shares use their own platform list instead of the default one.
        if (share.isStudentRecord()){
            platform = ShareHelper.getStudentRecordPlatforms(context);
        } else {
            platform = ShareHelper.getDefaultPlatforms(context);
        }

		new ShareDialog(context).setPlatforms(platform)
				.setShareParameter(share).show();
	}
}
