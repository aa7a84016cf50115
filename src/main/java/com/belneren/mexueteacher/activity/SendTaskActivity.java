/*
 * Base activity for publishing a task with pictures: it compresses the chosen pictures on a
 * two-thread pool. send() then validates, shows a progress dialog and starts a once-a-second timer
 * that polls until every original path in resultList has a non-empty compressed path in hashtable.
 * The timer hands the outcome to MyHandler, which either reports failure or calls volleySend(),
 * which uploads files or sends the task without pictures. Validation, upload, statistics and
 * failure handling are empty hooks here, so each does nothing unless overridden. resultList and
 * hashtable are shared by the UI thread, the compression tasks and the timer thread, and list
 * edits lock on resultList.
 */
package com.belneren.mexueteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.adapter.message.ShowImage;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.send.CompressPicRunnable;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.NetUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 作业类型页面基类
 * 主要处理发布作业，作业图片压缩，提交
 */

public class SendTaskActivity extends BaseActivity implements ShowImage.ImageClickListener, ShowImage.ImageDeleteListener {

    /**
     * 检查图片压缩是否完成的最大次数
     */
    public static final int MAX_PIC_COMPRESSED_CHECK_NUM = 10;

    /**
     * 删除图片
     */
    protected static final int DELECT_PICTURE = 1002;

    /**
     * 用于保存原始图片路径对应的压缩后图片路径
     */
    protected Hashtable<String, String> hashtable = new Hashtable<String, String>();
    /**
     * 原始的作业图片路径
     */
    protected ArrayList<String> resultList = new ArrayList<String>();

    /**
     * 重复发布标志
     */
    protected boolean mSendFlag = true;

    /**
     * Cleared at creation and at the start of every send(); nothing in this class fills it.
     */
    protected List<UpLoadFile> listFile = new ArrayList<UpLoadFile>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the send guard and empties all three containers before the page is used.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown() lets already submitted compression tasks finish but accepts no new ones;
        // nulling the field makes compressPic() create a fresh pool if it is called again.
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
    }

    /**
     * 初始化标志位和容器
     */
    private void init() {
        mSendFlag = true;
        if (hashtable != null) {
            hashtable.clear();
        }
        if (resultList != null) {
            resultList.clear();
        }
        if (listFile != null) {
            listFile.clear();
        }
    }

    /**
     * 作业图片压缩的线程池
     */
    private ExecutorService threadPool;

    /**
     * 压缩选取图片
     */
    protected void compressPic() {
        // Does nothing for an empty list. Example with 5 pictures: the first task gets bounds 0
        // and 2 (5 / 2) and the second gets 2 and 5, so the two halves run in parallel on the
        // pool's two threads and both write into the shared hashtable.
        int picNumber = resultList.size();
        if (picNumber != 0) {
            if (threadPool == null) {
                threadPool = Executors.newFixedThreadPool(2);//启动两个线程压缩
            }
            //图片数目为1 启动一个任务去处理,大于1启动两个任务去处理
            if (picNumber == 1) {
                // A single picture gets one task with bounds 0 and 1.
                threadPool.execute(new CompressPicRunnable(resultList, 0, picNumber, getApplicationContext(), hashtable));
            } else {
                //前一半和后一半图片分别交给两个任务处理
                threadPool.execute(new CompressPicRunnable(resultList, 0, picNumber / 2, getApplicationContext(), hashtable));
                threadPool.execute(new CompressPicRunnable(resultList, picNumber / 2, picNumber, getApplicationContext(), hashtable));
            }
        }
    }

    /**
     * 发布作业
     */
    protected void send() {
        if (listFile != null) {
            listFile.clear();
        }
        // A value of -1 from getAPNType is treated as no network, as the toast below shows.
        if (mSendFlag == true && NetUtils.getAPNType(this.getApplicationContext()) != -1) {//判断标志位以及网络可用情况
            try {
                // The guard is cleared before validation and restored in finally, so it is false
                // only while this synchronous call runs; sendTask() returns as soon as the timer
                // is scheduled.
                mSendFlag = false;//置标志位
                // Verification() returns false in this class, so nothing is sent unless it is
                // overridden.
                if (Verification()) {//发布前预先处理,验证判断,不同的作业类型的页面去做不同的处理
                    ShowDialog.showDialog(this, "SendHomeworkActivity");
                    sendTask();//发送作业任务
                }
            } catch (Exception e) {
                // Any exception from validation or scheduling reports failure with no parameter
                // and records the message under SendConstants.uplodeFile.
                failturedProcess(null);//失败处理
                sendCustomStatstic("", "", SendConstants.uplodeFile, e.getMessage(), "");//错误统计
            } finally {
                mSendFlag = true;//还原标志位
            }
        } else {
            // This branch is reached with the flag set only when the network check failed, so the
            // toast shows only in that case.
            if (mSendFlag)
                StaticClass.showToast2(getApplicationContext(), "网络连接异常，请稍后重试");
        }
    }

    /**
     * 发布前预先处理,验证判断,不同的作业类型的页面去做不同的处理
     */
    protected boolean Verification() {
        return false;
    }

    /**
     * 检查图片是否全部压缩
     *
     * @return 是否压缩成功
     */
    private boolean checkIsCompressed() {
        // Returns true when every original path maps to a non-empty compressed path, and returns
        // false at the first missing one. An empty list counts as compressed and a null list does
        // not. It runs on the timer thread and locks resultList, so onDeleted() cannot change the
        // list during the loop.
        boolean result = false;
        if (resultList != null) {
            synchronized (resultList) {
                for (Iterator<String> iter = resultList.iterator(); iter.hasNext(); ) {
                    String pathValue = iter.next();
                    String value = hashtable.get(pathValue);
                    if (TextUtils.isEmpty(value)) {
                        return result;
                    }
                }
            }
            return true;
        } else {
            return result;
        }
    }

    /**
     * Called by MyHandler once compression has succeeded. With pictures the upload hook runs;
     * otherwise the task is sent without them. A null list does nothing.
     */
    public void volleySend() {
        MockLick();
        if (resultList != null) {
            if (resultList.size() > 0) {
                volleyUploadFile();
            } else {
                volleyHomework();
            }
        }
    }

    /**
     * The handler is created here, so its messages are delivered on the looper of the thread that
     * calls sendTask(). The timer checks at once and then every 1000 ms on its own thread, and it
     * stops at the first run that finds everything compressed.
     */
    protected void sendTask() {
        final MyHandler myHandler = new MyHandler(this);
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            int maxWait = 0;
            @Override
            public void run() {
                // maxWait is compared before it is incremented. Runs seeing 0 to 10 poll, which
                // makes 11 checks. The twelfth run sees 11 > 10, so it cancels the timer and
                // reports failure after about 11 seconds.
                if (maxWait++ > MAX_PIC_COMPRESSED_CHECK_NUM) {//最大计数,防止死循环
                    timer.cancel();
                    myHandler.sendEmptyMessage(0);//压缩失败的消息
                } else if (checkIsCompressed()) {
                    timer.cancel();
                    myHandler.sendEmptyMessage(1);//压缩成功的消息
                }
            }
        }, 0, 1000);
    }

    /**
     * Holds the activity weakly so a pending message does not keep a destroyed activity alive; if
     * the activity has been collected, the message is dropped. what 0 dismisses the dialog and
     * reports failure, and what 1 continues with volleySend().
     */
    static class MyHandler extends Handler {

        WeakReference<SendTaskActivity> mActivity;

        MyHandler(SendTaskActivity mhomeworkActivity) {
            mActivity = new WeakReference<SendTaskActivity>(mhomeworkActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SendTaskActivity sendTaskActivity = mActivity.get();
            if (sendTaskActivity != null) {
                switch (msg.what) {
                    case 0:
                        sendTaskActivity.sendCustomStatstic("", "false", 0, "pic compressed failed", "");
                        ShowDialog.dismissDialog();
                        sendTaskActivity.failturedProcess(null);
                        break;
                    case 1:
                        sendTaskActivity.volleySend();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    protected void MockLick() {
    }

    protected void volleyHomework() {
    }

    protected void volleyUploadFile() {
    }

    protected void sendCustomStatstic(String type, String isSuccess, int request, String errorMsg, String recordId) {

    }

    protected void failturedProcess(String pramas) {

    }

    /**
     * Removes the picture at position and its compressed mapping together, under the same lock as
     * checkIsCompressed(). A poll therefore sees either both entries or neither. A position at or
     * past the end is ignored.
     */
    @Override
    public void onDeleted(int position) {
        if (resultList != null) {
            synchronized (resultList) {
                if (resultList.size() > position) {
                    String urlKey = resultList.remove(position);
                    if (hashtable != null && urlKey != null) {
                        hashtable.remove(urlKey);// 同时删除hashtable中的路径
                    }
                }
            }
        }
    }

    /**
     * Opens the preview on the full original list at the tapped position, requested with
     * DELECT_PICTURE.
     */
    @Override
    public void onClick(View v, int position) {
        Intent picIntent = new Intent();
        picIntent.setClass(this, PreviewPicture.class);
        picIntent.putStringArrayListExtra("urls", resultList);
        picIntent.putExtra("position", position);
        picIntent.putExtra("from", "growth");
        startActivityForResult(picIntent, DELECT_PICTURE);
        overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }
}
