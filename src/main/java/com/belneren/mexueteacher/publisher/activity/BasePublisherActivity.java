/*
 * Base activity for publish screens that hands state, validation and post-success work to a
 * PublisherManager chosen by the "publisher_type" extra. onCreate picks that manager, registers a
 * listener that forwards manager messages to onResponseManager, initializes it, and then restores
 * saved state. Subclasses fill in the empty hooks, chiefly sendTask, onElementViewEvent,
 * onResponseManager and processKeyBoardEvent. A send runs validate, then a network check, then
 * sendTask; server failures and point rewards are reported as toasts parsed from the response
 * JSON. Leaving through Back asks the manager whether exit is allowed and otherwise shows a
 * confirmation dialog whose buttons are handled in onClick.
 */
package com.belneren.mexueteacher.publisher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.publisher.config.PublisherManagerConfig;
import com.belneren.mexueteacher.publisher.listener.ElementViewEventListener;
import com.belneren.mexueteacher.publisher.listener.PublisherManagerListener;
import com.belneren.mexueteacher.publisher.manager.PublisherManager;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManager;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.dialog.LoadingDialog;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePublisherActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 发布管理器
     */
    protected PublisherManager mPublisherManager;

    /**
     * controller监听器
     */
    protected ImpPublisherManagerListener impPublisherManagerListener = new ImpPublisherManagerListener();

    /**
     * element 监听器
     */
    protected ElementViewEventListener mElementViewListener = new PublisherElementViewListener();

    /**
     * Exit confirmation dialog, built on first need and reused after that.
     */
    protected Dialog dialog;
    protected InputMethodManager inputMethodManager;

    /**
     * Emptied at the start of every send attempt that passes validate, before sendTask runs.
     */
    protected List<UpLoadFile> listFile = new ArrayList<>();

    protected ISendManager sendGrowthManager = null;

    /**
     * startX/startY hold the last raw touch point; s1 and s2 are running horizontal and vertical
     * drag totals read on ACTION_UP.
     */
    private float startX, startY, s1, s2;
    private LoadingDialog mLoadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 32769 is the type used when the extra is missing, and also the fallback manager below
        // when the config has none for the given type.
        int type = getIntent().getIntExtra("publisher_type", 32769);
        mPublisherManager = PublisherManagerConfig.getClassInstance(type);
        if (mPublisherManager == null) {
            mPublisherManager = PublisherManagerConfig.getClassInstance(32769);
        }

        // The listener is attached before init, and restoreData runs only after init, so restoring
        // works on a manager that is already set up.
        mPublisherManager.addPublisherControllerListener(impPublisherManagerListener);
        mPublisherManager.init(type, getApplicationContext(), savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        restoreData(savedInstanceState);
    }

    /**
     * 元素view事件监听
     */
    protected void onElementViewEvent(final int msgId, final Bundle msg) {
    }

    /**
     * 管理器响应
     *
     */
    protected void onResponseManager(int msgId) {
    }

    protected void send() {
        if (validate()) {
            if (listFile != null) {
                // Clearing here keeps files from an earlier attempt out of the new send.
                listFile.clear();
            }
            int netType = NetUtils.getAPNType(this.getApplicationContext());
            // A value of -1 is treated as no connection, so sendTask is skipped and a
            // network-error toast is shown.
            if (netType != -1) {
                sendTask();
            } else {
                StaticClass.showToast2(this.getApplicationContext(), "网络连接异常，请稍后重试");
            }
        }
    }

    protected void sendTask() {

    }

    protected void verifyBeforeFinish() {
        // The manager decides whether leaving needs confirmation; when it does, the dialog's
        // confirm button finishes the activity in onClick.
        if (mPublisherManager.isExitable()) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            showVerificationDialog();
        }
    }

    private void showVerificationDialog() {
        if (dialog == null) {
            View diaView = View.inflate(this, R.layout.notice_delect_dialog, null);
            TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
            text.setText(getResources().getString(R.string.cancel_send));
            diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(this);
            diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(this);
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(diaView);
        }
        // Skips showing while the activity is finishing or while the dialog is already up.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Both the loading dialog and the exit dialog are dismissed so neither outlives the
        // activity's window.
        disMissDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (inputMethodManager != null) {
            inputMethodManager = null;
        }
        super.onDestroy();
    }

    /**
     * controller监听类
     */
    private class ImpPublisherManagerListener implements PublisherManagerListener {

        @Override
        public void repsonseManager(int msgId) {
            onResponseManager(msgId);
        }
    }

    private class PublisherElementViewListener implements ElementViewEventListener {

        @Override
        public void onEvent(int msgId, Bundle msg) {
            onElementViewEvent(msgId, msg);
        }
    }

    protected void volleyUploadFile() {
    }

    public void showDialog(Activity activity) {
        // A new LoadingDialog is built on each call, but it is shown only when the activity exists
        // and is not finishing.
        mLoadingDialog = new LoadingDialog(activity, this.getResources().getString(R.string.sending));
        if (activity != null && !activity.isFinishing()) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void disMissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared so the next showDialog builds a fresh dialog.
        mLoadingDialog = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                float distanceX = x - startX;
                float distanceY = y - startY;
                // Moves add up: dragging 20 px right and then 15 px right gives s1 = 35, which
                // passes the 30 px horizontal limit on release.
                s1 += distanceX;
                s2 += distanceY;
                startX = event.getRawX();
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                Log.i("event", "startX  " + startX + "  startY " + startY + "  s1  " + s1 + "  s2 " + s2);
                // The totals reset only when a limit is crossed, so shorter drags keep adding up
                // across gestures until one release crosses 30 horizontally or 50 vertically.
                if (Math.abs(s1) > 30 || Math.abs(s2) > 50) {
                    processKeyBoardEvent();
                    s1 = 0;
                    s2 = 0;
                }
                break;
            default:
                break;

        }
        // The event is always passed on, so this tracking never consumes touches.
        return super.dispatchTouchEvent(event);
    }

    protected void processKeyBoardEvent() {
    }

    private void restoreData(Bundle saveInstanceState) {
        mPublisherManager.restoreData(saveInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The manager writes its state into the bundle before the framework saves view state.
        mPublisherManager.saveData(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_delect_cancel:
                // Cancel only closes the dialog and leaves the user on the screen.
                dialog.dismiss();
                break;
            case R.id.notice_delect_confirmation:
                dialog.dismiss();
                // Confirm closes the dialog and the activity, using the reverse slide.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }

    public void processForSuccessSend() {
        mPublisherManager.processForSuccessSend(this);
    }

    public void failturedProcess(String result) {
        disMissDialog();
        String failMsg = "";
        // The network-error text is used when the result is empty, is not valid JSON, or has an
        // empty "msg".
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                // getString throws when "msg" is missing, which also lands in the fallback.
                failMsg = object.getString("msg");
            } catch (JSONException e) {
                failMsg = "网络连接异常，请稍后重试";
            }
        }
        if (TextUtils.isEmpty(failMsg)) {
            failMsg = "网络连接异常，请稍后重试";
        }
        StaticClass.showToast2(this.getApplicationContext(), failMsg);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back is consumed and routed through the exit check instead of closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            verifyBeforeFinish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void showRewardToast(String result) {

        if (!TextUtils.isEmpty(result)) {
            ReleaseGetIntegral jo = null;
            try {
                // A parse failure leaves jo null, so no reward toast appears.
                jo = JsonParse.jsonToObject(result, ReleaseGetIntegral.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jo != null && jo.isIntegralReward()) {
                // Shows the integral as a signed amount, for example 5 appears as "+5", for 3000
                // ms.
                StaticClass.ShowIntegralToast(getApplicationContext(), jo.getAction(), "+" + jo.getIntegral(), 3000);
            }
        }
    }

    public void updateFromRestore(Bundle saveInstanceState) {
        mPublisherManager.updateFromRestore(saveInstanceState);
    }

    public boolean validate() {
        // A click that isFastClick flags makes validate return false with no message.
        if (!Utils.isFastClick()) {
            String sendError = mPublisherManager.requestResultOfSend();
            // requestResultOfSend returns "ok" or a message that is shown to the user as-is.
            if (!"ok".equals(sendError)) {
                ToastUtil.showToast(this, sendError);
            } else {
                if (!FileUtil.isSpaceLeft(this)) {
                    disMissDialog();
                    StaticClass.showToast2(this.getApplicationContext(), this.getResources().getString(R.string.Insufficient_storage_space));
                    // Records a statistic for the send that was blocked by low storage.
                    mPublisherManager.sendCustomStatstic("", "", 0, "before sendTask space no left", "", "");
                } else {
                    return true;
                }
            }
        }
        return false;
    }
}
