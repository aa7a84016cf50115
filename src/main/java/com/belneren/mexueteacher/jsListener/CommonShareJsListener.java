/*
 * Parses the page's JSON into a ShareParameter, attaches the action that posts it as a growth
 * record, and opens the share panel with its list of targets. Choosing the growth-record target
 * opens HairGrowth with the share fields in a "bundle" extra. That screen is started for a result
 * through the fragment or the activity this listener was built with.
 */
package com.belneren.mexueteacher.jsListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.sdk.webview.JsBaseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * showShareDialog：按网页给出的分享内容弹出分享面板（成长记录一项发布到成长记录）
 */
public class CommonShareJsListener extends JsBaseHandler {

    private Activity activity;
    private Fragment fragment;

    /**
     * The activity is read once here, so the fragment must already be attached when this listener
     * is built.
     */
    public CommonShareJsListener(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /**
     * With no fragment, results come back to this activity's onActivityResult.
     */
    public CommonShareJsListener(Activity activity) {
        this.activity = activity;
    }

    /** 发布到成长记录，结果回到所在的网页 Fragment 或 Activity */
    private void startForResult(Intent intent) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, MexueWebViewFragment.MILI_TO_GROWTHUP_REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, MexueWebViewFragment.MILI_TO_GROWTHUP_REQUEST_CODE);
        }
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        // An empty response opens no panel.
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        final ShareParameter parameter = new Gson().fromJson(onResponse, ShareParameter.class);
        // A body that parses to null, such as the JSON literal null, also opens no panel.
        if (parameter == null) {
            return;
        }
        parameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {
            @Override
            public void share() {
                Intent intent = new Intent(activity, HairGrowth.class);
                // The "type" extra and the bundle keys content, regularContent, imageUrl, imageId
                // and viewImgId are what ShareCardToHairGrowthManager reads back; title and tagId
                // travel along too.
                intent.putExtra("type", "share_studentgrowth");
                Bundle bundle = new Bundle();
                bundle.putString("title", parameter.getTagName());
                bundle.putString("content", parameter.getContent());
                bundle.putString("imageId", parameter.getImageId());
                bundle.putString("viewImgId", parameter.getViewImgId());
                bundle.putString("imageUrl", parameter.getImgUrl());
                bundle.putString("tagId", parameter.getTagId());
                bundle.putString("regularContent", parameter.getRegularContent());
                intent.putExtra("bundle", bundle);
                startForResult(intent);
            }
        });
        List<String> apps = new ArrayList<>();
        // The growth-record target is offered only for student records, and when present it is
        // first in the list.
        if (parameter.isStudentRecord()) {
            apps.add("com.belneren.sdk.constants.hairGrowth");
        }
        apps.add("weixinfriend");
        apps.add("weixincircle");
        apps.add("qqfriend");
        apps.add("qzone");
        apps.add("com.sina.weibo");
        apps.add("com.belneren.sdk.constants.copyUrl");
        // The parameter handed to the panel carries the growth-record action set above along with
        // the share fields.
        new AndroidShare(activity, apps, R.string.share_title).showShareDialog(parameter);
    }
}
