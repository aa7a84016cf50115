/*
 * Uploads a growth record: plain text goes straight to the publish request, and images are first
 * compressed one at a time on a single-thread executor, then posted one by one from myHandler.
 * Each upload response is counted in onSendManagerResonse and its ids are stored in
 * listUploadFiels. Once the success count reaches imgSrcNumnber, sortPic orders the ids and
 * sendGrothText publishes the text with them. growthSucLog collects timings along the way, and
 * after a successful publish they are posted to the log URL on a background thread. isDisSend and
 * threadPool are shared between the handler, the retry invoker and disSend, so that cancelling
 * stops further uploads.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.model.CompressPictureResult;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.send.CompressAndSendPicRunnable;
import com.belneren.mexueteacher.sendQueue.response.ImgResponse;
import com.belneren.mexueteacher.sendQueue.response.TextResponse;
import com.belneren.mexueteacher.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.CustomUmengStatstics;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.constants.Constants;
import com.belneren.sdk.model.GrowthSucLog;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 成长记录的发送。
 *
 * @param <T>
 */
public class SynchronizedSendGrowthManager<T extends GrowthData> extends
        AbsSendManager<GrowthData>{
    protected String reqeustJson;
    /**
     * Rebuilt on every sortPic call and holds the comma-joined file ids before the trailing comma
     * is cut.
     */
    protected StringBuilder imgIdBuilder = null;
    protected StringBuilder imgViewIdBuilder = null;
    /**
     * The comma-joined id strings that the publish request sends; they stay unset when no image
     * response was stored, as in a text-only post.
     */
    private String imgIdBuilderStr;
    private String imgViewIdBuilderStr;

    /**
     * One parsed response per successful image upload, kept in arrival order until sortPic sorts
     * it by list order.
     */
    protected LinkedList<UpLoadFile> listUploadFiels = null;

    /**
     * Expected image count taken from the data in the constructor; the text is published only when
     * imgTaskSucCount equals it.
     */
    private int imgSrcNumnber;
    private boolean ifOpenGrowthLogUpload;
    private GrowthSucLog growthSucLog = null;
    private long compressPicStartTime;
    /**
     * Set on the first handler message, so the compress time records only the wait from sendImage
     * until the first compressed result.
     */
    private boolean compressPicLogRec;
    /**
     * A single-thread executor, so images are compressed one after another in queue order.
     */
    private ExecutorService threadPool;

    private boolean firstImgStartFlag = true;
    private long perImgStartTime;
    /**
     * Set once, at the first upload start; imgTotalTime is measured from here to the last counted
     * image.
     */
    private long firstImgStartTime;

    /**
     * Receives one message per compressed image: what is its 0-based position in the source list
     * and obj is a CompressPictureResult.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 发送已取消，这张压缩好的图片不再上传
            if (isDisSend) {
                return;
            }

            if (!compressPicLogRec) {
                long time = System.currentTimeMillis() - compressPicStartTime;
                compressPicLogRec = true;
                growthSucLog.setCompressPicTime(time);
            }

            int index = msg.what;
            CompressPictureResult com = (CompressPictureResult) msg.obj;
            // A null result or any result code other than 1 fails the whole send: the running
            // upload is cancelled and the queued compressions are dropped.
            if (com == null || com.getResultCode() != 1) {
                if (mLoadControler != null) {
                    mLoadControler.cancel();
                }
                if (threadPool != null) {
                    // 把队列正在执行的任务都结束掉，终止掉发送图片的结果(如果连接是成功的话！其他的任务已经清空了！)
                    threadPool.shutdownNow();
                }
                notifyActivity(false, SendConstants.uplodeFile,
                        "twice compresspic failured", "", com == null ? "" : com.getMessag());
                // 这里通知父类处理都是图片发送失败的情况,直接return
                return;
            }

            // Each compressed file is posted as its own uploadImg request, and its response is
            // routed back with action uplodeFile.
            RequestMap request = new RequestMapChild(context);
            String path = com.getCompressedPath();
            File file = new File(path);
            request.put("file", file);

            // 把当前图片所在的位置转给后台用来，后台根据这个参数来标记图片的发送顺序（因为线程池可能把一张大图耗费很长时间，从而导致图片顺序发生了错乱）
            request.put("listOrder", String.valueOf(index) + "");

            request.put("m", "uploadImg");

            // The retry invoker gets the same 0-based index that the first attempt sends as
            // listOrder.
            FirstErrorInvoker firstErrorInvoker = new FirstErrorInvoker(file,
                    String.valueOf(index) + "");

            // perImgStartTime is overwritten by every new upload, so each per-image time is
            // measured from the most recent upload start.
            perImgStartTime = System.currentTimeMillis();
            if (firstImgStartFlag) {
                firstImgStartTime = System.currentTimeMillis();
                firstImgStartFlag = false;
            }

            mLoadControler = getRequestManager().post(
                    ConstulInfo.URL_API + "growth",
                    request,
                    new ImgResponse(myResponseListener, handler,
                            firstErrorInvoker),
                    false,
                    120000,
                    0, SendConstants.uplodeFile);
        };
    };



    public SynchronizedSendGrowthManager(Context context, T t,
                                         ISendManagerListener listener, Handler handler) {
        super(context, t, listener, handler);
        imgSrcNumnber = t.getImgSrcNumnber();
        growthSucLog = new GrowthSucLog();
    }

    @Override
    public void send() {
        // totalTime first holds the start epoch in milliseconds; on publish success it is replaced
        // with elapsed time, e.g. a start of 1000 and an end of 5000 gives 4000.
        growthSucLog.setStartTime(Utils.getCurrentTime());
        growthSucLog.setTotalTime(System.currentTimeMillis());
        // Content type 1 skips images entirely; every other type goes through compression and
        // upload first.
        switch (t.getContentType()) {

            case 1: // 纯文本
                sendGrothText();
                break;

            default:
                sendImage();
                break;
        }
    }

    @Override
    public void disSend() {
        // shutdownNow drops compressions not yet started, and the handler's isDisSend check drops
        // results that were already delivered.
        super.disSend();
        if (threadPool != null) {
            threadPool.shutdownNow();
        }
    }

    // SendManager的响应回掉接口
    @Override
    public void onSendManagerResonse(boolean isSuc, int action,
                                     String jsonResult) {
        // rsult and msg start as the raw outcome and are overridden below when storing ids fails
        // or the action is unknown.
        boolean rsult = isSuc;
        String msg = jsonResult;
        if (action == SendConstants.uplodeFile) { //连接发送图片成功
            if (isSuc) {
                // The log key is success order, not list position: the third image to succeed is
                // stored under key 2 whichever image it was.
                imgTaskSucCount++;
                long time = System.currentTimeMillis() - perImgStartTime;
                growthSucLog.getImgMap().put(imgTaskSucCount - 1, time);
                if (imgSrcNumnber == imgTaskSucCount) {
                    long sum = System.currentTimeMillis() - firstImgStartTime;
                    growthSucLog.setImgTotalTime(sum);
                }
                // A parse failure still counts the image as sent, but this call reports failure
                // with the exception message.
                try {
                    tempSavePicOrder(jsonResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    rsult = false;
                    msg = e.getMessage().toString() + "tempSavePicOrder";
                }

                //成功的数量等于图片数量的时候，就发送文字。
                if (t == null || ((GrowthData) t).getListSrcPicPath() == null) {
                    // Without a source picture list no text is published and this response is
                    // reported as failed.
                    rsult = false;
                } else if (imgSrcNumnber == imgTaskSucCount) {
                    // 所有图片都已经传完，开始发送文字
                    sendGrothText();
                }
            }

        } else if (action == SendConstants.HairGrowText) {//连接发送文字或者图文成功

            if (isSuc) {
                rsult = true;
                growthSucLog.setEndTime(Utils.getCurrentTime());
                long time = System.currentTimeMillis() - growthSucLog.getTotalTime();
                growthSucLog.setTotalTime(time);
                // textTime held the epoch set just before the publish request, so this turns it
                // into the publish round-trip time.
                time = System.currentTimeMillis() - growthSucLog.getTextTime();
                growthSucLog.setTextTime(time);
                // Logging defaults to on when the preference is missing; the log post runs off the
                // calling thread.
                ifOpenGrowthLogUpload = PrefUtil.getBooleanPref(context, "ifOpenGrowthLogUpload", true);
                if (ifOpenGrowthLogUpload) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendGrowthSucLog();
                        }
                    }).start();
                }
                ShowDialog.dismissDialog();
            }

        } else { // 其他情况
            rsult = false;
        }
        // The activity is notified for every response, including each single image success, and
        // not only for the final publish.
        notifyActivity(rsult, action, msg, reqeustJson);
    }

    /**
     * Re-posts the same file and listOrder once after a first upload error, reusing the fields
     * captured when the upload first failed.
     */
    public class FirstErrorInvoker implements TryAgainSendImageInvoker

    {
        private File file;
        private String order;

        public FirstErrorInvoker(File file, String order) {
            super();
            this.file = file;
            this.order = order;
        }

        @Override
        public void tryAgain() {
            // A retry that arrives after cancellation is dropped.
            if (isDisSend) {
                return;
            }
            RequestMap request = new RequestMapChild(context);
            request.put("file", file);
            request.put("listOrder", order);
            request.put("m", "uploadImg");

            // Unlike the first attempt, this request gets null in place of an invoker, and
            // perImgStartTime is not reset for it.
            mLoadControler = getRequestManager().post(
                    ConstulInfo.URL_API + "growth",
                    request,
                    new ImgResponse(myResponseListener, handler, null),
                    false,
                    120000,
                    0, SendConstants.uplodeFile);
        }
    }


    // 在方法中保存每次传回来的图片ID和位置.
    protected void tempSavePicOrder(String jsonResult) throws Exception {
        UpLoadFile uploads = null;
        if (!TextUtils.isEmpty(jsonResult)) {
            // An empty response or a null parse result adds nothing, so that image's ids are
            // missing from the published lists.
            uploads = JsonParse.jsonToObject(jsonResult, UpLoadFile.class);

        }
        if (uploads != null) {

            if (listUploadFiels == null) {
                listUploadFiels = new LinkedList<UpLoadFile>();
            }
            listUploadFiels.add(uploads);
        }

    }

    // 发送文字
    protected void sendGrothText() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "sendGrothText method GrowData is null", "null");
            return;
        }
        if (getRequestManager() == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "sendGrothText:rmInstance is null", "null");
            return;
        }
        // sortPic must run before the request is built, because it fills the id strings sent as
        // imgIds and viewImgIds.
        sortPic();
        RequestMap request = new RequestMapChild(context);
        request.put("m", "publish");
        String ypName = "" ;
        // An empty or literal "null" ypName adds no prefix, so the content is sent unchanged.
        if(TextUtils.isEmpty(((GrowthData) t).getYpName())){
            ypName = "";
        }else if("null".equals(((GrowthData) t).getYpName())){
            ypName = "";
        }else{
            ypName = ((GrowthData) t).getYpName();
        }
        request.put("content", ypName+((GrowthData) t).getContent());
        request.put("imgIds", imgIdBuilderStr);
        request.put("location", "");
        request.put("tagIds", ((GrowthData) t).getTagIds());

        if(!TextUtils.isEmpty(((GrowthData) t).getShareChannel())){
            request.put("shareChannel", ((GrowthData) t).getShareChannel());//分享渠道
        }
        request.put("classIds", ((GrowthData) t).getClassIds());
        request.put("viewImgIds", imgViewIdBuilderStr);
        request.put("fromDevice", "Android客户端");
        request.put("isPrivate", ((GrowthData) t).getIsPrivate());
        if (!TextUtils.isEmpty(((GrowthData) t).getSource())) {
            request.put("Source", ((GrowthData) t).getSource());
        }
        if (!TextUtils.isEmpty(((GrowthData) t).getPointName())) {
            request.put("pointName", ((GrowthData) t).getPointName());
        }
        if (!TextUtils.isEmpty(((GrowthData) t).getTermId())) {
            request.put("termId", ((GrowthData) t).getTermId());
        }
        request.put("ypId", ((GrowthData) t).getYpId());

        request.put("contentType", String.valueOf(((GrowthData) t).getContentType()));
        request.put("videoUrl", ((GrowthData) t).getVideoUrl());
        request.put("compressedVideoUrl", ((GrowthData) t).getCompressedVideoUrl());
        request.put("videoDuration", ((GrowthData) t).getVideoDuration());
        request.put("videoWH", ((GrowthData) t).getVideoWH());

        // Stores the request start epoch; the publish response handler turns it into an elapsed
        // time.
        growthSucLog.setTextTime(System.currentTimeMillis());
        mLoadControler = getRequestManager().post(
                ConstulInfo.URL_API + "growth",
                request,
                new TextResponse(myResponseListener, handler),
                false,
                120000,
                0, SendConstants.HairGrowText);

    }

    protected void sortPic() {
        imgIdBuilder = new StringBuilder();
        imgViewIdBuilder = new StringBuilder();
        if (listUploadFiels != null) {
            // Sorting by list order restores the source order, because responses can arrive out of
            // order.
            Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
                @Override
                public int compare(UpLoadFile lhs, UpLoadFile rhs) {
                    return lhs.getListOrder().compareTo(rhs.getListOrder());
                }

            });
            for (UpLoadFile up : listUploadFiels) {
                String fileId = up.getFileId();
                // Entries with an empty id are skipped, so the file-id list and the view-id list
                // can differ in length.
                if (!TextUtils.isEmpty(fileId)) {
                    imgIdBuilder.append(fileId).append(",");
                }
                String viewImgId = up.getViewImgId();
                if (!TextUtils.isEmpty(viewImgId)) {
                    imgViewIdBuilder.append(viewImgId).append(",");
                }
            }
            imgIdBuilderStr = imgIdBuilder.toString();
            imgViewIdBuilderStr = imgViewIdBuilder.toString();

            // Each id is appended with a trailing comma, so "a" and "b" build "a,b," before
            // StringOperation.cutOutLastComma is applied.
            imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilderStr);
            imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilderStr);
        }

    }

    //发图
    private void sendImage() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "synchronizedsendmanager method t==null", "null");
            return;
        }
        if (getRequestManager() == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "getRequestManager==null", "null");
            return;
        }
        ArrayList<String> arrayList = t.getListSrcPicPath();
        // An empty selection only dismisses the dialog and shows a toast; the listener is not
        // notified, and context must be an Activity for this cast.
        if (arrayList == null || arrayList.size() == 0) {
            ShowDialog.dismissDialog();
            ToastUtil.showToast((Activity) context, "请选择图片");
            return;
        }
        if (arrayList == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "arrayList == null ", "null");
            return;
        }
        // ArrayList.remove(Object) removes only the first entry equal to that string before the
        // count is taken.
        arrayList.remove("picture_phone");
        int imageSize = arrayList.size();
        if (imageSize < 1) {
            notifyActivity(false, SendConstants.uplodeFile, "imageSize <1",
                    "null");
            return;
        }

        threadPool =  Executors.newSingleThreadExecutor();
        compressPicStartTime = System.currentTimeMillis();
        for (int i = 0; i < imageSize; i++) {
            // Each task gets its index i, which comes back as msg.what and is sent as listOrder.
            threadPool.execute(new CompressAndSendPicRunnable(myHandler, arrayList.get(i), i, context));
        }
        // shutdown lets all queued compressions run but accepts no new tasks; disSend and a failed
        // compression use shutdownNow instead.
        threadPool.shutdown();
    }

    private void sendGrowthSucLog() {
        // Runs on its own thread after a successful publish and posts with no response handler, so
        // its outcome is not reported.
        RequestMap request = new RequestMap();

        UserInformation userInformation = new UserInformation(context);
        request.put("m", "getFunLog");
        request.put("funcType", "sendGrowth");//功能类型简称
        request.put("userId", userInformation.getUserId());
        request.put("phone", userInformation.getPhone());
        request.put("imgNum", imgSrcNumnber + "");
        request.put("startTime", growthSucLog.getStartTime());
        request.put("endTime", growthSucLog.getEndTime());
        request.put("textTime", growthSucLog.getTextTime() + "");
        request.put("totalTime", growthSucLog.getTotalTime() + "");
        request.put("source", "android");
        String appDescribe = CustomUmengStatstics.getAppDescribe(context);
        if (!TextUtils.isEmpty(appDescribe)) {
            request.put("appDes", appDescribe);
        }
        String modelDescribe = CustomUmengStatstics.getModelDescribe(context);
        if (!TextUtils.isEmpty(modelDescribe)) {
            request.put("modelDes", modelDescribe);
        }

        SparseArray<Long> imgMap = growthSucLog.getImgMap();
        int size = imgMap.size();
        for (int i = 0; i < size; i++) {
            int key = imgMap.keyAt(i);
            long value = imgMap.get(key);
            // Keys are 0-based success positions, so key 0 is sent as img1.
            request.put("img" + (key+1), value + "");
        }
        request.put("imgTotalTime", growthSucLog.getImgTotalTime() + "");

        request.put("compressPic", growthSucLog.getCompressPicTime() + "");
        getRequestManager().post(Constants.LOGURL, request, null, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, 0x4001);
    }

}
