/*
 * Holds the picked picture paths in images, adds to them from the picker result and removes them
 * by index or from the preview's result. submit checks the text, resets the per-submission state
 * (uploaded, answered, failed) and starts one upload per picture at once, or saves straight away
 * when there are none. The shared listener counts good upload answers and calls saveFeedback when
 * all have come back. The first failed upload or network error reports commitError and sets
 * failed, so later upload answers and errors of the same round are ignored.
 */
package com.belneren.mexueteacher.activity.setting.presenter.FeedRecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.activity.setting.FeedRecordActivity;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the feedback's pictures (at most 3) and sends it: each picture is uploaded to
 * feedBack?m=upload_feedback_file, then the text goes to feedBack?m=save_feedback with the file
 * ids as image1..imageN in the pictures' order.
 */
public class FeedRecordPresenter implements FeedRecordContract.Presenter {

    /**
     * takePhone passes the room left, so with one picture held the selector opens for 2 more.
     */
    private static final int PIC_MAX_COUNT = 3;
    /**
     * submit rejects longer text: 149 characters pass, 150 show showDataTooLong.
     */
    private static final int CONTENT_MAX_LENGTH = 149;
    /**
     * These ids let the shared listener tell an upload answer from the save answer.
     */
    private static final int UPLOAD_FILE = 0x2001;
    private static final int SAVE_FEEDBACK = 0x2002;

    private final FeedRecordContract.View view;
    private final RequestManager rmInstance;
    /**
     * Set by start; submit builds its request maps with it, so start must run before submit.
     */
    private Context context;
    /**
     * Picture paths in display order; the index of each is its listOrder on upload and its
     * position for showBigImage.
     */
    private final ArrayList<String> images = new ArrayList<String>();
    /**
     * Good upload answers of the current submission, in arrival order until saveFeedback sorts
     * them.
     */
    private final List<UpLoadFile> uploaded = new ArrayList<UpLoadFile>();
    /**
     * Compared with images.size() to know when every upload has answered.
     */
    private int answered;
    private boolean failed;
    /**
     * Kept from submit because saveFeedback runs later, from the listener.
     */
    private String content;
    private String userType;

    public FeedRecordPresenter(FeedRecordContract.View view, RequestManager rmInstance) {
        this.view = view;
        this.rmInstance = rmInstance;
        view.setPresenter(this);
    }

    @Override
    public void start(Context context) {
        this.context = context;
        view.showAddedImages(images);
    }

    @Override
    public void takePhone() {
        if (images.size() >= PIC_MAX_COUNT) {
            view.showPicTooMore();
            return;
        }
        view.showMultiImageSelector(PIC_MAX_COUNT - images.size(), images);
    }

    @Override
    public void removeImage(int order) {
        // An out-of-range index is ignored, but the grid is still redrawn.
        if (order >= 0 && order < images.size()) {
            images.remove(order);
        }
        view.showAddedImages(images);
    }

    @Override
    public void onClick(android.view.View v, int position) {
        view.showBigImage(images, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled picker or preview, or one with no data, leaves images untouched.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        if (requestCode == FeedRecordActivity.SELECT_PICTRUE) {
            List<String> list = intent.getStringArrayListExtra("select_result");
            if (list != null) {
                // Picked paths are appended to those already held, e.g. 1 held plus 2 picked gives
                // 3.
                images.addAll(list);
            }
        } else if (requestCode == FeedRecordActivity.DELETE_PICTRUE) {
            // The preview hands back the pictures left when one was deleted there.
            ArrayList<String> urls = intent.getStringArrayListExtra("urls");
            // The preview's list replaces images only when it says a picture was deleted.
            if (intent.getBooleanExtra("isDelect", false) && urls != null) {
                images.clear();
                images.addAll(urls);
            }
        }
        view.showAddedImages(images);
    }

    @Override
    public void submit(String content, String userType) {
        // Null or empty text is stopped before anything is sent.
        if (TextUtils.isEmpty(content)) {
            view.showNoDataToast();
            return;
        }
        if (content.length() > CONTENT_MAX_LENGTH) {
            view.showDataTooLong();
            return;
        }
        this.content = content;
        this.userType = userType;
        view.beforeCommit();
        // Reset before any request so answers from a previous round do not count toward this one.
        uploaded.clear();
        answered = 0;
        failed = false;
        if (images.isEmpty()) {
            saveFeedback();
            return;
        }
        // All uploads start together; listOrder i tags each answer with its picture's index.
        for (int i = 0; i < images.size(); i++) {
            RequestMap requestMap = new RequestMapChild(context);
            requestMap.put("file", new File(images.get(i)));
            requestMap.put("listOrder", String.valueOf(i));
            requestMap.put("m", "upload_feedback_file");
            rmInstance.post(ConstulInfo.URL_API + "feedBack", requestMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, UPLOAD_FILE);
        }
    }

    private void saveFeedback() {
        RequestMap requestMap = new RequestMapChild(context);
        requestMap.put("m", "save_feedback");
        requestMap.put("content", content);
        requestMap.put("userType", userType);
        // Upload answers arrive in any order; listOrder puts the ids back in the pictures' order.
        Collections.sort(uploaded, new Comparator<UpLoadFile>() {
            @Override
            public int compare(UpLoadFile lhs, UpLoadFile rhs) {
                // Orders by listOrder as a number, so the lowest index comes first.
                return Integer.valueOf(lhs.getListOrder()).compareTo(Integer.valueOf(rhs.getListOrder()));
            }
        });
        for (int i = 0; i < uploaded.size(); i++) {
            // With 3 pictures answered as listOrder 2, 0, 1, the sort makes image1 the file id of
            // picture 0, image2 of 1 and image3 of 2.
            requestMap.put("image" + (i + 1), uploaded.get(i).getFileId());
        }
        rmInstance.post(ConstulInfo.URL_API + "feedBack", requestMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, SAVE_FEEDBACK);
    }

    private static String codeOf(String response) {
        try {
            // Gives "" when the body is not JSON or has no code, so commitError always gets a
            // string.
            return new JSONObject(response).optString("code");
        } catch (Exception e) {
            return "";
        }
    }

    private final RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            if (actionId == UPLOAD_FILE) {
                if (failed) {
                    return;
                }
                UpLoadFile file = null;
                try {
                    file = new Gson().fromJson(response, UpLoadFile.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body that does not parse, success other than "true", or no listOrder fails the
                // whole submission, not just this picture.
                if (file == null || !"true".equals(file.getSuccess()) || file.getListOrder() == null) {
                    failed = true;
                    view.commitError(codeOf(response));
                    return;
                }
                uploaded.add(file);
                answered++;
                // With 3 pictures, the third good answer makes answered 3 and sends the save once.
                if (answered == images.size()) {
                    saveFeedback();
                }
            } else if (actionId == SAVE_FEEDBACK) {
                boolean success = false;
                try {
                    // A body that is not JSON, or has no success member, counts as failure.
                    success = new JSONObject(response).optBoolean("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (success) {
                    // Cleared so a later submission does not upload the same pictures again.
                    images.clear();
                    view.commitSuccess();
                } else {
                    view.commitError(codeOf(response));
                }
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (failed) {
                return;
            }
            // A network error on any request, the save included, reports with an empty code.
            failed = true;
            view.commitError("");
        }
    };
}
