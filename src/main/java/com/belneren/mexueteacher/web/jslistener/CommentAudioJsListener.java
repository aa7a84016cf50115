/*
 * Turns a JSON payload from the page into a CommentAudioBean and opens TeacherBjiyuActivity for a
 * result under request code 4. The host context must be a BaseActivity.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.languagesumming.activity.TeacherBjiyuActivity;
import com.belneren.mexueteacher.languagesumming.bean.CommentAudioBean;
import com.belneren.mexueteacher.web.BaseJsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAudioJsListener extends BaseJsListener{

    public CommentAudioJsListener(Context context) {
        super(context);
    }

    @Override
    public void onJsCall(int type, String result) {
        if(TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            CommentAudioBean commentAudioBean = new CommentAudioBean();
            // get throws if a key is missing, so any absent key skips the launch. Numeric values
            // become their text, so 12 becomes "12".
            commentAudioBean.setTeacherId(String.valueOf(json.get("teacherId")));
            commentAudioBean.setTermId(String.valueOf(json.get("termId")));
            commentAudioBean.setClassId(String.valueOf(json.get("classId")));
            commentAudioBean.setQueries(String.valueOf(json.get("queries")));
            // The point id is always set to an empty string here.
            commentAudioBean.setPointId("");
            ((BaseActivity)context).startActivityForResult(
                    TeacherBjiyuActivity.newIntent(context, commentAudioBean), 4);
        } catch (JSONException e) {
            // Parse failures and missing-key failures only print a stack trace.
            e.printStackTrace();
        }

    }
}
