/*
 * Shows one attachment passed in by intent extras, caches it in a fixed folder on the SD card and
 * opens it with a viewer app chosen from its file type. onCreate reads the extras, then downFile
 * builds the local path, deletes a cached copy whose size does not match, purges other cached
 * files older than seven days, and either shows the open button or calls againDown. againDown
 * checks free space and the network: on Wi-Fi it downloads at once, on other networks it asks
 * first through a dialog, and with no network it shows a reload view. Download callbacks switch
 * the layout between progress, open and retry states and record the last one in isDownOk, so
 * onDestroy can delete a half-written file.
 */
package com.belneren.mexueteacher.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.IntentUtil;
import com.belneren.mexueteacher.util.SDCardUtils;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.httpdownload.HttpUtils;
import com.belneren.sdk.httpdownload.exception.HttpException;
import com.belneren.sdk.httpdownload.http.HttpHandler;
import com.belneren.sdk.httpdownload.http.ResponseInfo;
import com.belneren.sdk.httpdownload.http.callback.RequestCallBack;
import com.belneren.sdk.utils.NetUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AccountFlieActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mFileSty;
    private TextView mFileName;
    private ProgressBar mProBar;
    private View mContLin;
    private View mNoNet;
    private View mOpenFile;
    private View mDownAg;
    private View mOpenFileExpan;
    private TextView mOpenFileAdd;
    private RelativeLayout mFileAdd;
    private TextView title_name;
    private TextView back;
    /**
     * Handle of the running download, kept so the stop button and onDestroy can cancel it.
     */
    private HttpHandler<?> mHttpHanler;

    /**
     * Values stored in isDownOk by the download callbacks; only ON_LOADING is checked, in
     * onDestroy.
     */
    private static final int ON_LOADING = 2;
    private static final int ON_START = 1;
    private static final int ON_SUCCESS = 3;
    private static final int ON_FAIL = 4;

    /**
     * Cache folder, relative to the SD card root, that holds every downloaded attachment.
     */
    private static final String FILE_NA = "mexue/mexue_file";
    /**
     * Age limit for cached files: 1000*60*60*24*7 = 604,800,000 ms, which is seven days; the
     * product still fits in an int before it is widened to long.
     */
    public static final long mTimeDea = 1000*60*60*24*7;
    /**
     * Absolute path of the local copy; it stays null when the name resolves outside the cache
     * folder, and then nothing is downloaded or deleted.
     */
    private String mSdFileUrl;
    private String mFileId;
    private String mFileOpenName;
    private String mFileUrl;
    private String mFileStyle;
    private String mFileAllName;
    private File mSDFile;
    /**
     * Paths of all files found in the cache folder, filled by getAllFiles and checked to see
     * whether this attachment is already cached.
     */
    private HashSet<String> fileList=new HashSet<>();
    /**
     * Expected size in bytes, read from an int extra with default 0 and compared with the cached
     * copy in removeFile.
     */
    private long  mFileSize;
    /**
     * Taken once when the activity is created and used as "now" for the seven-day age test.
     */
    public long  mNowTime=System.currentTimeMillis();
    private Dialog dialog ;
    /**
     * Stale cache files waiting to be deleted by the background thread started in getAllFiles.
     */
    private List<File> mDeleteList = new ArrayList<>();
    /**
     * Last download callback seen, 0 before any; onDestroy deletes the local file only when this
     * is ON_LOADING.
     */
    private int isDownOk=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_files);
        initView();
        initData();
    }

    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(getResources().getString(R.string.accou_file_open_title));

        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);


        mFileSty= (ImageView) findViewById(R.id.acc_file_style);
        mFileName= (TextView) findViewById(R.id.acc_file_name);
        mProBar= (ProgressBar) findViewById(R.id.acc_file_pro);
        mContLin=findViewById(R.id.contant_lin);
        mNoNet=findViewById(R.id.include_no_network);

        mOpenFile=findViewById(R.id.acc_open_file);
        mOpenFileExpan=findViewById(R.id.acc_open_file_expain);
        mOpenFileAdd= (TextView) findViewById(R.id.acc_file_add);
        mFileAdd= (RelativeLayout) findViewById(R.id.pro_rel);
        mOpenFile.setOnClickListener(this);
        findViewById(R.id.progre_stop).setOnClickListener(this);
        findViewById(R.id.btn_reload).setOnClickListener(this);

        mDownAg = findViewById(R.id.down_again);
        mDownAg.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        mFileStyle = intent.getStringExtra("fileStyle");
        mFileOpenName = intent.getStringExtra("fileName");
        mFileUrl = intent.getStringExtra("fileUrl");
        mFileId = intent.getStringExtra("fileId");
        // A missing extra gives 0, so any cached copy that has content fails the size check and is
        // deleted.
        mFileSize = intent.getIntExtra("fileSize",0);

        mFileName.setText(mFileOpenName);
        fileStyleIconShow(mFileStyle);
        // Without a mounted card nothing is downloaded and the screen keeps its initial layout.
        if (!SDCardUtils.isMounted()) {
            StaticClass.showToast2(getApplicationContext(), getString(R.string.accou_file_sd_no));
        } else {
            downFile();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.progre_stop:
                // Cancelling first stops the downloader from writing before the partial file is
                // deleted.
                if (mHttpHanler != null) mHttpHanler.cancel();
                deleteDownFile();
                AccountFlieActivity.this.finish();
                break;
            case R.id.down_again:
                if (NetUtils.isNetworkConnected(AccountFlieActivity.this)) {
                    againDown();
                } else {
                    StaticClass.showToast2(getApplicationContext(), getString(R.string.accou_file_down_net));
                }
                break;
            case R.id.acc_open_file:
                openFileIntent();
                break;
            case R.id.title_return:
                this.finish();
                break;
            case R.id.btn_reload:
                // Reload button of the no-network view; againDown checks the network again and
                // shows the same view if it is still down.
                againDown();
                break;
            default:
                break;
        }
    }


    /**
     * 通过文件后缀适配文件图标
     * @param style 后缀名
     */
    private void fileStyleIconShow(String style) {
        // The substring tests run in this order, so "docx" gets the Word icon and a style that
        // contains none of the keys gets the generic icon.
        if (TextUtils.isEmpty(style)){
            mFileSty.setImageResource(R.drawable.acc_other);
        } else if (style.contains("doc")){
            mFileSty.setImageResource(R.drawable.acc_word);
        } else if (style.contains("xls")){
            mFileSty.setImageResource(R.drawable.acc_excel);
        } else if (style.contains("ppt")){
            mFileSty.setImageResource(R.drawable.acc_ppt);
        } else if (style.contains("pdf")){
            mFileSty.setImageResource(R.drawable.acc_pdf);
        } else if (style.contains("txt")){
            mFileSty.setImageResource(R.drawable.acc_txt);
        } else {
            mFileSty.setImageResource(R.drawable.acc_other);
        }
    }

    /**
     * Progress state: shows the progress row and its text and hides the open and retry controls.
     */
    private void fileAddShow() {
        mFileAdd.setVisibility(View.VISIBLE);
        mOpenFileAdd.setVisibility(View.VISIBLE);
        mOpenFile.setVisibility(View.GONE);
        mOpenFileExpan.setVisibility(View.GONE);
        mOpenFileAdd.setText(getString(R.string.accou_file_add));
        mDownAg.setVisibility(View.GONE);
    }

    private void fileOpenShow() {
        mOpenFile.setVisibility(View.VISIBLE);
        mOpenFileExpan.setVisibility(View.VISIBLE);
        mFileAdd.setVisibility(View.GONE);
        mOpenFileAdd.setVisibility(View.GONE);
        mDownAg.setVisibility(View.GONE);
    }

    /**
     * Reuses the progress layout but replaces its text with the failure message and shows the
     * retry button.
     */
    private void fileDownFail() {
        fileAddShow();
        mOpenFileAdd.setText(getString(R.string.accou_file_add_fali));
        mDownAg.setVisibility(View.VISIBLE);
    }

    private void downFile() {
        mSDFile = new File(SDCardUtils.getSDCardPath(), FILE_NA);

        if (!mSDFile.exists()) {
            mSDFile.mkdirs();
        }

        //文件名字加上资讯id（唯一）防止重名
        try {
            // Putting the id in front keeps two attachments with the same name apart, e.g. id "12"
            // and "a.pdf" give "12a.pdf".
            mFileAllName = mFileId + mFileOpenName;
            File target = new File(mSDFile, mFileAllName);
            // The path is accepted only if its canonical form lies inside the cache folder; a name
            // such as "../x" resolves outside it and leaves mSdFileUrl null.
            if (target.getCanonicalPath().startsWith(mSDFile.getCanonicalPath() + File.separator)) {
                mSdFileUrl = target.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(mSdFileUrl)){
            StaticClass.showToast2(getApplicationContext(), getString(R.string.accou_file_down_fail));
            return;
        }else {
            // Order matters: a cached copy with the wrong size is deleted before the folder is
            // listed, so it is missing from fileList and gets downloaded again.
            removeFile();
            getAllFiles(mSDFile);
        }

        // A file present here has already passed the size check, so the open button is shown
        // without using the network.
        if(fileList.contains(mSdFileUrl)){
            fileOpenShow();
        }else {
            againDown();
        }
    }

    private void removeFile() {

        FileInputStream fi = null;
        try {
            // The count from available() on the newly opened stream is compared with mFileSize;
            // any difference deletes the copy.
            File flie=new File(mSdFileUrl);
            if (flie.exists()){
                fi = new FileInputStream(flie);
                long fBytesNum = fi.available();
                if (mFileSize != fBytesNum) {
                    deleteDownFile();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (fi!=null){
                try {
                    fi.close();
                }catch (Exception e) {

                }
            }
        }
    }

    private void againDown() {
        // Free space must be above 30 as reported by SDCardUtils; otherwise the user is told and
        // the screen closes after 3000 ms.
        if (SDCardUtils.getAvailaleSize() > 30 ) {
            // Wi-Fi downloads without asking; any other connection goes through the confirmation
            // dialog in isNetQuest.
            if (isWiFiActive(AccountFlieActivity.this)) {
                downFileNet();
            } else {
                isNetQuest();
            }
        } else {
            StaticClass.showToast2(getApplicationContext(),
                    getString(R.string.accou_file_sd_no_enouht));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AccountFlieActivity.this.finish();
                }
            }, 3000);
        }
    }

    private void isNetQuest() {
        if (NetUtils.isNetworkConnected(AccountFlieActivity.this)) {
            // The content view is restored before the dialog, since the no-network view may be
            // showing after a reload.
            hasNet();
            queDialog();
        } else {
            noNet();
        }
    }

    private void downFileNet() {
        HttpUtils http = new HttpUtils();
        // The callbacks drive the layout: onStart shows progress, onLoading updates it, onFailure
        // shows retry and deletes the partial file, and onSuccess shows the open button.
        mHttpHanler = http.download(mFileUrl, mSdFileUrl, true,
                false, new RequestCallBack<File>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Skips a zero or unknown total; multiplying before dividing keeps integer
                        // precision, e.g. current 512 of total 2048 gives 100*512/2048 = 25
                        // percent.
                        if (total > 0) {
                            mProBar.setProgress((int) (100 * current / total));
                        }
                        isDownOk = ON_LOADING;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        hasNet();
                        fileAddShow();
                        isDownOk = ON_START;
                    }

                    @Override
                    public void onFailure(HttpException exception, String arg1) {
                        fileDownFail();
                        // The partial file is removed so a later downFile does not find it in the
                        // folder and treat it as complete.
                        deleteDownFile();
                        isDownOk = ON_FAIL;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> arg0) {
                        hasNet();
                        fileOpenShow();
                        isDownOk = ON_SUCCESS;
                    }
                });
    }

    private void hasNet() {
        mContLin.setVisibility(View.VISIBLE);
        mNoNet.setVisibility(View.GONE);
    }

    private void noNet() {
        mContLin.setVisibility(View.GONE);
        mNoNet.setVisibility(View.VISIBLE);
    }

    private void openFileIntent() {
        // With an empty style a tap does nothing; the type checks follow the same order as
        // fileStyleIconShow.
        if(!TextUtils.isEmpty(mFileStyle)){
            Intent mIntent = null;
            try {
                if (mFileStyle.contains("doc")) {
                    mIntent=IntentUtil.getWordFileIntent(mSdFileUrl);
                } else if (mFileStyle.contains("xls")) {
                    mIntent=IntentUtil.getExcelFileIntent(mSdFileUrl);
                } else if (mFileStyle.contains("ppt")) {
                    mIntent=IntentUtil.getPptFileIntent(mSdFileUrl);
                } else if (mFileStyle.contains("pdf")) {
                    mIntent=IntentUtil.getPdfFileIntent(mSdFileUrl);
                } else if (mFileStyle.contains("txt")) {
                    mIntent=IntentUtil.getTextFileIntent(mSdFileUrl, false);
                }

                // A style matching none of the five types leaves mIntent null and shows the
                // open-failure toast.
                if (mIntent!=null) {
                    startActivity(mIntent);
                } else {
                    StaticClass.showToast2(getApplicationContext(), getString(R.string.accou_file_open_fail));
                }
            } catch (Exception e) {
                e.printStackTrace();
                StaticClass.showToast2(getApplicationContext(), getString(R.string.accou_file_open_fail));
            }
        }
    }


    /**
     * 1.获取已缓存在SD卡文件夹中的文件；
     * 2.遍历文件，最后修改时间距今超过7天的文件加入删除集合（当前文件除外）；
     * 3.新开线程删除集合中的文件，删除成功的同时从删除集合中移除
     * @param fila 文件夹
     */
    private void getAllFiles(File  fila) {
        // Only plain files are recorded and age-checked; subfolders are skipped.
        File[] files =fila.listFiles();
        if (files!=null){
            for (File f : files) {
                if(f.isFile()){
                    fileList.add(f.toString());
                    long liveTime = f.lastModified();
                    // A file is stale when now minus its last-modified time exceeds seven days;
                    // the current attachment is then taken back out of the list, because File
                    // equality compares paths.
                    if (mNowTime-liveTime>mTimeDea) {
                        mDeleteList.add(f);
                    }
                }
            }
            //排除自己
            mDeleteList.remove(new File(mSdFileUrl));
            if (!mDeleteList.isEmpty()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int count=mDeleteList.size();
                        for (int i = 0; i < count ;i++ ) {
                            File file=mDeleteList.get(i);
                            boolean aBoolean = file.delete();
                            if (aBoolean){
                                // On success the entry is removed and both i and count step back,
                                // so the next file, now shifted into index i, is not skipped; e.g.
                                // with [a, b] and a deleted, i returns to 0 and count to 1, so b
                                // is checked next. Files that fail to delete stay in the list.
                                mDeleteList.remove(i);
                                i--;
                                count--;
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 下载失败或文件大小不对删除本地无效文件
     */
    private void deleteDownFile() {
        // There is nothing to delete when no valid local path was built.
        if (TextUtils.isEmpty(mSdFileUrl)) {
            return;
        } else {
            File file = new File(mSdFileUrl);
            file.delete();
        }
    }

    /**
     * Shown only when a network other than Wi-Fi is connected; cancelling closes the screen and
     * confirming starts the download.
     */
    private void queDialog() {
        View diaView = View.inflate(this, R.layout.file_down_dialog, null);
        dialog  = new Dialog(this, R.style.dialog);
        dialog.setContentView(diaView);
        dialog.show();

        diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        AccountFlieActivity.this.finish();
                    }
                });

        diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        downFileNet();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed so it is not left attached to the window of a destroyed
        // activity.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
            dialog=null;
        }

        if(mHttpHanler !=null){
            mHttpHanler.cancel();
        }

        // Only an interrupted transfer is cleaned up here; after ON_FAIL the failure callback has
        // already deleted the file, and after ON_SUCCESS the file is complete.
        if (isDownOk==ON_LOADING){
            deleteDownFile();
        }
        super.onDestroy();
    }

    /**
     * 判断WiFi是都连接
     *
     * @param inContext
     * 当前上下文环境
     * @return 是否连接
     */
    private boolean isWiFiActive(Context inContext) {
        // Scans all networks returned by ConnectivityManager and returns true for the first one
        // whose type name is "WIFI" and that is connected; no manager or no entries give false.
        Context context = inContext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI")
                            && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
