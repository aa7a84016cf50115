/*
 * Opens an attachment described by the page. Image types go to a single-picture viewer; everything
 * else goes to AccountFlieActivity with url, id, name, suffix and size. Empty payloads are
 * ignored, and JSON errors are only printed.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.AccountFlieActivity;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.web.BaseJsListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FileJsListener extends BaseJsListener {
    public FileJsListener(Context context) {
        super(context);
    }

    @Override
    public void onJsCall(int type, String result) {
        super.onJsCall(type, result);

        if(TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(result);
            // optString returns an empty string for a missing key, so absent fields are passed on
            // as empty text rather than null.
            String fileName = json.optString("fileName");
            String fileSuffix = json.optString("fileStyle");
            String fileUrl = json.optString("fileUrl");
            String fileId = json.optString("fileId");
            json.optString("fileSize");
            // optLong gives 0 when the size is missing.
            long attachmentFileSize = json.optLong("attachmentFileSize");
            // This is an exact, case-sensitive match: "jpg" or "png" opens the viewer, while "JPG"
            // or "jpeg" takes the file branch.
            if (fileSuffix.equals("jpg") || fileSuffix.equals("png")){
                ArrayList<PicShowBean> list = new ArrayList<>();
                PicShowBean picShowBean = new PicShowBean();
                picShowBean.setImgUrl(fileUrl);
                picShowBean.setImgId(fileId);
                list.add(picShowBean);
                // The list holds just this one picture, so the viewer starts at index 0.
                Intent intent = PicShowActivity.createIntent(context, list, 0, "", "");
                context.startActivity(intent);
            } else {
                Intent intent = AccountFlieActivity.newIntent(context, fileUrl, fileId, "", fileName, fileSuffix, attachmentFileSize);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
