/*
 * Uploads the pictures and text of a reading-audio post. send begins the work: local pictures are
 * compressed one after another on a worker thread, and each result arrives on myHandler, which
 * posts that picture to the growth endpoint. onSendManagerResonse counts the successful uploads
 * and stores each response. Once all pictures have succeeded, it sends the recording fields and
 * the joined picture ids to lead/read. When that request succeeds, it returns the post status to
 * the calling Activity and finishes it, and GrowthSucLog records timings throughout.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.model.CompressPictureResult;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.send.CompressAndSendPicRunnable;
import com.belneren.mexueteacher.sendQueue.response.ImgResponse;
import com.belneren.mexueteacher.sendQueue.response.TextResponse;
import com.belneren.mexueteacher.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.model.GrowthSucLog;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendReaderAudioManager<T extends GrowthData> extends AbsSendManager<GrowthData> {

    /**
     * Expected picture count, read from the data at construction. The success counter is compared
     * with this value, not with the count sendImage gets after removing the placeholder entry.
     */
    private int imgSrcNumnber;
    protected StringBuilder imgIdBuilder = null;
    protected StringBuilder imgViewIdBuilder = null;
    /**
     * Parsed upload responses in the order they arrive. tempSavePicOrder creates the list on first
     * use, and sortPic reorders it before the ids are joined.
     */
    protected LinkedList<UpLoadFile> listUploadFiels = null;
    protected String reqeustJson;

    private long firstImgStartTime;
    /**
     * Every upload overwrites this, so each per-picture time is measured from the most recent
     * upload start. firstImgStartTime is set only once.
     */
    private long perImgStartTime;
    private ExecutorService threadPool = null;
    private GrowthSucLog growthSucLog = null;

    /**
     * Comma-joined ids sent as imgUrl and viewImgUrl. sortPic fills them after uploads, or
     * sendImage copies them from the data when nothing has to be uploaded.
     */
    private String imgIdBuilderStr;
    private String imgViewIdBuilderStr;

    private boolean firstImgStartFlag = true;

    private boolean ifOpenGrowthLogUpload;
    /**
     * Makes only the first compression message record the compression time, measured from
     * compressPicStartTime.
     */
    private boolean compressPicLogRec;
    private long compressPicStartTime;

    public SendReaderAudioManager(Context context, T t,
                                 ISendManagerListener listener, Handler handler) {
        super(context, t, listener, handler);
        // t must not be null here, because it is dereferenced before send gets to check it.
        imgSrcNumnber = t.getImgSrcNumnber();
        growthSucLog = new GrowthSucLog();

    }


    @Override
    public void send() {
        if (null != t) {

            growthSucLog.setStartTime(Utils.getCurrentTime());
            // Seeds the total time with the current millis, so the log has a start point for the
            // whole send.
            growthSucLog.setTotalTime(System.currentTimeMillis());
            sendImage();
        }
    }

    @Override
    public void disSend() {
        super.disSend();
        if (threadPool != null) {
            // Interrupts the running compression and drops any pictures still queued.
            threadPool.shutdownNow();
        }
    }

    @Override
    public void onSendManagerResonse(boolean resultStatus, int requestAction,
                                     String response) {
        if (requestAction == SendConstants.uplodeFile) {
            if (resultStatus) {
                // Example: the third successful upload makes the counter 3 and stores its time
                // under key 2. Keys follow completion order, not picture order.
                imgTaskSucCount++;
                long perImgTime = System.currentTimeMillis() - perImgStartTime;
                growthSucLog.getImgMap().put(imgTaskSucCount - 1, perImgTime);

                if (imgSrcNumnber == imgTaskSucCount) {
                    growthSucLog.setImgTotalTime(System.currentTimeMillis() - firstImgStartTime);
                }

                try {
                    // A response that cannot be parsed is only logged, but it still counts as a
                    // success, so that picture's ids are absent from the joined strings.
                    tempSavePicOrder(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    String error = new StringBuilder(String.valueOf(e.getMessage())).append("tempSavePicOrder is exception").toString();
                }
                if (t != null && t.getListSrcPicPath() != null) {
                    // 所有图片都是在一轮发送成功，走发送文字声音的api
                    if (imgSrcNumnber == imgTaskSucCount) {
                        sendGrothText();
                    }
                }
            }
        } else if (requestAction == SendConstants.HairGrowText) {
            // A failed text request does nothing here, so the dialog stays open and the Activity
            // stays on screen.
            if (resultStatus) {

                ShowDialog.dismissDialog();

                // Status -2 shows the save message, and any other status shows the publish
                // message. The same status goes back to the caller as work_type.
                if (t.getStatus() == -2) {
                    ToastUtil.showToast(context, "保存成功");
                } else {
                    ToastUtil.showToast(context, "发布成功");
                }

                // context must be an Activity at this point, or the casts below throw
                // ClassCastException.
                Intent data = new Intent();
                data.putExtra("work_type", t.getStatus());
                ((Activity) context).setResult(Activity.RESULT_OK, data);
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 保存每张图片上传后返回的信息
     *
     * @param response
     * @throws Exception
     */
    protected void tempSavePicOrder(String response) throws Exception {
        // An empty response, or one that parses to null, adds nothing to the list.
        UpLoadFile listUploadFiel = null;
        if (!TextUtils.isEmpty(response)) {
            listUploadFiel = JsonParse.jsonToObject(response, UpLoadFile.class);
        }
        if (listUploadFiel != null) {
            if (listUploadFiels == null) {
                listUploadFiels = new LinkedList<UpLoadFile>();
            }
            listUploadFiels.add(listUploadFiel);
        }
    }

    protected void sendGrothText() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "sendGrothText method GrowData is null", "null");
        } else {
            if (getRequestManager() == null) {
                notifyActivity(false, SendConstants.uplodeFile,
                        "sendGrothText:rmInstance is null", "null");
            } else {
                // Refreshes the joined id strings from the sorted responses. When no response was
                // stored, sortPic leaves the strings as they are, so ids copied from the data in
                // sendImage survive.
                sortPic();
                RequestMap params = new RequestMapChild(
                        context);
                params.put("m", "saveRecording");
                params.put("activityId", t.getActivityId());
                params.put("articleId", t.getArticleId());
                params.put("recordUrl", t.getRecordUrl());

                params.put("duration", t.getDuration());
                params.put("id", t.getAudioId());
                params.put("title", t.getAudioTitle());
                params.put("content", t.getAudioContent());
                // This can be null when the post has no pictures at all, because neither sortPic
                // nor the URL branch set it.
                params.put("imgUrl",imgIdBuilderStr);
                params.put("viewImgUrl",imgViewIdBuilderStr);
                params.put("status", String.valueOf(t.getStatus()));
                params.put("backMusicType", String.valueOf(t.getBackMusicType()));

                growthSucLog.setTextTime(System.currentTimeMillis());

                // 2 * 60 * 1000 gives a 120000 ms timeout. The HairGrowText tag routes the reply
                // to the second branch of onSendManagerResonse.
                mLoadControler = getRequestManager().post(new StringBuilder(ConstulInfo.URL_API).append("lead/read").toString(),
                        params, new TextResponse(myResponseListener, handler),
                        false, 2 * 60 * 1000, 0, SendConstants.HairGrowText);

            }
        }
    }

    /**
     * 排序图片的fileId
     */

    protected void sortPic() {
        // The builders are recreated on every call, so the joined strings never keep ids from an
        // earlier call.
        imgIdBuilder = new StringBuilder();
        imgViewIdBuilder = new StringBuilder();
        if (listUploadFiels != null) {
            // Sorts by each response's listOrder, so the joined ids follow that order rather than
            // the order the uploads finished.
            Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
                @Override
                public int compare(UpLoadFile lhs, UpLoadFile rhs) {
                    return lhs.getListOrder().compareTo(rhs.getListOrder());
                }
            });

            for (UpLoadFile listUploadFiel : listUploadFiels) {

                String fileId = listUploadFiel.getFileId();
                // Example: fileIds "a", "" and "c" give "a,c," before the trailing comma is cut.
                // Empty ids are skipped separately in each string, so the two strings can hold
                // different counts.
                if (!TextUtils.isEmpty(fileId)) {
                    imgIdBuilder.append(fileId).append(",");
                }

                String viewImgId = listUploadFiel.getViewImgId();
                if (!TextUtils.isEmpty(viewImgId)) {
                    imgViewIdBuilder.append(viewImgId).append(",");
                }
            }
            imgIdBuilderStr = imgIdBuilder.toString();
            imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilderStr);
            imgViewIdBuilderStr = imgViewIdBuilder.toString();
            imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilderStr);
        }
    }


    /**
     * Takes one of three paths. With no picture list, only the text is sent. When the first entry
     * is a URL, the data's own ids are reused. Otherwise every path is queued for compression and
     * upload.
     */
    private void sendImage() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile,
                    "synchronizedsendmanager method t==null", "null");
        } else {
            if (getRequestManager() == null) {
                notifyActivity(false, SendConstants.uplodeFile,
                        "getRequestManager==null", "null");
            } else {
                ArrayList<String> filesPath = t.getListSrcPicPath();
                if (filesPath == null) {
                    //只上传音频文件与文字
                    sendGrothText();
                } else {
                    // Removes the first "picture_phone" entry from the data's own list before it
                    // is counted.
                    filesPath.remove("picture_phone");
                    int imgSrcNumnber = filesPath.size();
                    // Only the first entry is checked. A list that starts with a URL skips
                    // compression and upload completely.
                    if (imgSrcNumnber < 1 || StringUtils.isUrl(filesPath.get(0))) {
                        //没有本地图片（全是URL）时不需压缩和上传图片
                        imgIdBuilderStr = t.getImgIds();
                        imgViewIdBuilderStr = t.getViewImgIds();
                        sendGrothText();
                        return;
                    }
                    // A single-thread executor compresses the pictures one at a time in index
                    // order. shutdown lets the queued tasks finish but accepts no new ones.
                    threadPool = Executors
                            .newSingleThreadExecutor();
                    compressPicStartTime = System.currentTimeMillis();
                    for (int i = 0; i < imgSrcNumnber; i++) {
                        CompressAndSendPicRunnable csprunnable = new CompressAndSendPicRunnable(
                                myHandler, filesPath.get(i), i, context);
                        threadPool.execute(csprunnable);
                    }
                    threadPool.shutdown();
                }
            }
        }
    }

    /**
     * 接收压缩结果并上传压缩后的图片
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler runs on the looper of the thread that builds this manager.
            // msg.obj carries the CompressPictureResult.
            if (!compressPicLogRec) {
                long compressPressPicTime = System.currentTimeMillis() - compressPicStartTime;
                compressPicLogRec = true;
                growthSucLog.setCompressPicTime(compressPressPicTime);
            }

            int listOrder = msg.what;
            CompressPictureResult cpr = (CompressPictureResult) msg.obj;
            // Only result code 1 leads to an upload. A null result or any other code cancels the
            // current request, stops the remaining compression and reports the failure with the
            // result's message.
            if ((cpr != null) && (cpr.getResultCode() == 1)) {
                RequestMap params = new RequestMapChild(context);
                String picPath = cpr.getCompressedPath();
                File file = new File(picPath);
                params.put("file", file);
                int order = listOrder;
                params.put("listOrder", new StringBuilder(String.valueOf(listOrder)).toString());
                params.put("m", "uploadImg");
                // The retry invoker is built with the same listOrder as the first attempt.
                FirstErrorInvoker declare = new FirstErrorInvoker(file, new StringBuilder(String.valueOf(order)).toString());

                perImgStartTime = System.currentTimeMillis();
                if (firstImgStartFlag) {
                    firstImgStartTime = System.currentTimeMillis();
                    firstImgStartFlag = false;
                }

                // Tagged uplodeFile, the action that onSendManagerResonse counts as a picture
                // upload.
                mLoadControler = getRequestManager().post(new StringBuilder(ConstulInfo.URL_API).append("growth").toString(), params,
                        new ImgResponse(myResponseListener, handler, declare),
                        false, 2 * 60 * 1000, 0, SendConstants.uplodeFile);
            } else {
                if (mLoadControler != null) {
                    mLoadControler.cancel();
                }
                if (threadPool != null) {
                    threadPool.shutdownNow();
                }
                notifyActivity(false, SendConstants.uplodeFile,
                        "twice compresspic failured", "", cpr != null ? cpr.getMessag() : "");
            }
        }

    };

    /**
     * 图片上传失败时重新上传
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
            // Rebuilds the same upload request. The new post replaces mLoadControler, so disSend
            // cancels the retry as well.
            RequestMap params = new RequestMapChild(context);
            params.put("file", file);
            params.put("listOrder", order);
            params.put("m", "uploadImg");
            mLoadControler = getRequestManager().post(new StringBuilder(ConstulInfo.URL_API).append("growth").toString(), params,
                    new ImgResponse(myResponseListener, handler, null),
                    false, 2 * 60 * 1000, 0, SendConstants.uplodeFile);
        }
    }

}
