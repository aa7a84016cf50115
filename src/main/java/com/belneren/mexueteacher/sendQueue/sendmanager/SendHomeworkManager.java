/*
 * Sends one homework post in two phases: each source image is compressed on a background thread,
 * each compressed file is uploaded, and once every upload has succeeded the text request goes out
 * with the collected file ids. Compression results come back through myHandler, which posts the
 * uploads. Upload and text responses arrive in onSendManagerResonse, which counts successes and
 * stores each parsed UpLoadFile. When the count reaches imgSrcNumnber, sendGrothText sorts the
 * stored files by listOrder and joins their ids. Timings for each phase are written into
 * growthSucLog along the way.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.model.CompressPictureResult;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.model.sendData.HomeworkData;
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
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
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

/**批量批次发送刷图
 *
 */
public class SendHomeworkManager<T extends HomeworkData> extends AbsSendManager<HomeworkData>{
	/**
	 * Set when compression tasks are queued. Only the first compression result subtracts it, so
	 * the logged compress time runs until the first image finishes, not the last.
	 */
	private long compressPicStartTime;
	/**
	 * Reset on every upload post, so each per-image duration is measured from the most recently
	 * posted upload.
	 */
	private long perImgStartTime;
	/**
	 * Set once, when the first upload is posted, through firstImgStartFlag; the total image time
	 * is measured from here.
	 */
	private long firstImgStartTime;
	private GrowthSucLog growthSucLog = null;
	private boolean ifOpenGrowthLogUpload;
	private boolean compressPicLogRec;
	private boolean firstImgStartFlag = true;
	protected String reqeustJson;

	/**
	 * 当前发送的图片总数
	 */
	private int imgSrcNumnber;
	//图片ID与预览图ID，按图片顺序用";"拼接
	protected StringBuilder imgIdBuilder = null;
	protected StringBuilder imgViewIdBuilder = null;
	protected LinkedList<UpLoadFile> listUploadFiels = null;
	private String imgIdBuilderStr;
	private String imgViewIdBuilderStr;
	/**
	 * A single-thread executor, so images are compressed one at a time in submission order.
	 */
	private ExecutorService threadPool;

	public SendHomeworkManager(Context context, T t,
			ISendManagerListener listener,Handler handler) {
		super(context, t, listener,handler);
		// The image count is read once, here; the text request fires only when the success count
		// equals it exactly.
		this.imgSrcNumnber = t.getImgSrcNumnber();
		growthSucLog = new GrowthSucLog();
	}

	@Override
	public void send() {
		growthSucLog.setStartTime(Utils.getCurrentTime());
		// Holds the start timestamp for now; on text success it is overwritten with the elapsed
		// duration.
		growthSucLog.setTotalTime(System.currentTimeMillis());
		sendImage();
	}

	@Override
	public void disSend() {
		super.disSend();
	}

	@Override
	public void onSendManagerResonse(boolean isSuccess, int what, String message) {
		boolean tempIsSucess = isSuccess;
		// Upload success: record timing and store the result, then send the text once this is the
		// last expected image.
		if (what == SendConstants.uplodeFile && isSuccess) {
			imgTaskSucCount++;
			long perImgTime = System.currentTimeMillis()-perImgStartTime;
			// Keys are zero-based in order of completion, not image order: the third upload to
			// succeed is stored at key 2, whichever image it was.
			growthSucLog.getImgMap().put(imgTaskSucCount - 1, perImgTime);

            if (imgSrcNumnber == imgTaskSucCount) {
                growthSucLog.setImgTotalTime(System.currentTimeMillis()-firstImgStartTime);
            }
			try {
				// If the upload response cannot be parsed, this image is reported as failed, with
				// the method name appended to the message.
				tempSavePicOrder(message);
			} catch (Exception e) {
				e.printStackTrace();
				tempIsSucess = false;
				message = e.getMessage().toString() + "tempSavePicOrder";
			}
			// With no data or no path list, the upload is reported as failed and the text is never
			// sent.
			if (t == null || (((HomeworkData) t).getListSrcPicPath() == null)) {
				tempIsSucess = false;
			} else if (imgSrcNumnber == imgTaskSucCount) {
				sendGrothText();
			}
		}else if (what == SendConstants.HairGrowText && isSuccess) {
			tempIsSucess = true;
			growthSucLog.setEndTime(Utils.getCurrentTime());
			long totalTime = System.currentTimeMillis() - growthSucLog.getTotalTime();
			growthSucLog.setTotalTime(totalTime);
			long textTime = System.currentTimeMillis() - growthSucLog.getTextTime();
			growthSucLog.setTextTime(textTime);
			if (ifOpenGrowthLogUpload) {
				// The log request runs on its own thread, off the thread delivering this response.
				new Thread(new Runnable() {
					public void run() {
						sendGrowthSucLog();
					}
				}).start();
			}
		}else {
			tempIsSucess = false;
		}
		// Every response reaches notifyActivity, including each single image upload, not just the
		// final text result.
		notifyActivity(tempIsSucess, what, message, reqeustJson);
	}

	//上传结果先存入集合容器，全部发送成功后，再排序构建发送文字参数字段
	/**图片顺序先存入到UploadFile集合容器*/
	protected void tempSavePicOrder(String result) throws Exception{
		UpLoadFile upLoadFile = null;
		if (!TextUtils.isEmpty(result)) {
			 upLoadFile = JsonParse.jsonToObject(result, UpLoadFile.class);
		}
		if (upLoadFile != null) {
			if (listUploadFiels == null) {
				listUploadFiels = new LinkedList<UpLoadFile>();
			}
			listUploadFiels.add(upLoadFile);
		}
	}

	/**
	 * Can be reached with no uploads at all. In that case sortPic leaves the id strings
	 * unassigned, and the fileIds and viewImgIds parameters carry null.
	 */
	protected void sendGrothText() {
		if (t == null) {
			notifyActivity(false, SendConstants.uplodeFile, "sendGrothText method GrowData is null", "null");
			return;
		}
		if (getRequestManager() == null) {
			notifyActivity(false, SendConstants.uplodeFile, "sendGrothText:rmInstance is null", "null");
			return;
		}
		// Uploads can finish out of order, so the files must be put back in source order before
		// their ids are joined.
		sortPic();
		RequestMap params = new RequestMapChild(context);
		params.put("m", "addHomework");// 参数类型
		params.put("content",((HomeworkData) t).getContent());
		params.put("title", ((HomeworkData) t).getTitle());
		params.put("teacherId", TokUseriChSingle.getUserUtils(context).getUserId());
		params.put("subjectName", ((HomeworkData) t).getSubjectName());
		// 发送班级的id
		params.put("classIds", ((HomeworkData) t).getClassIds());
		params.put("viewImgIds", imgViewIdBuilderStr);
		// 图片ID，从服务器拿到的
		params.put("fileIds", imgIdBuilderStr);
		// 设置来源为Android客户端
		params.put("fromDevice", "Android客户端");
		params.put("ifOpenCommit", ((HomeworkData) t).isAllowSubmitHomework());
		params.put("activityId", ((HomeworkData) t).getActivityId());
		// Stores the start timestamp; the text success branch turns it into a duration.
		growthSucLog.setTextTime(System.currentTimeMillis());
		// Tagging the request with HairGrowText routes its response to the text branch of
		// onSendManagerResonse.
		mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "homework", params, new TextResponse(
				myResponseListener, handler), false, 120000, 0, SendConstants.HairGrowText);
	}

	//发送文字之前，对所有图片进行排序，然后拼接
	protected void sortPic() {
		imgIdBuilder = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();
		if (listUploadFiels != null) {
			Collections.sort(listUploadFiels,new Comparator<UpLoadFile>() {
				public int compare(UpLoadFile lhs, UpLoadFile rhs) {
					int retVal = lhs.getListOrder().compareTo(rhs.getListOrder());//按升序排序
					return retVal;
				}
			});
			for (UpLoadFile loadFile : listUploadFiels) {
				String fileId = loadFile.getFileId();
				// Empty ids are skipped, so the two joined lists can differ in length. Each id is
				// followed by ";", and the finished string goes through
				// StringOperation.cutOutLastComma.
				if (!TextUtils.isEmpty(fileId)) {
					imgIdBuilder.append(fileId).append(";");
				}
				String viewImgId = loadFile.getViewImgId();
				if (!TextUtils.isEmpty(viewImgId)) {
					imgViewIdBuilder.append(viewImgId).append(";");
				}
			}
			imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());
			imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());
		}
	}

	/**
	 * 初始化发送图片，先取出集合中发送的图片路径
	 */
	private void sendImage(){
		if(t == null){
			notifyActivity(false, SendConstants.uplodeFile, "synchronizedsendmanager method t==null", "null");
			return;
		}
		if (getRequestManager() == null) {
			notifyActivity(false, SendConstants.uplodeFile, "getRequestManager==null", "null");
			return;
		}
		ArrayList<String> listSrcImgPaths = t.getListSrcPicPath();
		if (listSrcImgPaths == null) {
			sendGrothText();
		}else {
			// ArrayList.remove(Object) removes only the first match and changes the data object's
			// own list. For example, [a, picture_phone] becomes [a], with size 1.
			listSrcImgPaths.remove("picture_phone");  //去除地址是“picture_phone”的占位项
			
			int srcPicSize = listSrcImgPaths.size();
			if (srcPicSize < 1) {
				sendGrothText();
			}else {
				threadPool = Executors.newSingleThreadExecutor();
				compressPicStartTime = System.currentTimeMillis();
				for (int i = 0; i < srcPicSize; i++) {
					// The loop index i is the image's order. It comes back as msg.what and is sent
					// as listOrder.
					Runnable runnable = new CompressAndSendPicRunnable(myHandler,listSrcImgPaths.get(i),i,context);
					threadPool.execute(runnable);
				}
				// shutdown lets the already queued tasks run to completion while refusing new
				// ones.
				threadPool.shutdown();
			}
		}
	}

	/**接收图片压缩结果，压缩成功后上传图片，失败则取消发送
	 */
	private Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (!compressPicLogRec) {
				long compressPressPicTime = System.currentTimeMillis()-compressPicStartTime;
				compressPicLogRec = true;
				growthSucLog.setCompressPicTime(compressPressPicTime);
			}
			int order = msg.what;
			CompressPictureResult compPicResult = (CompressPictureResult) msg.obj;
			// A result code of 1 means compression succeeded; anything else, or a null result,
			// aborts the whole send.
			if (compPicResult != null && compPicResult.getResultCode() == 1) {
					/**压缩成功发送**/
					RequestMap params = new RequestMapChild(context);
					String compressedPath = compPicResult.getCompressedPath();
					File file = new File(compressedPath);
					params.put("file", file);// 传送文图片
					String stringOrder = String.valueOf(order);
					// The server echoes this order back in the upload response, and sortPic uses
					// it to restore source order.
					params.put("listOrder", new StringBuilder(stringOrder).toString());//图片顺序，发送文字前据此排序
					params.put("m", "uploadHomeworkFile");// 参数类型
					// The invoker lets ImgResponse repost this same file. The retry it performs
					// passes null in place of an invoker, so it cannot chain a further retry
					// through this class.
					FirstErrorInvoker firstErrorInvoker = new FirstErrorInvoker(file,new StringBuilder(stringOrder).toString());

                    perImgStartTime = System.currentTimeMillis();
                    if(firstImgStartFlag){
                        firstImgStartTime = System.currentTimeMillis();
                        firstImgStartFlag = false;
                    }
					mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "homework",params,
							new ImgResponse(myResponseListener, handler,firstErrorInvoker),false,120000,0,SendConstants.uplodeFile);
				}else {
					//压缩图片出错,直接返回
					if (mLoadControler != null) {
						mLoadControler.cancel();
					}
					if (threadPool != null) {
						// shutdownNow drops compression tasks that have not started yet.
						threadPool.shutdownNow();
					}
					notifyActivity(false, SendConstants.uplodeFile, "twice compresspic failured","",compPicResult != null ? compPicResult.getMessag() : "");
				}
		}
	};

	/**
	 * 包装重试刷图的内部类对象类
	 *
	 */
	public class FirstErrorInvoker implements TryAgainSendImageInvoker {
		private File file;
		private String order;

		public FirstErrorInvoker(File file,String order){
			this.file = file;
			this.order = order;
		}

		@Override
		public void tryAgain() {
			RequestMap params = new RequestMapChild(context);
			params.put("file", file);// 传送文图片
			params.put("listOrder", order);
			params.put("m", "uploadHomeworkFile");// 参数类型
			mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "homework",
									params,new ImgResponse(myResponseListener,handler,null),false,120000,0,SendConstants.uplodeFile);
		}
	}

	/**
	 * Builds the timing report. Per-image entries are renamed from zero-based keys, so key 0
	 * becomes img1.
	 */
	private void sendGrowthSucLog() {
		RequestMap paramsMap = new RequestMap();
		UserInformation infor = new UserInformation(context);
		paramsMap.put("m", "getFunLog");
		paramsMap.put("funcType", "sendGrowth");
		paramsMap.put("userId", infor.getUserId());
		paramsMap.put("phone", infor.getPhone());
		paramsMap.put("imgNum", "" + imgSrcNumnber);
		paramsMap.put("startTime", growthSucLog.getStartTime());
		paramsMap.put("endTime", growthSucLog.getEndTime());
		paramsMap.put("textTime",""+growthSucLog.getTextTime());//发送文字时间
		paramsMap.put("totalTime",""+growthSucLog.getTotalTime());//总的发送时间，从开始发送到文字发送完成
		paramsMap.put("source", "android");
		String appDespStr = CustomUmengStatstics.getAppDescribe(context);
		if (!TextUtils.isEmpty(appDespStr)) {
			paramsMap.put("appDes", appDespStr);
		}
		String modelDespStr = CustomUmengStatstics.getModelDescribe(context);
		if (!TextUtils.isEmpty(modelDespStr)) {
			paramsMap.put("modelDes", modelDespStr);
		}
		SparseArray<Long> spatimg = growthSucLog.getImgMap();
		int size = spatimg.size();
		for (int i = 0; i < size; i++) {
			int key = spatimg.keyAt(i);
			paramsMap.put("img"+(key+1), ""+String.valueOf(spatimg.get(key)));
		}
		paramsMap.put("imgTotalTime", ""+growthSucLog.getImgTotalTime());
		paramsMap.put("compressPic", ""+growthSucLog.getCompressPicTime());
		getRequestManager().post(Constants.LOGURL, paramsMap, null,false,ConstulInfo.TIMEOUTCOUNT,ConstulInfo.RETRYTIMES_1,16385);
	}
}
