/*
 * Uploads a team course feedback. Each selected picture is compressed on one background thread,
 * and myHandler starts one upload request per compressed picture. Once every expected upload has
 * succeeded, the feedback text is posted with the collected view image ids, and the hosting
 * Activity is then finished. Replies to both uploads and the text arrive in onSendManagerResonse,
 * which counts successes and parses each upload reply into listUploadFiels. sortPic puts those
 * replies in listOrder before sendGrothText joins their ids. If the first picture path is a URL,
 * uploading is skipped and the ids stored on t are sent instead.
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

/**
 * T only narrows what the constructor accepts; the base class is typed on GrowthData, so t is read
 * through GrowthData getters.
 */
public class SendTeamFeedBackManager<T extends GrowthData> extends AbsSendManager<GrowthData> {

	/** 当前请求请求体 */
	protected String reqeustJson;
	/**图片的id列表**/
	protected StringBuilder imgIdBuilder = null;
	/**展示图片的id列表**/
	protected StringBuilder imgViewIdBuilder = null;
	/**本地临时保存图片id列表**/
	protected LinkedList<UpLoadFile> listUploadFiels = null;
	/**
	 * Number of successful uploads expected, read from t at construction; when the success count
	 * reaches it, the text is posted.
	 */
	private int imgSrcNumnber;
    private ExecutorService threadPool = null;
    private GrowthSucLog growthSucLog = null;
	private String imgIdBuilderStr,imgViewIdBuilderStr;
	/**
	 * compressPicLogRec lets only the first handler message record the compression time, and
	 * firstImgStartFlag keeps firstImgStartTime at the first upload's start.
	 */
	private boolean compressPicLogRec,ifOpenGrowthLogUpload,firstImgStartFlag = true;
	/**
	 * perImgStartTime is one shared field that each new upload overwrites, so a reply's time is
	 * measured from the most recent upload start.
	 */
	private long compressPicStartTime,perImgStartTime,firstImgStartTime;

	public SendTeamFeedBackManager(Context context, T t, ISendManagerListener listener, Handler handler) {
		super(context, t, listener, handler);
		imgSrcNumnber = t.getImgSrcNumnber();
		growthSucLog = new GrowthSucLog();
	}
    
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds this manager; the compression runnables post their results here, and msg.what is
	 * used as the picture's list order.
	 */
	private Handler myHandler = new Handler(){
        @Override
		public void handleMessage(Message msg) {
        	// The first result to arrive stops the compression timer, whether it succeeded or
        	// failed: the time counted runs from sendImage's start to that first result.
        	if(!compressPicLogRec){
        		long compressPictime = System.currentTimeMillis() - compressPicStartTime;
                compressPicLogRec = true;
                growthSucLog.setCompressPicTime(compressPictime);
        	}
        	
        	int mark = msg.what;
        	CompressPictureResult result = (CompressPictureResult) msg.obj;
        	// Result code 1 means the picture was compressed; any other result aborts the whole
        	// send.
        	if(result != null && result.getResultCode() == 1){
        		RequestMap params = new RequestMapChild(context);
	        	String compressedPath = result.getCompressedPath();
				File file = new File(compressedPath);
				params.put("file", file);
				// The net effect is that listOrder equals msg.what: what=2 sends "2", and the
				// retry invoker gets the same "2".
				mark++;
				String greList = new StringBuilder(String.valueOf(mark-1)).toString();
				params.put("listOrder",greList);
				params.put("m","uploadImg");
				// The invoker keeps the compressed file and its order, so ImgResponse can repost
				// the same picture under the same listOrder.
				FirstErrorInvoker errorInvoker = new FirstErrorInvoker(file, greList);
				perImgStartTime = System.currentTimeMillis();
				if(firstImgStartFlag){
					firstImgStartTime = System.currentTimeMillis();
					firstImgStartFlag = false;
				}
				// The request is tagged uplodeFile with a 120000 ms timeout; onSendManagerResonse
				// checks that actionId to recognise an upload reply.
				mLoadControler = getRequestManager().post(String.valueOf(ConstulInfo.URL_API)+"growth", params, new ImgResponse(myResponseListener,handler,errorInvoker), false, 120000, 0, SendConstants.uplodeFile);
        	}else {
        		// On a failed compression, cancel the request in flight (mLoadControler holds only
        		// the latest one) and stop queued compressions so that no further pictures go out,
        		// then report the failure.
        		if (mLoadControler != null){
            		mLoadControler.cancel();
            	}
        		if(threadPool != null){
        			threadPool.shutdownNow();
        		}
            	notifyActivity(false, SendConstants.uplodeFile, "twice compresspic failured", "", result.getMessag());
			}
         }
       };
	
	/**
	 * Reposts one picture that is already compressed. The repost gets a null invoker, so it
	 * carries no further retry of its own.
	 */
	public class FirstErrorInvoker implements TryAgainSendImageInvoker{
		private File file;
		private String order;

		public FirstErrorInvoker(File file,String order) {
			super();
			this.file = file;
			this.order = order;
		}

		@Override
		public void tryAgain() {
			RequestMap params = new RequestMapChild(context);
			params.put("file", file);
			params.put("listOrder",order);
			params.put("m","uploadImg");
			mLoadControler = getRequestManager().post(String.valueOf(ConstulInfo.URL_API)+"growth", params, new ImgResponse(myResponseListener,handler,null), false, 120000, 0, SendConstants.uplodeFile);
		}
		
	}
	
	
	@Override
	public void send() {
		// When t is null, nothing is sent and no failure is reported; setTotalTime receives the
		// start timestamp here.
		if(t != null){
			growthSucLog.setStartTime(Utils.getCurrentTime());
			growthSucLog.setTotalTime(System.currentTimeMillis());
			sendImage();
		}
	}
	
	@Override
	public void disSend() {
		super.disSend();
	}
	
	@Override
	public void onSendManagerResonse(boolean isSuccess, int actionId,String response) {
		if(actionId == SendConstants.uplodeFile && isSuccess){
			imgTaskSucCount++;
			long perImgTime = System.currentTimeMillis() - perImgStartTime;
			// The key is the zero-based order of success, not the picture's index: the third
			// successful reply is stored under key 2, whichever picture it was.
			growthSucLog.getImgMap().put(imgTaskSucCount-1, perImgTime);
			// Only when the last expected upload succeeds is the time since the first upload's
			// start recorded.
			if(imgSrcNumnber == imgTaskSucCount){
        		growthSucLog.setImgTotalTime(System.currentTimeMillis() - firstImgStartTime);
        	}
			// A parse failure is reported and the upload is not counted, so the text is not sent
			// without its ids.
			try {
				tempSavePicOrder(response);
			} catch (Exception e) {
				e.printStackTrace();
				response = new StringBuilder(String.valueOf(e.getMessage())).append("tempSavePicOrder is exception").toString();
				imgTaskSucCount--;
				notifyActivity(false, SendConstants.uplodeFile, "tempSavePicOrder is exception", response);
				return;
			}
			// The text goes out once successes equal imgSrcNumnber. For example, with 3 pictures,
			// the third successful reply calls sendGrothText.
			if(t != null && t.getListSrcPicPath() != null){
				if(imgSrcNumnber == imgTaskSucCount){
					sendGrothText();
				}
			}
		}else if(actionId == SendConstants.HairGrowText && isSuccess){
			// The text was accepted: close the dialog, show a toast, and finish with RESULT_OK.
			// context must be an Activity here, or the cast throws.
			ShowDialog.dismissDialog();
			ToastUtil.showToast(context, "已记录");				
			Intent result = new Intent();
			result.putExtra("feed_back_id", "");
			((Activity) context).setResult(Activity.RESULT_OK,result);
			((Activity) context).finish();
		}
	}
	
  
    /**
     * An empty response adds nothing, and neither does a parse that yields null, so the list can
     * hold fewer entries than the success count. The list is created on the first parsed reply.
     */
    protected void tempSavePicOrder(String response) throws Exception{
    	UpLoadFile upLoadFiles = null;
		if (!TextUtils.isEmpty(response)) {
			upLoadFiles  = (UpLoadFile) JsonParse.jsonToObject(response, UpLoadFile.class);
		}
		if(upLoadFiles != null){
			if(listUploadFiels == null){
				listUploadFiels = new LinkedList<UpLoadFile>();
			}
			listUploadFiels.add(upLoadFiles);
		}
	}
	
	
	/**
	 * Both failure branches report under uplodeFile. The img parameter carries only view ids,
	 * either joined by sortPic or copied from t in sendImage.
	 */
	protected void sendGrothText() {
		if(t == null){
			notifyActivity(false, SendConstants.uplodeFile, "sendGrothText method GrowData is null", "null");
		}else if(getRequestManager() == null){
			notifyActivity(false, SendConstants.uplodeFile, "sendGrothText:rmInstance is null", "null");
		}else {
			// Must run before building params, so that imgViewIdBuilderStr reflects the uploaded
			// replies.
			sortPic();
				RequestMap params = new RequestMapChild(context);
			    params.put("m", "feedbackCourse");
				params.put("subject", t.getThemeContent());
				params.put("courseTime", t.getCourseTime());
				params.put("target", t.getObjectContent());
			    params.put("record", t.getRecordContent());
			    params.put("reflect", t.getFeedBackContent());
			    params.put("img", imgViewIdBuilderStr);
			    params.put("classId", t.getClassId());
			    growthSucLog.setTextTime(System.currentTimeMillis());
			    mLoadControler = getRequestManager().post(String.valueOf(ConstulInfo.URL_API)+"yp", params, new TextResponse(myResponseListener,handler), false, 120000, 0, SendConstants.HairGrowText);
		}
    }

    /**
     * Replies are stored in the order they complete, so they are sorted by listOrder before their
     * ids are joined; replies for orders 1 then 0 join as id0,id1. If no reply was parsed, the
     * joined strings keep their earlier values.
     */
    protected void sortPic(){
		imgIdBuilder  = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();
		if(listUploadFiels != null){
			Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
				   /*
				    * int compare(UpLoadFile o1, UpLoadFile o2) 返回一个基本类型的整型，
				    * 返回负数表示：o1 小于o2，
				    * 返回0 表示：o1和o2相等，
				    * 返回正数表示：o1大于o2。
				    */
				    @Override
				    public int compare(UpLoadFile a, UpLoadFile b) {
				    	int  first= a.getListOrder().compareTo(b.getListOrder());  
		                return first;  
				    }
				});  
			
			for(UpLoadFile upLoadFile : listUploadFiels){
				String imgId = upLoadFile.getFileId();
				// Empty ids are skipped, so they leave no blank slots between commas.
				if(!TextUtils.isEmpty(imgId)){
					imgIdBuilder.append(imgId).append(",");
				}
				String imgVId = upLoadFile.getViewImgId();
				if(!TextUtils.isEmpty(imgVId)){
					imgViewIdBuilder.append(imgVId).append(",");
				}
			}
			// Every id was appended with a trailing comma, so the joined string passes through
			// cutOutLastComma.
			imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());
			imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());
		}
	}
    
    private void sendImage(){
		if(t == null){
			notifyActivity(false, SendConstants.uplodeFile, "synchronizedsendmanager method t==null", "null");
		}else if(getRequestManager() == null){
			notifyActivity(false, SendConstants.uplodeFile, "getRequestManager==null", "null");
		}else {
			ArrayList<String> arrayList = t.getListSrcPicPath();
		if(arrayList != null && arrayList.size() != 0){
		  // The "picture_phone" entry is dropped before counting, so it is neither compressed nor
		  // uploaded.
		  arrayList.remove("picture_phone");
		  int count = arrayList.size();
		  // Pictures are compressed and uploaded only when at least one path remains and the first
		  // path is not a URL. Otherwise the whole list is taken as already uploaded, and the ids
		  // stored on t are sent with the text.
		  if(!(count < 1 || (arrayList.size() >= 1 && StringUtils.isUrl(arrayList.get(0))))){
		    // A single-thread executor compresses pictures one at a time in index order; shutdown
		    // lets the queued tasks finish but refuses new ones.
		    threadPool = Executors.newSingleThreadExecutor();
		  	compressPicStartTime = System.currentTimeMillis();
		    for (int i = 0; i < count; i++) {
			   threadPool.execute(new CompressAndSendPicRunnable(myHandler,arrayList.get(i),i,context));
		    }
		    threadPool.shutdown();
		   }else{
			   imgIdBuilderStr = t.getImgIds();
			   imgViewIdBuilderStr = t.getViewImgIds();
			   sendGrothText();
		   }
		 }else{
			 // No pictures were selected: close the dialog and ask the user to choose one; nothing
			 // is sent.
			 ShowDialog.dismissDialog();
			 ToastUtil.showToast((Activity)context, "请选择图片");
		 }
	 }
   }
}
