/*
 * Shows an app-update prompt with a version label and a list of text lines, and turns its three
 * tap targets into either a download request or a dismissal. Callers configure it through
 * chainable setters that each return the same dialog. Call setListener before the user can tap,
 * because the download and forced-close paths call the listener directly. The forceUpdate flag
 * decides whether closing hides the dialog or is handed to the listener, and whether a granted
 * download closes it.
 */
package com.belneren.mexueteacher.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.UpdateAppAdapter;
import com.belneren.mexueteacher.base.BaseDialog;
import com.belneren.mexueteacher.permission.PermissionCallback;
import com.belneren.mexueteacher.permission.PermissionHelper;

import java.util.ArrayList;

public class UpdateAppDialog extends BaseDialog implements View.OnClickListener{

    private TextView versionText;
    private RecyclerView recyclerView;
    private Button clickButton;
    private ImageView closeButton;
    private LinearLayout containerLayout;
    private UpdateAppAdapter adapter;

    /**
     * Receives the download-start and close-while-forced events; it stays null until setListener
     * is called.
     */
    private UpdateAppListener listener;
    /**
     * Read only after storage permission is granted; a forced update keeps the dialog open
     * whatever this holds.
     */
    private boolean autoDismiss = true;
    private boolean forceUpdate = false;
    private ArrayList<String> appList = new ArrayList<>();

    /**
     * Callbacks the host implements for user actions that the dialog does not complete itself.
     */
    public interface UpdateAppListener {

        void onForceClose();

        void onStartDownload();

    }

    /**
     * Views must be looked up before the click listeners are attached, otherwise the button fields
     * would still be null here.
     */
    public UpdateAppDialog(@NonNull Context context) {
        super(context);
        initViews();
        clickButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.dialog_update_app);
        versionText = (TextView) findViewById(R.id.tv_update_app_version);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_update);
        clickButton = (Button) findViewById(R.id.bt_update_app_click);
        closeButton = (ImageView) findViewById(R.id.iv_update_app_close);
        containerLayout = (LinearLayout) findViewById(R.id.rl_update_app_container);
        // The list gets a vertical linear layout and no overscroll effect; its adapter starts
        // empty and is filled later by setAppList.
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new UpdateAppAdapter(this.context);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update_app_click:
                requestStoragePermission(this.context);
                break;
            case R.id.iv_update_app_close:
                // In forced mode the close icon does not hide the dialog; the host decides what
                // happens through onForceClose.
                if (forceUpdate) {
                    listener.onForceClose();
                } else {
                    dismiss();
                }
                break;
            case R.id.rl_update_app_container:
                // Tapping the surrounding container dismisses only an optional update; in forced
                // mode the tap is ignored.
                if (!forceUpdate) {
                    dismiss();
                }
            default:
                break;
        }
    }

    // Dialog Setters

    /**
     * Sets the version text
     * @param version    app version
     * @return Dialog
     */
    public UpdateAppDialog setVersion(String version) {
        // Prefixes the label, so "2.1.0" is shown as "V2.1.0".
        versionText.setText("V" + version);
        return this;
    }

    /**
     * Sets the lines listed in the dialog
     * @param appList  lines to list
     * @return Dialog
     */
    public UpdateAppDialog setAppList(ArrayList<String> appList) {
        // The adapter receives this same list instance, and notifyDataSetChanged makes the list
        // redraw with the new lines.
        this.appList = appList;
        adapter.setList(this.appList);
        adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Controls back-key cancellation through Dialog.setCancelable.
     */
    public UpdateAppDialog setDismissible(final boolean dismissible) {
        setCancelable(dismissible);
        return this;
    }

    public UpdateAppDialog setDismissOnAction(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * Turning forced mode on also makes the dialog non-cancelable. Turning it off later does not
     * make it cancelable again, so call setDismissible(true) for that.
     */
    public UpdateAppDialog setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        if (this.forceUpdate) {
            setDismissible(false);
        }
        return this;
    }

    public UpdateAppDialog setListener(UpdateAppListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The download starts only after the storage permission is granted. A denial leaves the dialog
     * open and reports nothing to the listener.
     */
    private void requestStoragePermission(final Context context) {
        PermissionHelper.requestPermissions(context, R.string.file_storage, PermissionHelper.STORAGE_PERMISSIONS, new PermissionCallback() {
            @Override
            public void onPermissionGranted(@NonNull String[] permissionName) {
                listener.onStartDownload();
                if (autoDismiss && !forceUpdate) {
                    dismiss();
                }
            }

            @Override
            public void onPermissionDenied(@NonNull String[] permissionName) {

            }
        });
    }

}
