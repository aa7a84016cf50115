/*
 * Sends a notification in two phases: each source picture is compressed on one background thread
 * and uploaded with its own request, then, once every upload has succeeded, a text request carries
 * the content, title, class ids and the collected file ids. Compression results come back through
 * myHandler with the picture's index as msg.what. Upload and text replies arrive in
 * onSendManagerResonse, which counts successes against imgSrcNumnber and starts the text send.
 * GrowthSucLog gathers timings along the way. send() must be called first because it stamps the
 * start instants that later steps subtract from.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.model.CompressPictureResult;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.model.sendData.NotificationData;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.send.CompressAndSendPicRunnable;
import com.belneren.mexueteacher.sendQueue.response.ImgResponse;
import com.belneren.mexueteacher.sendQueue.response.TextResponse;
import com.belneren.mexueteacher.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.CustomUmengStatstics;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.model.GrowthSucLog;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发送通知
 */
public class SendNotificationManager<T extends NotificationData> extends AbsSendManager<NotificationData> {

    /**
     * Passed with each result to notifyActivity as the request payload.
     */
    protected String reqeustJson;

    /**
     * Rebuilt by sortPic on each call; the joined ids are then copied into the two String fields
     * below.
     */
    protected StringBuilder imgIdBuilder = null;
    protected StringBuilder imgViewIdBuilder = null;
    /**
     * Semicolon-joined file and view-image ids sent with the text request; they stay null if
     * sortPic has not run with a non-null upload list.
     */
    private String imgIdBuilderStr;
    private String imgViewIdBuilderStr;

    /**
     * Parsed upload replies, created on the first successful parse; sortPic reorders them by
     * listOrder so the id strings follow picture order rather than reply order.
     */
    protected LinkedList<UpLoadFile> listUploadFiels = null;
    private GrowthSucLog growthSucLog = null;//日志收集
    /**
     * Expected picture count; when imgTaskSucCount reaches it, all uploads are done and the text
     * is sent.
     */
    private int imgSrcNumnber;//图片数量

    /**
     * Single-thread executor, so pictures are compressed one at a time in index order.
     */
    private ExecutorService threadPool;
    //===========
    private long compressPicStartTime;
    /**
     * Set once, on the first successful compression, by clearing firstImgStartFlag; it is the base
     * for imgTotalTime.
     */
    private long firstImgStartTime;
    /**
     * Overwritten each time an upload starts, so a per-image time is measured from the most recent
     * upload start, not from that image's own start.
     */
    private long perImgStartTime;
    private boolean firstImgStartFlag = true;
    /**
     * Ensures only the first message is timed, giving the delay from compressPicStartTime to the
     * first compressed result.
     */
    private boolean compressPicLogRec;
    /**
     * The GrowthSucLog is posted after the text succeeds only when this is true; it defaults to
     * false.
     */
    private boolean ifOpenGrowthLogUpload ;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this manager and runs handleMessage there, one message at a time.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!compressPicLogRec) {
                long compressPressPicTime = System.currentTimeMillis() - compressPicStartTime;
                compressPicLogRec = true;
                growthSucLog.setCompressPicTime(compressPressPicTime);
            }

            int order = msg.what;
            CompressPictureResult pictureResult = (CompressPictureResult) msg.obj;
            // Result code 1 counts as success; any other code, or a null result, aborts the whole
            // send.
            if (pictureResult != null && pictureResult.getResultCode() == 1) {
                RequestMap params = new RequestMapChild(context);
                String path = pictureResult.getCompressedPath();
                File file = new File(path);
                params.put("file", file);
                // listOrder takes the value of msg.what, and fEInvoker is built with the same value.
                params.put("listOrder", "" + order);
                params.put("m", "uploadInformFile");//上传图片

                // Keeps the file and order so ImgResponse can resend the same picture through
                // tryAgain.
                FirstErrorInvoker fEInvoker = new FirstErrorInvoker(file, "" + order);
                perImgStartTime = System.currentTimeMillis();
                //日志时间
                if (firstImgStartFlag) {
                    firstImgStartTime = System.currentTimeMillis();
                    firstImgStartFlag = false;
                }

                // mLoadControler holds only the latest request, so a later cancel stops just that
                // one upload.
                mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "inform", params,
                        new ImgResponse(myResponseListener, handler, fEInvoker), false, 2 * 60 * 1000, 0, SendConstants.uplodeFile);

            } else {//压缩失败，直接返回报错信息
                // On a failed compression, the in-flight request is cancelled and pending
                // compressions are interrupted with shutdownNow before the failure is reported.
                if (mLoadControler != null) {
                    mLoadControler.cancel();
                }
                if (threadPool != null) {
                    threadPool.shutdownNow();
                }
                String errMsg = "";
                if (pictureResult != null)
                    errMsg = pictureResult.getMessag();
                notifyActivity(false, SendConstants.uplodeFile, "twice compresspic failured", "", errMsg);
            }
        }

        ;
    };

    public SendNotificationManager(Context context, T data, ISendManagerListener answerListener,
                                   Handler handler) {
        super(context, data, answerListener, handler);
        imgSrcNumnber = data.getImgSrcNumnber();
        growthSucLog = new GrowthSucLog();

    }

    @Override
    public void send() {
        // totalTime first holds the start instant in milliseconds; onSendManagerResonse later
        // replaces it with the elapsed time.
        growthSucLog.setStartTime(Utils.getCurrentTime());
        growthSucLog.setTotalTime(System.currentTimeMillis());
        sendImage();

    }

    @Override
    public void disSend() {
        super.disSend();
    }


    @Override
    public void onSendManagerResonse(boolean isSuccess, int sImgTask, String response) {
        if (sImgTask == SendConstants.uplodeFile && isSuccess) {
            imgTaskSucCount++;

            //日志
            long perImgTime = System.currentTimeMillis() - perImgStartTime;

            growthSucLog.getImgMap().put(imgTaskSucCount - 1, perImgTime);
            if (imgSrcNumnber == imgTaskSucCount) {
                growthSucLog.setImgTotalTime(System.currentTimeMillis() - firstImgStartTime);
            }

            // A reply that fails to parse turns this image's success into a failure, with the
            // exception message as the response, after the count has already been incremented.
            try {
                tempSavePicOrder(response);
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
                response = e.getMessage().toString() + "tempSavePicOrder";
            }

            if (t == null || t.getListSrcPicPath() == null) {
                isSuccess = false;
            } else if (imgSrcNumnber == imgTaskSucCount) {
                sendGrothText();
            }
        } else if (sImgTask == SendConstants.HairGrowText && isSuccess) {
            isSuccess = true;
            //日志
            growthSucLog.setEndTime(Utils.getCurrentTime());
            // getTotalTime and getTextTime still hold the start instants set in send and
            // sendGrothText, so subtracting gives durations; for example, a start of 1000 and an
            // end of 4500 give 3500.
            long totalTime = System.currentTimeMillis() - growthSucLog.getTotalTime();
            growthSucLog.setTotalTime(totalTime);
            long textTime = System.currentTimeMillis() - growthSucLog.getTextTime();
            growthSucLog.setTextTime(textTime);
            if(ifOpenGrowthLogUpload){
                // Posted on a new thread so building and sending the log does not hold up the
                // result notification.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendGrowthSucLog();
                    }
                }).start();
            }

        } else {
            // A failed reply, or any task id other than these two, is reported as a failure.
            isSuccess = false;
        }
        notifyActivity(isSuccess, sImgTask, response, reqeustJson);
    }

    /**
     * 保存上传成功的图片信息
     */
    protected void tempSavePicOrder(String response) throws Exception {
        // An empty response or a null parse result leaves the list unchanged; exceptions from
        // jsonToObject propagate to onSendManagerResonse.
        UpLoadFile uFile = null;
        if (!TextUtils.isEmpty(response)) {
            uFile = (UpLoadFile) JsonParse.jsonToObject(response,
                    UpLoadFile.class);
        }
        if (uFile != null) {
            if (listUploadFiels == null) {
                listUploadFiels = new LinkedList<UpLoadFile>();
            }
            listUploadFiels.add(uFile);
        }
    }

    /**
     * Retry hook for one picture upload that keeps the compressed file and its order string so the
     * same request can be rebuilt.
     */
    public class FirstErrorInvoker implements TryAgainSendImageInvoker {
        private File file;
        private String order;

        public FirstErrorInvoker(File file, String order) {
            this.file = file;
            this.order = order;
        }

        @Override
        public void tryAgain() {
            // The retried request is built with a null invoker in its ImgResponse, so this hook is
            // not passed on to it.
            RequestMap params = new RequestMapChild(context);
            params.put("file", file);
            params.put("listOrder", order);
            params.put("m", "uploadInformFile");//上传图片

            // 上传图片
            mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "inform", params,
                    new ImgResponse(myResponseListener, handler, null), false, 2 * 60 * 1000, 0, SendConstants.uplodeFile);
        }
    }


    /**
     * 发送文字部分
     */
    protected void sendGrothText() {
        // Failures here are reported under the upload task id, not the text task id.
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile, "sendGrothText method GrowData is null", "null");
            return;
        }
        if (getRequestManager() == null) {
            notifyActivity(false, SendConstants.uplodeFile, "sendGrothText:rmInstance is null", "null");
            return;
        }

        // Must run before the params are built, because it fills imgIdBuilderStr and
        // imgViewIdBuilderStr.
        sortPic();
        RequestMap params = new RequestMapChild(context);
        params.put("m", "addInform");
        params.put("content", t.getContent());
        params.put("title", t.getTitle());
        params.put("informType", "3");
        params.put("classIds", t.getClassIds());
        params.put("viewImgIds", imgViewIdBuilderStr);
        params.put("fileIds", imgIdBuilderStr);

        params.put("fromDevice", "Android客户端");
        // Stores the start instant of the text request; on success it is replaced by the elapsed
        // time.
        growthSucLog.setTextTime(System.currentTimeMillis());
        mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "inform", params,
                new TextResponse(myResponseListener, handler), false, 2 * 60 * 1000, 0, SendConstants.HairGrowText);
    }

    /**
     * 取上传成功图片的id
     */
    protected void sortPic() {
        // Both builders are replaced on every call, so repeated calls do not pile up ids.
        imgIdBuilder = new StringBuilder();
        imgViewIdBuilder = new StringBuilder();
        if (listUploadFiels != null) {
            Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {

                @Override
                public int compare(UpLoadFile lhs, UpLoadFile rhs) {
                    int results = lhs.getListOrder().compareTo(rhs.getListOrder());
                    return results;
                }
            });
            for (UpLoadFile file : listUploadFiels) {
                String fId = file.getFileId();
                // Empty ids are skipped, so the file-id and view-id strings can hold different
                // counts.
                if (!TextUtils.isEmpty(fId))
                    imgIdBuilder.append(fId).append(";");
                String fIdView = file.getViewImgId();
                if (!TextUtils.isEmpty(fIdView))
                    imgViewIdBuilder.append(fIdView).append(";");
            }
            // The joined ids end with ';', as in "a;b;", and go through
            // StringOperation.cutOutLastComma before they are stored.
            imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());
            imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());

        }

    }

    /**
     * Starts the picture phase, or goes straight to the text when the list is null or holds no
     * pictures.
     */
    private void sendImage() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile, "synchronizedsendmanager method t==null", "null");
            return;
        }
        if (getRequestManager() == null) {
            notifyActivity(false, SendConstants.uplodeFile, "getRequestManager==null", "null");
            return;
        }

        ArrayList<String> listSrcPicPath = t.getListSrcPicPath();
        if (listSrcPicPath == null) {
            sendGrothText();
            return;
        } else {
            // ArrayList.remove(Object) drops only the first "picture_phone" entry, and it does so
            // before the size is taken.
            listSrcPicPath.remove("picture_phone");
        }

        int size = listSrcPicPath.size();
        if (size < 1) {
            sendGrothText();
            return;
        }
        // Each task carries its index n, which comes back as msg.what in myHandler.
        threadPool = Executors.newSingleThreadExecutor();
        compressPicStartTime = System.currentTimeMillis();
        for (int n = 0; n < size; n++) {
            threadPool.execute(new CompressAndSendPicRunnable(myHandler, listSrcPicPath.get(n), n, context));
        }
        // shutdown lets the queued compressions finish but accepts no new tasks.
        threadPool.shutdown();
    }

    /**
     * 日志收集
     */
    private void sendGrowthSucLog() {
        // Builds the timing log: user, picture count, start and end strings, text and total
        // durations, optional app and model descriptions, per-image times and compression time.
        RequestMap requestMap = new RequestMap();
        UserInformation uInfo = new UserInformation(context);
        requestMap.put("m", "getFunLog");
        requestMap.put("funcType", "sendGrowth");
        requestMap.put("userId", uInfo.getUserId());
        requestMap.put("phone", uInfo.getPhone());
        requestMap.put("imgNum", imgSrcNumnber+"");
        requestMap.put("startTime", growthSucLog.getStartTime());
        requestMap.put("endTime", growthSucLog.getEndTime());
        requestMap.put("textTime", growthSucLog.getTextTime() + "");
        requestMap.put("totalTime", growthSucLog.getTotalTime() + "");
        requestMap.put("source", "android");

        String appDesVersion = CustomUmengStatstics.getAppDescribe(context);
        if (!TextUtils.isEmpty(appDesVersion)) {
            requestMap.put("appDes", appDesVersion);
        }
        String modelDes = CustomUmengStatstics.getModelDescribe(context);

        if (!TextUtils.isEmpty(modelDes)) {
            requestMap.put("modelDes", modelDes);
        }
        SparseArray<Long> array = growthSucLog.getImgMap();
        int listSize = array.size();
        int key;
        // Image keys are zero-based, so key 0 is sent as img1 and key 1 as img2.
        for (int i = 0; i < listSize; i++) {
            key = array.keyAt(i);
            requestMap.put("img" + (key + 1), array.get(key) + "");
        }
        requestMap.put("imgTotalTime", growthSucLog.getImgTotalTime() + "");
        requestMap.put("compressPic", growthSucLog.getCompressPicTime() + "");
        // Posted with a null response listener, so its reply is not handled here.
        getRequestManager().post(Constants.LOGURL, requestMap, null, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, 0x4001);

    }

}
