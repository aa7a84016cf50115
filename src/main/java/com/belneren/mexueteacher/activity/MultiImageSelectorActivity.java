/*
 * Hosts the image picker fragment and turns a selection into one of three outcomes chosen by
 * MultiImageSelectorBean: upload the files and return the upload results, return the chosen paths,
 * or open the growth publisher with them. The fragment is added only in requestGranted, after the
 * permission request made in onCreate, and reports back through SelectorListener. Those callbacks
 * set selectedPaths and compressImage, which are read when the description-view button
 * (onClickDescView) or a single-image pick ends the selection. Uploads go through FeedFileUploader
 * and come back in onUploadComplete, which sets the result and finishes.
 */
package com.belneren.mexueteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.bean.UpLoadFileBean;
import com.belneren.mexueteacher.bean.UploadAvaterBean;
import com.belneren.mexueteacher.fragment.MultiImageSelectorFragment;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.growth.callback.UploadCallback;
import com.belneren.mexueteacher.growth.presenter.FeedFileUploader;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Multi image selector Activity
 */
public class MultiImageSelectorActivity extends BaseActivity implements MultiImageSelectorFragment.SelectorListener, UploadCallback {

    /**
     * Starts empty; onSelectionChanged swaps in the fragment's list object itself, and
     * onImageSelected replaces the contents with a single path.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Null until requestGranted reads it from the extras, falling back to a default bean.
     */
    private MultiImageSelectorBean selectorBean;
    private MultiImageSelectorFragment fragment;
    private FeedFileUploader uploader;
    /**
     * Set by the fragment through setCompressImage and passed to each upload call.
     */
    private boolean compressImage;
    private boolean originalSelected;

    /**
     * The bean goes in under "imageSelectorBean", the key requestGranted reads; the same bundle
     * later becomes the fragment's arguments.
     */
    public static Intent createIntent(Context context, MultiImageSelectorBean selectorBean) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageSelectorBean", selectorBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setTitle(R.string.camera_roll);
        uploader = new FeedFileUploader(this);
        permissionsVideo(this);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // With nothing selected the click is ignored and the screen stays open.
        if (selectedPaths == null || selectedPaths.size() == 0) {
            return;
        }
        if (selectorBean.isUploadImage()) {
            showSmallDialog();
            // The dialog shown here is dismissed in onUploadComplete, which also sets the result
            // and finishes.
            uploader.uploadImages(this, "/mobile/api/growth", "uploadImg", selectedPaths, compressImage);
        } else {
            // The go-back mode returns the paths under "select_result" without the header extra.
            if (selectorBean.isGoBack()) {
                returnResult(null);
            } else {
                startPublish();
            }
            finish();
        }
    }

    @Override
    public void onImageSelected(File file) {
        // A single picked file replaces the whole selection before the same three-way choice as
        // onClickDescView.
        selectedPaths.clear();
        selectedPaths.add(file.getAbsolutePath());
        if (selectorBean.isUploadImage()) {
            uploader.uploadImages(this, "/mobile/api/growth", "uploadImg", selectedPaths, compressImage);
        } else {
            if (selectorBean.isGoBack()) {
                // Passing the file adds "select_result_for_header" with its absolute path.
                returnResult(file);
            } else {
                startPublish();
            }
            finish();
        }
    }

    private void startPublish() {
        PublishGrowthBean bean = new PublishGrowthBean();
        // Growth type 0 goes with image paths; the video screen uses type 1 with a video path.
        bean.setGrowthType(0);
        bean.setFilePaths(selectedPaths);
        bean.setTopicTitle(selectorBean.getTopicTitle());
        startActivity(PublishGrowthActivity.createIntent(this, bean));
    }

    private void returnResult(File file) {
        Intent intent = new Intent();
        // Here "select_result" holds String paths, while onUploadComplete puts UpLoadFileBean
        // items under the same key, so the caller must know which mode it started.
        intent.putStringArrayListExtra("select_result", selectedPaths);
        if (file != null) {
            intent.putExtra("select_result_for_header", file.getAbsolutePath());
        }
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {
    }

    @Override
    public void setCompressImage(boolean compressImage) {
        this.compressImage = compressImage;
    }

    @Override
    public void onUploadComplete(LinkedList<UpLoadFileBean> list, boolean originalSelected) {
        this.originalSelected = originalSelected;
        // The compress directory is emptied both before selection starts in requestGranted and
        // after the upload, so compressed files do not pile up between uses.
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        dismissSmallDialog();
        Intent intent = new Intent();
        ArrayList<UpLoadFileBean> arrayList = new ArrayList(list);
        intent.putExtra("select_result", arrayList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelectionChanged(ArrayList<String> paths, int maxSelectedCount) {
        this.selectedPaths = paths;
        // Example: 3 chosen with a maximum of 9 shows the complete label followed by (3/9).
        setDescText(getResources().getString(R.string.complete) + "(" + paths.size() + "/" + maxSelectedCount + ")");
    }

    @Override
    public void onSelectionDone() {
        // Finishing from the fragment behaves exactly like pressing the description-view button.
        onClickDescView();
    }

    @Override
    public void requestGranted() {
        super.requestGranted();
        ImageUtils.deleteRecursively(ImageUtils.getCompressDir());
        Bundle bundle = getIntent().getExtras();
        selectorBean = (MultiImageSelectorBean) bundle.getSerializable("imageSelectorBean");
        // A missing bean falls back to a default one, so later isUploadImage and isGoBack calls
        // have an object to read.
        if (selectorBean == null) selectorBean = new MultiImageSelectorBean();
        fragment = new MultiImageSelectorFragment();
        fragment.setArguments(bundle);
        fragment.setSelectorListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.replace(R.id.image_grid, fragment);
        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once
        // instance state is saved, which can happen when the grant callback arrives late.
        transaction.commitAllowingStateLoss();
        // The label starts from the current selection count, 0 on a fresh screen.
        setDescText(getResources().getString(R.string.complete) + "(" + selectedPaths.size() + "/" + selectorBean.getMaxSelectedCount() + ")");
    }
}
