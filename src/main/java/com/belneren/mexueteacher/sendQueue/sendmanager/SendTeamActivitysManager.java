/*
 * Compresses and uploads the pictures chosen for a team activity page, then hands the resulting
 * ids back to the calling Activity without sending any further request. send starts the work:
 * pictures are compressed one at a time on a worker thread, and each result reaches myHandler,
 * which posts that picture to the growth endpoint. onSendManagerResonse counts successful uploads,
 * stores each response, and calls sendGrothText once the count equals the size of the picture
 * list. sendGrothText pairs the sorted ids into beans, returns them as the Activity result, and
 * finishes the Activity.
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

public class SendTeamActivitysManager<T extends GrowthData> extends
        AbsSendManager<GrowthData> {

    /**
     * Read from the data at construction and used only to decide when the total picture time is
     * logged. Completion itself is judged by the size of the picture list.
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
     * Every upload overwrites this, so each per-picture time is measured from the latest upload
     * start. firstImgStartTime is set only once.
     */
    private long perImgStartTime;
    private ExecutorService threadPool = null;
    private GrowthSucLog growthSucLog = null;

    /**
     * Comma-joined ids that sendGrothText splits again. sortPic fills them after uploads, or
     * sendImage copies them from the data when the pictures are already URLs.
     */
    private String imgIdBuilderStr;
    private String imgViewIdBuilderStr;

    private boolean firstImgStartFlag = true;

    private boolean ifOpenGrowthLogUpload;
    /**
     * Makes only the first compression message record the compression time.
     */
    private boolean compressPicLogRec;
    private long compressPicStartTime;

    public SendTeamActivitysManager(Context context, T t, ISendManagerListener listener, Handler handler) {
        super(context, t, listener, handler);

        // t must not be null here, because it is dereferenced before send gets to check it.
        imgSrcNumnber = t.getImgSrcNumnber();
        growthSucLog = new GrowthSucLog();
    }

    @Override
    public void send() {
        if (null != t) {
            growthSucLog.setStartTime(Utils.getCurrentTime());
            // Seeds the total time with the current millis as the start point for the whole send.
            growthSucLog.setTotalTime(System.currentTimeMillis());
            sendImage();
        }
    }

    @Override
    public void disSend() {
        super.disSend();
    }

    @Override
    public void onSendManagerResonse(boolean resultStatus, int requestAction, String response) {
        if (requestAction == SendConstants.uplodeFile) {            //上传图片进度
            if (resultStatus) {
                // Example: the second success makes the counter 2 and stores its time under key 1.
                // Keys follow completion order.
                imgTaskSucCount++;
                long perImgTime = System.currentTimeMillis() - perImgStartTime;
                growthSucLog.getImgMap().put(imgTaskSucCount - 1, perImgTime);

                if (imgSrcNumnber == imgTaskSucCount) {
                    growthSucLog.setImgTotalTime(System.currentTimeMillis() - firstImgStartTime);
                }

                try {
                    // A response that cannot be parsed is only logged but still counts, so that
                    // picture's ids are missing from the result.
                    tempSavePicOrder(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    String error = new StringBuilder(String.valueOf(e.getMessage())).append("tempSavePicOrder is exception").toString();
                }
                // getPics is the list sendImage trimmed by removing the placeholder. The result is
                // returned once the success count matches its size.
                if (t != null && t.getPics() != null && t.getPics().size() == imgTaskSucCount) {
                    sendGrothText();
                }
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
        // An empty response, or one that parses to null, adds nothing.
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

    /**
     * 全部图片上传完成后将图片id返回给调用页面
     */
    protected void sendGrothText() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile, "sendGrothText method GrowData is null", "null");
        } else {
            if (getRequestManager() == null) {
                notifyActivity(false, SendConstants.uplodeFile, "sendGrothText:rmInstance is null", "null");
            } else {
                // Refreshes the joined strings from the sorted responses. When no response was
                // stored, the ids copied from the data in sendImage are used as they are.
                sortPic();
                ArrayList<TeamH5PicBean> list = new ArrayList<>();
                // Despite the names, viewPic holds file ids and smallPic holds view ids. Example:
                // "a,b" and "c,d" give two beans, (fileId a, viewImgId c) and (fileId b, viewImgId
                // d).
                String[] viewPic = imgIdBuilderStr.split(",");
                String[] smallPic = imgViewIdBuilderStr.split(",");
                //list 的size代表图片的数量
                for (int i = 0; i < viewPic.length; i++) {
                	TeamH5PicBean bean=new TeamH5PicBean();
                	bean.setViewImgId(smallPic[i]);
                	bean.setFileId(viewPic[i]);
                	list.add(bean);
                }
                // context must be an Activity here, because the result is set on it and it is then
                // finished.
                ShowDialog.dismissDialog();
                Intent data=new Intent();
                // The picture beans go back under select_result. Nothing more is posted after the
                // uploads.
                data.putExtra("select_result", list);
                ((Activity) context).setResult(Activity.RESULT_OK,data);
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 排序图片的fileId
     */
    protected void sortPic() {
        // The builders are recreated on every call, so the joined strings never keep earlier ids.
        imgIdBuilder = new StringBuilder();
        imgViewIdBuilder = new StringBuilder();
        if (listUploadFiels != null) {
            // Sorts by each response's listOrder, so ids follow that order rather than the order
            // the uploads finished.
            Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
                @Override
                public int compare(UpLoadFile lhs, UpLoadFile rhs) {
                    return lhs.getListOrder().compareTo(rhs.getListOrder());
                }
            });

            for (UpLoadFile listUploadFiel : listUploadFiels) {

                String fileId = listUploadFiel.getFileId();
                // Example: fileIds "x", "" and "y" give "x,y," before the trailing comma is cut.
                // Empty ids are skipped separately in each string.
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
     * Takes one of three paths. With no pictures, the user is asked to select some. When the first
     * entry is a URL, the data's own ids are returned. Otherwise every path is queued for
     * compression and upload.
     */
    private void sendImage() {
        if (t == null) {
            notifyActivity(false, SendConstants.uplodeFile,"synchronizedsendmanager method t==null", "null");
        } else {
            if (getRequestManager() == null){
                notifyActivity(false, SendConstants.uplodeFile, "getRequestManager==null", "null");
            } else {
                ArrayList<String> filesPath = t.getPics();
                // Both a null list and an empty list stop here with a toast, and nothing is sent.
                if (filesPath == null || filesPath.size() == 0) {
                    //没有选择图片时提示用户
                    ShowDialog.dismissDialog();
                    ToastUtil.showToast((Activity) context, "请选择图片");
                } else {
                    // Removes the first "picture_phone" entry from the data's own list. The
                    // completion check later reads the size of that list.
                    filesPath.remove("picture_phone");
                    int imgSrcNumnber = filesPath.size();
                    // Only the first entry is checked. A list that starts with a URL skips
                    // compression and upload.
                    if (imgSrcNumnber < 1 || StringUtils.isUrl(filesPath.get(0))) {
                        //没有本地图片（全是URL）时不需压缩和上传图片
                        imgIdBuilderStr = t.getImgIds();
                        imgViewIdBuilderStr = t.getViewImgIds();
                        sendGrothText();
                        return;
                    }
                    // A single-thread executor compresses the pictures one at a time in index
                    // order. shutdown lets the queued tasks finish but accepts no new ones.
                    threadPool = Executors.newSingleThreadExecutor();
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
            if (!compressPicLogRec) {
                long compressPressPicTime = System.currentTimeMillis() - compressPicStartTime;
                compressPicLogRec = true;
                growthSucLog.setCompressPicTime(compressPressPicTime);
            }

            int listOrder = msg.what;
            CompressPictureResult cpr = (CompressPictureResult) msg.obj;
            // Only result code 1 leads to an upload. Otherwise the current request is cancelled,
            // the remaining compression is stopped, and the failure is reported with the result's
            // message.
            if ((cpr != null) && (cpr.getResultCode() == 1)) {
                RequestMap params = new RequestMapChild(
                        context);
                String picPath = cpr.getCompressedPath();
                File file = new File(picPath);
                params.put("file", file);
                int order = listOrder;
                params.put("listOrder", new StringBuilder(String.valueOf(listOrder)).toString());
                params.put("m", "uploadImg");
                // The retry invoker is built with the same listOrder, so index 0 gives "0".
                FirstErrorInvoker declare = new FirstErrorInvoker(file, new StringBuilder(String.valueOf(order)).toString());

                perImgStartTime = System.currentTimeMillis();
                if (firstImgStartFlag) {
                    firstImgStartTime = System.currentTimeMillis();
                    firstImgStartFlag = false;
                }

                // Tagged uplodeFile, the action that onSendManagerResonse counts as a picture
                // upload. The request times out after 120000 ms.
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
                notifyActivity(false, SendConstants.uplodeFile, "twice compresspic failured", "", cpr != null ? cpr.getMessag() : "");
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
            // Rebuilds the same upload request with a null invoker, so a retried upload carries no
            // further retry.
            RequestMap params = new RequestMapChild(
                    context);
            params.put("file", file);
            params.put("listOrder", order);
            params.put("m", "uploadImg");
            mLoadControler = getRequestManager().post(new StringBuilder(ConstulInfo.URL_API).append("growth").toString(), params,
                    new ImgResponse(myResponseListener, handler, null),
                    false, 2 * 60 * 1000, 0, SendConstants.uplodeFile);
        }
    }
}
