/*
 * send starts sendImage, which drops the "picture_phone" entry. With no pictures left it posts the
 * form at once. Otherwise it queues one CompressAndSendPicRunnable per picture on a single-thread
 * executor. Each compression result reaches myHandler, which uploads the file with its index as
 * listOrder, or cancels everything on failure. Each upload reply returns through
 * onSendManagerResonse, which parses it into listUploadFiels and counts it. When the count equals
 * imgSrcNumnber, sendGrothText sorts the uploads and posts the form. imgTaskSucCount,
 * imgSrcNumnber and listUploadFiels are shared state across these steps.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.model.CompressPictureResult;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.model.sendData.DramaCredentialsData;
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

/**
 * Sends the credentials of a traditional-activity receipt (DramaUploadCredentialsActivity): each
 * picture is compressed and uploaded (growth?m=uploadImg), then the form goes with the pictures'
 * ids to drama/evidence?m=uploadEvidence. Every answer is passed on to the screen; the form's is
 * reported as SendConstants.HairGrowText.
 */
public class SendDramaCredentialsManager<T extends DramaCredentialsData> extends AbsSendManager<DramaCredentialsData> {

	/**
	 * String form of the form's parameters, sent to the screen with every notification as
	 * failturedJson; it stays null until sendGrothText runs.
	 */
	protected String reqeustJson;
	/**图片的id列表**/
	protected StringBuilder imgIdBuilder = null;
	/**展示图片的id列表**/
	protected StringBuilder imgViewIdBuilder = null;
	/**本地临时保存图片id列表**/
	protected LinkedList<UpLoadFile> listUploadFiels = null;
	/**
	 * Number of pictures after the placeholder is removed; it stays 0 when the form is sent
	 * without pictures.
	 */
	private int imgSrcNumnber;
	/**
	 * Start as empty strings, so the form sends empty picture lists when no upload was parsed.
	 */
	private String imgIdBuilderStr = "";
	private String imgViewIdBuilderStr = "";
	/**
	 * Kept so that a failed compression can stop the compressions still queued.
	 */
	private ExecutorService threadPool;

	public SendDramaCredentialsManager(Context context, T t, ISendManagerListener listener, Handler handler) {
		super(context, t, listener, handler);
	}

	@Override
	public void send() {
		sendImage();
	}

	@Override
	public void onSendManagerResonse(boolean isSuccess, int what, String message) {
		// Local copy, so a parse failure can turn a successful upload reply into a reported
		// failure.
		boolean tempIsSucess = isSuccess;
		if (what == SendConstants.uplodeFile && isSuccess) {
			try {
				tempSavePicOrder(message);
				// A reply that throws while parsing is reported as a failure and is not counted.
				// An empty reply adds nothing to the list but is still counted.
				imgTaskSucCount++;
			} catch (Exception e) {
				e.printStackTrace();
				tempIsSucess = false;
				message = e.getMessage() + "tempSavePicOrder";
			}
			// The form goes once every picture is uploaded.
			if (imgSrcNumnber == imgTaskSucCount) {
				sendGrothText();
			}
		} else if (what != SendConstants.HairGrowText) {
			tempIsSucess = false;
		}
		// Every response is reported once, each picture upload included; message may have been
		// replaced by the exception text above.
		notifyActivity(tempIsSucess, what, message, reqeustJson);
	}

	protected void tempSavePicOrder(String result) throws Exception {
		UpLoadFile upLoadFile = null;
		if (!TextUtils.isEmpty(result)) {
			// If the parser returns null, nothing is added to the list.
			upLoadFile = JsonParse.jsonToObject(result, UpLoadFile.class);
		}
		if (upLoadFile != null) {
			if (listUploadFiels == null) {
				listUploadFiels = new LinkedList<UpLoadFile>();
			}
			listUploadFiels.add(upLoadFile);
		}
	}

	protected void sendGrothText() {
		if (getRequestManager() == null) {
			// This check sits on the form path, but the failure is reported with the upload type.
			notifyActivity(false, SendConstants.uplodeFile, "sendGrothText:rmInstance is null", "null");
			return;
		}
		// Must run before the parameters are built, because it fills imgIdBuilderStr and
		// imgViewIdBuilderStr.
		sortPic();
		RequestMap params = new RequestMapChild(context);
		params.put("m", "uploadEvidence");
		params.put("receiptId", t.getReceiptId());
		params.put("classId", t.getClassid());
		params.put("activityName", t.getName());
		params.put("activityTime", t.getTime());
		params.put("activityAddress", t.getAddress());
		params.put("activityDescription", t.getReview());
		params.put("seatNumber", t.getSeatNumber());
		params.put("type", String.valueOf(t.getType()));
		// pictures takes the viewImgIds and thumbnails takes the fileIds.
		params.put("pictures", imgViewIdBuilderStr);
		params.put("thumbnails", imgIdBuilderStr);
		params.put("IsSynchronized", String.valueOf(t.isSynchronized()));
		// Saved before posting, so later failures can hand the screen the content that was sent.
		reqeustJson = params.toString();
		// Replaces the controller of the last upload, so disSend now cancels the form request.
		mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "drama/evidence", params,
				new TextResponse(myResponseListener, handler), false, 120000, 0, SendConstants.HairGrowText);
	}

	/** Uploads finish in any order: their ids are joined in the pictures' order. */
	protected void sortPic() {
		imgIdBuilder = new StringBuilder();
		imgViewIdBuilder = new StringBuilder();
		// When no upload was parsed, the joined strings keep their earlier values, which are empty
		// strings by default.
		if (listUploadFiels != null) {
			Collections.sort(listUploadFiels, new Comparator<UpLoadFile>() {
				public int compare(UpLoadFile lhs, UpLoadFile rhs) {
					// listOrder is the index sent with each upload, so this puts the ids back in
					// the order the user chose the pictures.
					return lhs.getListOrder().compareTo(rhs.getListOrder());
				}
			});
			for (UpLoadFile loadFile : listUploadFiels) {
				// Empty ids are skipped, so the two lists can differ in length. Ids a and b build
				// "a,b," before the last comma is cut.
				if (!TextUtils.isEmpty(loadFile.getFileId())) {
					imgIdBuilder.append(loadFile.getFileId()).append(",");
				}
				if (!TextUtils.isEmpty(loadFile.getViewImgId())) {
					imgViewIdBuilder.append(loadFile.getViewImgId()).append(",");
				}
			}
			imgIdBuilderStr = StringOperation.cutOutLastComma(imgIdBuilder.toString());
			imgViewIdBuilderStr = StringOperation.cutOutLastComma(imgViewIdBuilder.toString());
		}
	}

	private void sendImage() {
		if (t == null) {
			notifyActivity(false, SendConstants.uplodeFile, "senddramacredentialsmanager method t==null", "null");
			return;
		}
		if (getRequestManager() == null) {
			notifyActivity(false, SendConstants.uplodeFile, "getRequestManager==null", "null");
			return;
		}
		ArrayList<String> listSrcImgPaths = t.getListSrcPicPath();
		if (listSrcImgPaths != null) {
			// ArrayList.remove(Object) removes only the first entry equal to "picture_phone".
			listSrcImgPaths.remove("picture_phone");
		}
		if (listSrcImgPaths == null || listSrcImgPaths.size() < 1) {
			// With no pictures the form goes straight away, and imgSrcNumnber stays 0.
			sendGrothText();
			return;
		}
		imgSrcNumnber = listSrcImgPaths.size();
		// A single thread compresses the pictures one at a time in list order, but their uploads
		// can still finish in any order.
		threadPool = Executors.newSingleThreadExecutor();
		for (int i = 0; i < imgSrcNumnber; i++) {
			threadPool.execute(new CompressAndSendPicRunnable(myHandler, listSrcImgPaths.get(i), i, context));
		}
		// shutdown lets the queued tasks run, but the executor accepts no new ones.
		threadPool.shutdown();
	}

	/** 接收图片压缩结果，压缩成功后上传图片，失败则取消发送 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what carries the picture's index in the list.
			int order = msg.what;
			CompressPictureResult compPicResult = (CompressPictureResult) msg.obj;
			if (compPicResult != null && compPicResult.getResultCode() == 1) {
				File file = new File(compPicResult.getCompressedPath());
				// The first upload carries a FirstErrorInvoker, which gives each picture one
				// retry.
				uploadPicture(file, String.valueOf(order), new FirstErrorInvoker(file, String.valueOf(order)));
			} else {
				if (mLoadControler != null) {
					mLoadControler.cancel();
				}
				if (threadPool != null) {
					// shutdownNow drops the compressions still queued; a task already running is
					// interrupted but may still post its result.
					threadPool.shutdownNow();
				}
				// failturedJson is empty here, because the form was never built.
				notifyActivity(false, SendConstants.uplodeFile, "twice compresspic failured", "",
						compPicResult != null ? compPicResult.getMessag() : "");
			}
		}
	};

	/** 图片上传失败时重新上传一次 */
	public class FirstErrorInvoker implements TryAgainSendImageInvoker {
		private File file;
		private String order;

		public FirstErrorInvoker(File file, String order) {
			this.file = file;
			this.order = order;
		}

		@Override
		public void tryAgain() {
			// A null invoker means a second failure of this picture is not retried.
			uploadPicture(file, order, null);
		}
	}

	/** Uploads one compressed picture; a first failure is sent again through tryAgain. */
	private void uploadPicture(File file, String order, TryAgainSendImageInvoker tryAgain) {
		RequestMap params = new RequestMapChild(context);
		params.put("file", file);
		// The index as text, for example "0" for the first picture; sortPic orders the uploads by
		// it.
		params.put("listOrder", order);
		params.put("m", "uploadImg");
		// Every upload overwrites mLoadControler, so disSend cancels only the latest request.
		mLoadControler = getRequestManager().post(ConstulInfo.URL_API + "growth", params,
				new ImgResponse(myResponseListener, handler, tryAgain), false, 120000, 0, SendConstants.uplodeFile);
	}
}
