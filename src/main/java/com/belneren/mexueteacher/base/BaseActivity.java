/*
 * Wraps each screen's own layout in the activity_base frame, which holds the title bar, a content
 * frame and a placeholder for failed loads, and then lets ButterKnife fill in the title bar
 * fields. Clicks on the title bar reach onClick and go to hooks that subclasses can override; by
 * default several of them finish the screen. showDefaultView switches between the placeholder and
 * the content and starts onReloadDate. A permission request first checks which permissions are
 * missing. It then keeps the dialog and hook flag in fields until onRequestPermissionsResult
 * answers, and finally notifies the dialog, calls requestGranted() or shows a toast.
 */
package com.belneren.mexueteacher.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.dialog.LoadingDialog;
import com.belneren.mexueteacher.messages.permission.PermissionDialog;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the new screens. setContentView puts the screen's layout under a title bar (back, title,
 * left and right texts, a right image, a close button for web pages), then binds the screen's views
 * with ButterKnife. It also keeps the small loading dialog, the placeholder shown when loading failed,
 * and the runtime permission requests.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseView2 {

    /**
     * Request code used for every permission request made here; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private static final int REQUEST_PERMISSION = 4096;

    /**
     * Title bar views, filled in by BaseActivity_ViewBinding during setContentView; each one is
     * null until then.
     */
    protected View baseTitleView;
    protected View titleContainer;
    protected View backView;
    protected TextView titleView;
    protected TextView descView;
    protected TextView leftDescView;
    protected ImageView rightImage1;
    protected View webCloseView;
    protected View viewLine;

    /**
     * Parts of the activity_base frame. setContentView sets them, and they stay null before it
     * runs.
     */
    private LinearLayout bodyView;
    private FrameLayout rootView;
    private FrameLayout contentView;
    private View defaultView;
    private Unbinder unbinder;
    /**
     * Created on the first showSmallDialog call and reused after that, so only one loading dialog
     * exists per screen.
     */
    private LoadingDialog smallDialog;
    /**
     * Pending permission request: the dialog and the hook flag wait here between
     * ActivityCompat.requestPermissions and its result. A new request made before the result
     * arrives replaces both.
     */
    private PermissionDialog permissionDialog;
    private boolean permissionsForHook;
    /**
     * Remembers the floating-bar mode, so that a setSupernatant call made before the bar exists
     * can be applied in setContentView.
     */
    private boolean supernatant;

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent, so the view is not attached anywhere yet;
        // setContentView(View) then places it in the content frame with its own layout params.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        rootView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.activity_base, null, false);
        bodyView = (LinearLayout) rootView.findViewById(R.id.base_body);
        contentView = (FrameLayout) rootView.findViewById(R.id.base_content);
        defaultView = rootView.findViewById(R.id.base_default_view);
        // The screen's view fills the content frame in both directions, whatever its XML root
        // asked for.
        contentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The whole wrapper becomes the window content, so the title bar and placeholder sit in
        // the window alongside the screen's view.
        super.setContentView(rootView);
        // Binding must come after super.setContentView, because the binding looks up views from
        // the window's decor view.
        unbinder = ButterKnife.bind(this);
        // An earlier setSupernatant(true) found baseTitleView null and only stored the flag; it is
        // applied here now that the bar is bound.
        if (supernatant) {
            setSupernatant(true);
        }
        // A title set before the bar existed, for example the activity label that getTitle()
        // returns by default, is copied into the bar.
        if (getTitle() != null && titleView != null) {
            titleView.setText(getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity goes away, so the dialog does not
        // outlive its window.
        dismissSmallDialog();
        // Guarded and nulled because unbinding a second time throws "Bindings already cleared.".
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before binding, only super keeps the title; setContentView copies it into the bar later.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    public void setDescText(String text) {
        // Needs setContentView first, because descView is null until the binding runs.
        descView.setText(text);
        // A null or empty text hides the right-hand text view instead of leaving an empty view in
        // the bar.
        descView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setDescText(int resId) {
        setDescText(getString(resId));
    }

    public void setLeftDescText(int resId) {
        leftDescView.setText(resId);
        leftDescView.setVisibility(View.VISIBLE);
        // The left text takes the back arrow's place; a click on it goes to onClickLeftDescView.
        backView.setVisibility(View.GONE);
    }

    /** Hides (true) or shows the title bar. */
    public void setGoneToobar(boolean gone) {
        baseTitleView.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * With true the title bar floats over the content instead of standing above it. Screens may
     * call it before setContentView; it then applies when the content is set.
     */
    public void setSupernatant(boolean supernatant) {
        this.supernatant = supernatant;
        if (baseTitleView == null) {
            return;
        }
        ((ViewGroup) baseTitleView.getParent()).removeView(baseTitleView);
        if (supernatant) {
            // Added last to the root frame, so the bar draws over the body; its transparent
            // background lets the content show through.
            rootView.addView(baseTitleView);
            titleContainer.setBackgroundResource(R.color.transparent);
        } else {
            // Index 0 puts the bar back at the top of the vertical body, above the content frame.
            bodyView.addView(baseTitleView, 0);
        }
    }

    public void setTitleContainerBg(int colorRes) {
        titleContainer.setBackgroundResource(colorRes);
    }

    public void setTitleContainerBgDw(int drawableRes) {
        titleContainer.setBackgroundResource(drawableRes);
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setTextColor(TextView view, int colorRes) {
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setBackground(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public void setBackground(View view, int resId, int visibility) {
        if (view != null) {
            view.setBackgroundResource(resId);
            view.setVisibility(visibility);
        }
    }

    /**
     * Screens call this at the end of onCreate with true: when the network is there, the
     * placeholder is hidden and onReloadDate() loads the screen's data; else (or with false) the
     * placeholder with its reload button is shown.
     */
    public void showDefaultView(boolean load) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives a null network, which counts as offline.
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // The placeholder shows when load is false or when there is no connected network. For
        // example, load=true with Wi-Fi connected gives show=false: the content is visible and the
        // data loads.
        boolean show = !load || network == null || !network.isConnected();
        // If setContentView has not run yet, only the load decision below applies.
        if (defaultView != null) {
            defaultView.setVisibility(show ? View.VISIBLE : View.GONE);
            contentView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        // Data loads only when the content is shown; otherwise the placeholder's reload button
        // (base_reload) asks again.
        if (!show) {
            onReloadDate();
        }
    }

    public void showSmallDialog() {
        showSmallDialog(null);
    }

    public void showSmallDialog(int msgRes) {
        showSmallDialog(getString(msgRes));
    }

    private void showSmallDialog(String msg) {
        // No dialog is shown for a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        // The message passed on the first call is used to build the dialog. Later calls with null
        // keep the current text, so showSmallDialog() after showSmallDialog(res) still shows res's
        // text.
        if (smallDialog == null) {
            smallDialog = new LoadingDialog(this, msg);
        } else if (msg != null) {
            smallDialog.setLoadingMessage(msg);
        }
        // Repeated calls do not stack dialogs or show one twice.
        if (!smallDialog.isShowing()) {
            smallDialog.show();
        }
    }

    public void dismissSmallDialog() {
        // Does nothing when no dialog was created or none is showing, so onDestroy and the failure
        // paths can always call it.
        if (smallDialog != null && smallDialog.isShowing()) {
            smallDialog.dismiss();
        }
    }

    public boolean isLogin() {
        // Logged in means a stored token that is neither null nor empty.
        return !TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN));
    }

    public void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void getNetFail() {
        dismissSmallDialog();
        ToastUtils2.showToast(R.string.net_error);
    }

    @Override
    public void getNetFail(String msg) {
        dismissSmallDialog();
        // An empty or null message from the server falls back to the generic network-error toast.
        if (TextUtils.isEmpty(msg)) {
            getNetFail();
        } else {
            ToastUtils2.showToastText(msg);
        }
    }

    @Override
    public void getNetFail(int code, String msg) {
        // The code is not used; the message alone decides which toast is shown.
        getNetFail(msg);
    }

    /** Title bar clicks; screens that handle their own clicks call super.onClick for these. */
    @Override
    public void onClick(View v) {
        // Only the title bar and placeholder ids are handled; clicks on any other view fall
        // through without effect.
        int id = v.getId();
        if (id == R.id.base_back) {
            onClickBack();
        } else if (id == R.id.base_desc) {
            onClickDescView();
        } else if (id == R.id.base_left_desc) {
            onClickLeftDescView();
        } else if (id == R.id.base_right_image1) {
            onClickRightBtn1();
        } else if (id == R.id.base_web_close) {
            onWebClose();
        } else if (id == R.id.base_reload) {
            // Reload checks the network again and loads the data only when it is connected.
            showDefaultView(true);
        }
    }

    protected void onClickBack() {
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        hideKeyboard(this);
        finish();
    }

    protected void onClickDescView() {
    }

    protected void onClickLeftDescView() {
        finish();
    }

    protected void onClickRightBtn1() {
    }

    protected void onWebClose() {
        finish();
    }

    /** Loads the screen's data: from showDefaultView(true) and the placeholder's reload button. */
    protected void onReloadDate() {
    }

    // ---- runtime permissions

    public void requestCameraPerssion(PermissionDialog dialog) {
        // The dialog variants pass hook=false: the dialog alone hears the outcome and
        // requestGranted() is not called.
        requestPermissions(dialog, false, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestReadAndWritePerssion(PermissionDialog dialog) {
        requestPermissions(dialog, false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestRecordAudioPerssion(PermissionDialog dialog) {
        requestPermissions(dialog, false, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestUpdateAppPerssion(PermissionDialog dialog) {
        requestPermissions(dialog, false, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    /** The permissions* helpers call requestGranted() once the permissions are there. */
    public void permissionsAudio(Activity activity) {
        // Passes no dialog and hook=true. On success requestGranted() runs, and a denial shows the
        // permission_denied toast.
        requestPermissions(null, true, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void permissionsFile(Activity activity, boolean withCamera) {
        if (withCamera) {
            requestPermissions(null, true, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestPermissions(null, true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void permissionsVideo(Activity activity) {
        requestPermissions(null, true, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void permissionsVideoAndAudio(Activity activity) {
        requestPermissions(null, true, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void requestGranted() {
    }

    private void requestPermissions(PermissionDialog dialog, boolean hook, String... permissions) {
        List<String> missing = new ArrayList<>();
        // Only permissions not yet granted are requested. For example, with CAMERA granted and
        // WRITE_EXTERNAL_STORAGE not, the system asks only for WRITE_EXTERNAL_STORAGE.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Everything is already granted, so the callbacks run at once without a system prompt.
        if (missing.isEmpty()) {
            granted(dialog, hook);
            return;
        }
        permissionDialog = dialog;
        permissionsForHook = hook;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    private void granted(PermissionDialog dialog, boolean hook) {
        if (dialog != null) {
            // The dialog is told first, then the requestGranted() hook runs if hook is set.
            dialog.onPermissionGranted();
        }
        if (hook) {
            requestGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super has already run for every code; results for other request codes stop here.
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // The pending dialog is taken and cleared, so each request is answered once.
        PermissionDialog dialog = permissionDialog;
        permissionDialog = null;
        // An empty grantResults, as the system delivers when the request is interrupted, is
        // treated as a single denial.
        for (int result : grantResults.length == 0 ? new int[] {PackageManager.PERMISSION_DENIED} : grantResults) {
            // One denial fails the whole request: results [GRANTED, DENIED] reach
            // onPermissionDenied or the toast, and the granted callbacks do not run.
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (dialog != null) {
                    dialog.onPermissionDenied();
                } else {
                    ToastUtils2.showToast(R.string.permission_denied);
                }
                return;
            }
        }
        // Every result was granted. The hook flag stored at request time decides whether
        // requestGranted() runs.
        granted(dialog, permissionsForHook);
    }
}
