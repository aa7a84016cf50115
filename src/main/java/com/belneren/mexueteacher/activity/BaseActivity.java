package com.belneren.mexueteacher.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.dialog.LoadingDialog;
import com.belneren.mexueteacher.util.CustomStaticsUtils;
import com.belneren.mexueteacher.widge.dialog.CallPhoneDialog;
import com.belneren.sdk.constants.Constants;
import com.belneren.mexueteacher.util.ConstulInfo;

/**
 * Base of the old screens: the Volley request manager and the controller of the last request, a
 * small loading dialog, the customer-service call dialog and the custom statistics report.
 * Screens find their views themselves and handle clicks in onClick.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    protected RequestManager rmInstance = RequestManager.getInstance();
    protected LoadControler mLoadControler;
    protected long start, end;
    private LoadingDialog smallDialog;

    @Override
    public void onClick(View v) {
    }

    public void showSomallDialog() {
        if (isFinishing()) {
            return;
        }
        if (smallDialog == null) {
            smallDialog = new LoadingDialog(this, null);
        }
        if (!smallDialog.isShowing()) {
            smallDialog.show();
        }
    }

    public void dismissSmallDialog() {
        if (smallDialog != null && smallDialog.isShowing()) {
            smallDialog.dismiss();
        }
    }

    /** Offers to call the customer service. */
    public void getCallDialog() {
        new CallPhoneDialog(this, getString(R.string.customer_service_phone_text)).show();
    }

    /**
     * Reports a failure to the client log when on_off is set.
     * @param actionFunction the function, e.g. log_header_image
     * @param actionDo what was being done
     * @param actionResult the result description
     * @param actionId the request id
     * @param actionErrer the error message
     * @param requestJson the data of the failed request
     */
    public void sendCustomStatstic(boolean on_off, String actionFunction, String actionDo, String actionResult, int actionId, String actionErrer, String requestJson) {
        if (on_off) {
            RequestMap requestMap = CustomStaticsUtils.getCustomStatstic(this, actionDo, actionResult, actionId + "", actionErrer, actionFunction, requestJson);
            mLoadControler = rmInstance.post(Constants.LOGURL, requestMap, null, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, 16385);
        }
    }

    @Override
    protected void onDestroy() {
        dismissSmallDialog();
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
        super.onDestroy();
    }
}
