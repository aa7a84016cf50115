/*
 * Shows one attachment with a type icon, downloads it, and hands it to another app to open.
 * newIntent packs the extras. onCreate reads them, builds fileKey from the id and name, and asks
 * FileDownloader whether a file for that key is already under /downAttachment; the answer picks
 * the open-file view or the default view. Reload and the down_again button start a download with
 * the same URL and key, and onAction switches to the open-file view when the downloader calls
 * back. openFile rebuilds the path from the same folder and key, so fileKey must not change
 * between download and open.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.main.callback.ActionView;
import com.belneren.mexueteacher.main.presenter.FileDownloader;
import com.belneren.mexueteacher.util.FileIntentUtils;
import com.belneren.mexueteacher.util.NetworkUtil;
import com.belneren.mexueteacher.util.ToastUtils2;

public class AccountFlieActivity extends BaseActivity implements ActionView {

    @BindView(R.id.acc_file_name)
    TextView mFileNameView;
    @BindView(R.id.acc_file_style)
    ImageView mFileStyleView;
    @BindView(R.id.acc_file_pro)
    ProgressBar mProBar;
    @BindView(R.id.acc_open_file)
    TextView mOpenFile;
    @BindView(R.id.acc_open_file_expain)
    TextView mOpenFileExpan;
    @BindView(R.id.pro_rel)
    RelativeLayout mFileAdd;
    @BindView(R.id.contant_lin)
    View mContLin;
    @BindView(R.id.acc_file_add)
    TextView mOpenFileAdd;

    private String fileStyle;
    private String fileName;
    private String fileUrl;
    private String fileId;
    private String fileIdCopy;
    private long fileSize;
    /**
     * Built in initData as fileId followed by fileName. The download, the existence check and
     * openFile all pair it with the /downAttachment folder.
     */
    private String fileKey;

    private FileDownloader downloadPresenter;

    /**
     * The extra keys written here must match the ones initData reads. fileSize is stored as a long
     * so that getLongExtra can read it back.
     */
    public static Intent newIntent(Context context, String fileUrl, String fileId, String logoUrl, String
            fileName, String fileStyle, long fileSize) {
        Intent intent = new Intent(context, AccountFlieActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("fileId", fileId);
        intent.putExtra("fileLogo", logoUrl);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileStyle", fileStyle);
        intent.putExtra("fileSize", fileSize);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_files);
        setTitle(R.string.accou_file_open_title);
        // Must run before the downloader calls below, because they use the fileKey and fileSize
        // set here.
        initData();
        downloadPresenter = new FileDownloader(this , 2);
        // Runs before the isDownloaded check, so that check sees the file as deleteIfSizeChanged
        // leaves it for the size passed in the intent.
        downloadPresenter.deleteIfSizeChanged(
                downloadPresenter.getFilePath("/downAttachment" , fileKey) , fileSize);
        if(downloadPresenter.isDownloaded("/downAttachment" , fileKey)){
            showOpenFileView();
        }else{
            showDefaultView(true);
        }
    }


    private void initData() {
        Intent intent = getIntent();
        fileStyle = intent.getStringExtra("fileStyle");
        fileName = intent.getStringExtra("fileName");
        fileUrl = intent.getStringExtra("fileUrl");
        fileId = intent.getStringExtra("fileId");
        fileIdCopy = intent.getStringExtra("fileId");
        fileSize = intent.getLongExtra("fileSize" , 0);
        // This is plain string joining: fileId "12" and fileName "plan.doc" give "12plan.doc". A
        // missing extra joins as the text null.
        fileKey = fileId + fileName;

        mFileNameView.setText(fileName);
        setFileStyleIcon(fileStyle);
    }

    @OnClick({R.id.progre_stop, R.id.acc_open_file, R.id.down_again})
    @Override
    public void onClick(View v) {
        // The progre_stop id falls through to the default branch, so only the base class handling
        // runs for it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.acc_open_file:
                openFile();
                break;
            case R.id.down_again:
                // Without a connection only a toast is shown and no download starts. Unlike
                // onReloadDate, this path shows no loading dialog.
                if(NetworkUtil.isNetworkConnected(this)) {
                    downloadPresenter.download(this, fileUrl, fileKey);
                } else {
                    ToastUtils2.showToast(R.string.accou_file_down_net);
                }
                break;
            default:
                break;
        }

    }

    private void setFileStyleIcon(String fileStyle) {
        if (TextUtils.isEmpty(fileStyle)) {
            mFileStyleView.setImageResource(R.drawable.acc_other);
            return;
        }
        // Matches by substring, so "docx" also gets the Word icon. The checks run in this order
        // and the first match wins.
        if (fileStyle.contains("doc")) {
            mFileStyleView.setImageResource(R.drawable.acc_word);
        } else if (fileStyle.contains("xls")) {
            mFileStyleView.setImageResource(R.drawable.acc_excel);
        } else if (fileStyle.contains("ppt")) {
            mFileStyleView.setImageResource(R.drawable.acc_ppt);
        } else if (fileStyle.contains("pdf")) {
            mFileStyleView.setImageResource(R.drawable.acc_pdf);
        } else if (fileStyle.contains("txt")) {
            mFileStyleView.setImageResource(R.drawable.acc_txt);
        } else {
            mFileStyleView.setImageResource(R.drawable.acc_other);
        }
    }

    private void showAddFileView() {
        mFileAdd.setVisibility(View.VISIBLE);
        mOpenFileAdd.setVisibility(View.VISIBLE);
        mOpenFile.setVisibility(View.GONE);
        mOpenFileExpan.setVisibility(View.GONE);
        mOpenFileAdd.setText(getString(R.string.accou_file_add));
    }

    /**
     * showOpenFileView and showAddFileView each make one pair of views visible and hide the other
     * pair.
     */
    private void showOpenFileView() {
        mOpenFile.setVisibility(View.VISIBLE);
        mOpenFileExpan.setVisibility(View.VISIBLE);
        mFileAdd.setVisibility(View.GONE);
        mOpenFileAdd.setVisibility(View.GONE);
    }

    /**
     * Reuses the add-file layout and then overwrites its text, so the failure text replaces the
     * text showAddFileView just set.
     */
    private void showAddFileFailView() {
        showAddFileView();
        mOpenFileAdd.setText(getString(R.string.accou_file_add_fali));
    }

    private void openFile() {
        try{
            if(TextUtils.isEmpty(fileStyle)){
                return;
            }
            String filePath = downloadPresenter.getFilePath("/downAttachment",fileKey);
            Intent intent = null;
            // Unlike the icon choice, types here are matched exactly and case-sensitively. For
            // example, "xlsm" gets the Excel icon but leaves intent null here, which leads to the
            // failure toast.
            if (fileStyle.equals("doc") || fileStyle.equals("docx")) {
                intent = FileIntentUtils.getWordFileIntent(filePath);
            } else if (fileStyle.equals("xls") || fileStyle.equals("xlsx")) {
                intent = FileIntentUtils.getExcelFileIntent(filePath);
            } else if (fileStyle.equals("ppt") || fileStyle.equals("pptx")) {
                intent = FileIntentUtils.getPptFileIntent(filePath);
            } else if (fileStyle.equals("pdf")) {
                intent = FileIntentUtils.getPdfFileIntent(filePath);
            } else if (fileStyle.equals("txt")) {
                intent = FileIntentUtils.getTextFileIntent(filePath,false);
            }
            if(intent != null){
                startActivity(intent);
            }else{
                ToastUtils2.showToast(R.string.accou_file_open_fail);
            }
        }catch (Exception e){
            ToastUtils2.showToast(R.string.accou_file_open_fail);
        }

    }

    @Override
    public void onAction() {
        // Closes the dialog opened in onReloadDate and reveals the content area before switching
        // to the open-file view.
        dismissSmallDialog();
        mContLin.setVisibility(View.VISIBLE);
        showOpenFileView();
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        dismissSmallDialog();
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        showSmallDialog();
        // Uses the same fileUrl and fileKey as down_again, so either path stores the file where
        // openFile looks for it.
        downloadPresenter.download(this, fileUrl, fileKey);
    }


    @Override
    protected void onDestroy() {
        // Detaches from the downloader before the base class teardown runs.
        downloadPresenter.detachView();
        super.onDestroy();
    }
}
