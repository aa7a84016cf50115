/*
 * Publishes a growth post built from a share card. Source pictures are compressed one at a time on
 * a background thread, and myHandler uploads each one. Once the expected number of uploads has
 * succeeded, the post is published with the card's image id placed before the uploaded ids. When
 * the data carries a card image id, the first picture path is skipped, because that id is already
 * known. onSendManagerResonse counts successes and parses each reply, then forwards every upload
 * and publish outcome to notifyActivity; disSend stops queued compressions, and both the handler
 * and the retry check isDisSend.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.model.CompressPictureResult;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.model.sendData.ShareCardGrowthData;
import com.belneren.mexueteacher.send.CompressAndSendPicRunnable;
import com.belneren.mexueteacher.sendQueue.response.ImgResponse;
import com.belneren.mexueteacher.sendQueue.response.TextResponse;
import com.belneren.mexueteacher.sendQueue.response.TryAgainSendImageInvoker;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.StringOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareCardSendGrowthManager extends AbsSendManager<ShareCardGrowthData> {
	protected String reqeustJson;
	protected StringBuilder imgIdBuilder = null;
	protected StringBuilder imgViewIdBuilder = null;
	protected LinkedList<UpLoadFile> listUploadFiels = null;
	private int imgSrcNumnber;
	private String imgIdBuilderStr,imgViewIdBuilderStr;
    private ExecutorService threadPool = null;
    /**
     * A separate copy of the data's paths, so removing the card entry in sendImage leaves the list
     * held by t unchanged.
     */
    private ArrayList<String> arrayList = new ArrayList<String>();
    
	/**
	 * The data must be a ShareCardGrowthData, or the cast throws ClassCastException. imgSrcNumnber
	 * is read here, before sendImage adjusts it for the card.
	 */
	public ShareCardSendGrowthManager(Context context, GrowthData t, ISendManagerListener listener, Handler handler) {
		super(context,(ShareCardGrowthData) t, listener, handler);
		imgSrcNumnber = t.getImgSrcNumnber();
	}
    
	private Handler myHandler = new Handler(){
        @Override
		public void handleMessage(Message msg) {
        	// 发送已取消，这张压缩好的图片不再上传
        	if (isDisSend) {
        		return;
        	}
        	// listOrder and the retry's order both end up equal to msg.what: mark is raised and
        	// then lowered by one, and count holds that same value.
        	int mark = msg.what;
			int count;
        	CompressPictureResult result = (CompressPictureResult) msg.obj;
        	// Result code 1 means the picture was compressed; any other result aborts the whole
        	// send.
        	if(result != null && result.getResultCode() == 1){
        		RequestMap params = new RequestMapChild(context);
	        	String compressedPath = result.getCompressedPath();
				File file = new File(compressedPath);
				params.put("file", file);
				mark++;
				count = mark - 1;
				String greList = new StringBuilder(String.valueOf(mark-1)).toString();
				params.put("listOrder",greList);
				params.put("m","uploadImg");
				FirstErrorInvoker errorInvoker = new FirstErrorInvoker(file, String.valueOf(new StringBuilder(String.valueOf(count)).toString()));
				// The request is tagged uplodeFile with a 120000 ms timeout, which routes its
				// reply to the upload branch of onSendManagerResonse.
				mLoadControler = getRequestManager().post(String.valueOf(ConstulInfo.URL_API)+"growth", params, new ImgResponse(myResponseListener,handler,errorInvoker), false, 120000, 0, SendConstants.uplodeFile);
        	}else {
        		// A failed compression cancels the latest request and stops queued compressions,
        		// so that no further pictures are uploaded.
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
	 * Reposts one picture that is already compressed, under the same order; the repost itself is
	 * given a null invoker.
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
			// A cancelled send must not be restarted by a late retry.
			if (isDisSend) {
				return;
			}
			RequestMap params = new RequestMapChild(context);
			params.put("file", file);
			params.put("listOrder",order);
			params.put("m","uploadImg");
			mLoadControler = getRequestManager().post(String.valueOf(ConstulInfo.URL_API)+"growth", params, new ImgResponse(myResponseListener,handler,null), false, 120000, 0, SendConstants.uplodeFile);
		}
	}
	
	
	@Override
	public void send() {
		sendImage();
	}
	
	/**
	 * shutdownNow interrupts the running compression and drops queued ones. Results already posted
	 * to myHandler are then discarded by its isDisSend check.
	 */
	@Override
	public void disSend() {
		super.disSend();
		if(threadPool != null){
			threadPool.shutdownNow();
		}
	}
	
	@Override
	public void onSendManagerResonse(boolean isSuccess, int actionId,String response) {
		if(actionId == SendConstants.uplodeFile && isSuccess){
			// imgTaskSucCount is inherited from the base class and counts successful uploads
			// across callbacks.
			imgTaskSucCount++;
			try {
				tempSavePicOrder(response);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure marks this notification as failed, but the count stays
				// incremented, so the post can still be published once the count is reached.
				isSuccess = false;
				response = new StringBuilder(String.valueOf(e.getMessage())).append("tempSavePicOrder").toString();
			}
			if(t == null || arrayList == null){
				isSuccess = false;
			}else {
				// For example, with two pictures after the card adjustment, the second successful
				// upload reply publishes the post.
				if(imgSrcNumnber == imgTaskSucCount){
					sendGrothText();
				}
			}
		}else if(actionId == SendConstants.HairGrowText && isSuccess){
			isSuccess = true;
		}else {
			isSuccess = false;
		}
		// Every callback is forwarded, including each single upload, so the listener gets one
		// notification per picture and one for the publish.
		notifyActivity(isSuccess, actionId, response, reqeustJson);
	}
	
  
    /**
     * An empty response adds nothing, and neither does a parse that yields null. The list is
     * created on the first parsed reply.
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
	 * sortPic runs first, so that the joined upload ids exist before the card id is put in front
	 * of them.
	 */
	protected void sendGrothText() {
		if(t == null || getRequestManager() == null){
			notifyActivity(false, SendConstants.uplodeFile, "sendGrothText:rmInstance is null", "null");
		}else {
			sortPic();
				RequestMap params = new RequestMapChild(context);
			    params.put("m", "publish");
			    // The content is getContent followed directly by getRegularContent, with no
			    // separator: "Hi" and "#tag" give "Hi#tag".
			    String content = "";
			    if(!TextUtils.isEmpty(t.getContent())){
			    	content = new StringBuilder(String.valueOf(content)).append(t.getContent()).toString();
			    }
			    if(!TextUtils.isEmpty(t.getRegularContent()))
				content = new StringBuilder(String.valueOf(content)).append(t.getRegularContent()).toString();
				params.put("content", content);
				// The card id goes first. With card c9 and uploaded ids a1,a2, imgIds becomes
				// c9,a1,a2; if nothing was uploaded, only c9 is sent. View ids are built the same
				// way.
				if(!TextUtils.isEmpty(t.getCardImageId())){
					if(TextUtils.isEmpty(imgIdBuilderStr)){
						imgIdBuilderStr = t.getCardImageId();
						imgViewIdBuilderStr = t.getCardViewImageId();
					}else {
						imgIdBuilderStr = new StringBuilder(String.valueOf(t.getCardImageId())).append(",").append(imgIdBuilderStr).toString();
						imgViewIdBuilderStr = new StringBuilder(String.valueOf(t.getCardViewImageId())).append(",").append(imgViewIdBuilderStr).toString();
					}
				}
				params.put("imgIds", imgIdBuilderStr);
			    params.put("location", "");
			    params.put("tagIds", t.getTagIds());
			    // The optional fields are sent only when they are non-empty.
			    if(!TextUtils.isEmpty(t.getShareChannel())){
			    	params.put("shareChannel", t.getShareChannel());
			    }
			    params.put("classIds", t.getClassIds());
			    params.put("viewImgIds",imgViewIdBuilderStr);
			    params.put("fromDevice", "Android客户端");
			    params.put("isPrivate", t.getIsPrivate());
			    if(!TextUtils.isEmpty(t.getSource())){
			    	params.put("Source", t.getSource());
			    }
			    if(!TextUtils.isEmpty(t.getPointName())){
			    	params.put("pointName", t.getPointName());
			    }
			    if(!TextUtils.isEmpty(t.getTermId())){
			    	params.put("termId", t.getTermId());
			    }
			    mLoadControler = getRequestManager().post(String.valueOf(ConstulInfo.URL_API)+"growth", params, new TextResponse(myResponseListener,handler), false, 120000, 0, SendConstants.HairGrowText);
		}
    }

    /**
     * Replies are stored in the order they complete; sorting by listOrder puts the ids back in
     * picture order before they are joined without the trailing comma.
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
				if(!TextUtils.isEmpty(imgId)){
					imgIdBuilder.append(imgId).append(",");
				}
				String imgVId = upLoadFile.getViewImgId();
				if(!TextUtils.isEmpty(imgVId)){
					imgViewIdBuilder.append(imgVId).append(",");
				}
			}
			imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());
			imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());
		}
	}
    
    /**
     * Failures are reported in order: missing data first, then a missing request manager, then a
     * missing path list.
     */
    private void sendImage(){
		if(t == null){
			notifyActivity(false, SendConstants.uplodeFile, "synchronizedsendmanager method t==null", "null");
		}else if(getRequestManager() == null){
			notifyActivity(false, SendConstants.uplodeFile, "getRequestManager==null", "null");
		}else if(t.getListSrcPicPath() == null){
			notifyActivity(false, SendConstants.uplodeFile, "getListSrcPicPath() == null ", "null");
		}else {
		   arrayList.addAll(t.getListSrcPicPath());
		   // imgSrcNumnber is checked here, not the size of the copied list.
		   if(imgSrcNumnber < 1){
		    notifyActivity(false, SendConstants.uplodeFile, "sendImage arrayList is null", "null");
		   }else {
			   // The card's id is already known, so its path (the first one) is dropped and one
			   // fewer upload is expected. With only the card selected, the count becomes 0, the
			   // post is published at once, and the loop below runs zero times.
			   if(!TextUtils.isEmpty(t.getCardImageId())){
			    	arrayList.remove(0);
			    	imgSrcNumnber--;
			    	if(imgSrcNumnber == 0){
			    		sendGrothText();
			    	}
			   }
		  threadPool = Executors.newSingleThreadExecutor();  
	      // The loop is bounded by imgSrcNumnber, and the index i becomes the picture's listOrder.
	      for (int i = 0; i < imgSrcNumnber; i++) {
		      threadPool.execute(new CompressAndSendPicRunnable(myHandler,arrayList.get(i),i,context));
	   		}
	      threadPool.shutdown();
	     }
      }
	}
}
