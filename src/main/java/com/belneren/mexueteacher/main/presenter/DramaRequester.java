/*
 * Sends drama, activity, topic, receipt and upload requests through DramaApi and reports each
 * reply to a callback passed into the call. Every public method follows the same chain: build the
 * call, apply ResponseTransformer.handleResult and the inherited schedulerProvider, subscribe,
 * then add the subscription to the shared compositeDisposable. Most success handlers forward data
 * only when it is non-null and isSuccess is true, casting it to the type the matching callback
 * expects; otherwise the reply's message goes to getNetFail. Thrown errors go to the no-argument
 * getNetFail, except in uploadEvidence, which passes an error code. The nested interfaces are the
 * callback contracts, each adding to BaseView2 the success methods its requests call.
 */
package com.belneren.mexueteacher.main.presenter;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.main.api.DramaApi;
import com.belneren.mexueteacher.main.bean.ActivitysInfoResponse;
import com.belneren.mexueteacher.main.bean.HomeItemResponse;
import com.belneren.mexueteacher.main.bean.HotDateBean;
import com.belneren.mexueteacher.main.bean.OnlineBean;
import com.belneren.mexueteacher.activity.drama.SpecialInfoResponse;
import com.belneren.mexueteacher.activity.drama.online.TraditionalBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.exception.ApiException;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;
import com.belneren.mexueteacher.topic.bean.TopicDetail;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DramaRequester extends BasePresenter {


    /**
     * Callback for fetchTopicGrowthList (onHomeItems), fetchOrganizationInfo (onActivityInfo),
     * fetchTopicDetail (onTopicDetail) and saveInfo (onResponse); failures use the getNetFail
     * methods that come through BaseView2.
     */
    public interface ActivityCallback extends BaseView2 {
        void onHomeItems(HomeItemResponse response);

        void onActivityInfo(ActivitysInfoResponse activityinfo);

        void onTopicDetail(TopicDetail detail);

        /**
         * Receives the whole Response rather than its data, so the implementer can read code and
         * message itself.
         */
        void onResponse(com.belneren.mexueteacher.network.response.Response response);
    }

    /**
     * Requests special info with no input besides the operation name; the data is cast to
     * SpecialInfoResponse with no null or isSuccess check, so onSpecialInfo must accept whatever
     * data holds, null included.
     */
    public void fetchSpecialInfo(final HotDataCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .getDramaInfo("getDramaInfo")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        (Response response) -> {
                            callback.onSpecialInfo((SpecialInfoResponse) response.getData());
                        },
                        (Throwable throwable) -> {
                            callback.getNetFail();
                        }
                );
        // Each method adds its subscription to the compositeDisposable inherited from
        // BasePresenter, so all requests from this presenter sit in one container.
        compositeDisposable.add(disposable);
    }

    /**
     * The API call takes role before userId, the reverse of this method's parameter order.
     */
    public void fetchHotDate(String userId, String role, final HotDataCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .getHotDate(role, userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        (Response response) -> {
                            // Only data is checked here, not isSuccess; a reply with null data
                            // sends its message to getNetFail.
                            if (response.getData() != null) {
                                callback.onHotDate((HotDateBean) response.getData());
                            } else {
                                callback.getNetFail(response.getMsg());
                            }
                        },
                        (Throwable throwable) -> {
                            callback.getNetFail();
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Fetches one page of receipts filtered by position type and a start and end date. page is
     * sent as a decimal string next to a fixed "10", for example page 3 goes out as "3"; the
     * reply's data must be a TraditionalBean.
     */
    public void fetchReceiptList(int page,
                                 String positionType,
                                 String startDate,
                                 String endDate,
                                 final TraditionalCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .getReceiptList("getReceiptList",
                        String.valueOf(page),
                        String.valueOf(10),
                        positionType,
                        startDate,
                        endDate
                )
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        (Response response) -> {
                            // Both conditions must hold, so a successful reply with null data
                            // still counts as a failure and reports its message.
                            if (response.getData() != null && response.isSuccess()) {
                                callback.onTraditional((TraditionalBean) response.getData());
                            } else {
                                callback.getNetFail(response.getMsg());
                            }
                        },
                        (Throwable throwable) -> {
                            callback.getNetFail();
                        }
                );
        compositeDisposable.add(disposable);
    }


    /**
     * Callback used only by fetchReceiptList.
     */
    public interface TraditionalCallback extends BaseView2 {
        void onTraditional(TraditionalBean mTraditionalBean);
    }

    /**
     * Fetches organization info for userId and hands it to onActivityInfo as an
     * ActivitysInfoResponse. Anonymous Consumer classes are used here instead of lambdas, with the
     * same success and error behaviour as the lambda-based methods.
     */
    public void fetchOrganizationInfo(String userId, final ActivityCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .getDramaOrganizationInfo("getDramaOrganizationInfo",
                        userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        new Consumer<Response>() {
                            @Override
                            public void accept(Response response) throws Exception {
                                if (response.getData() != null && response.isSuccess()) {
                                    callback.onActivityInfo((ActivitysInfoResponse) response.getData());
                                } else {
                                    callback.getNetFail(response.getMsg());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.getNetFail();
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Fetches one topic's detail for topicId; the third API argument is passed as an empty string
     * on every call, and the data must be a TopicDetail.
     */
    public void fetchTopicDetail(String topicId, final ActivityCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .getTopicDetail("getTopicDetail",
                        topicId, "")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        new Consumer<Response>() {
                            @Override
                            public void accept(Response response) throws Exception {
                                if (response.getData() != null && response.isSuccess()) {
                                    callback.onTopicDetail((TopicDetail) response.getData());
                                } else {
                                    callback.getNetFail(response.getMsg());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.getNetFail();
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Callback shared by fetchSpecialInfo and fetchHotDate, so one implementer serves both
     * requests.
     */
    public interface HotDataCallback extends BaseView2 {
        void onSpecialInfo(SpecialInfoResponse response);

        void onHotDate(HotDateBean response);
    }

    /**
     * Callback used only by fetchDramasByType.
     */
    public interface OnlineCallback extends BaseView2 {
        void onOnlineItems(OnlineBean onlineBean);
    }


    /**
     * Callback used only by uploadEvidence; like onResponse it receives the whole Response.
     */
    public interface EvidenceCallback extends BaseView2 {
        void onUploaded(com.belneren.mexueteacher.network.response.Response response);
    }

    /**
     * Fetches a page of dramas of one type. page and type are sent as decimal strings, for example
     * page 2 and type 1 become "2" and "1", while contactWay, knowStyle and shopId go through
     * unchanged; the data must be an OnlineBean.
     */
    public void fetchDramasByType(int page, int type, String contactWay, String knowStyle, String shopId, final OnlineCallback callback) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .getDramasByType("getDramasByType",
                        String.valueOf(page),
                        String.valueOf(type),
                        contactWay,
                        knowStyle,
                        shopId
                )
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        new Consumer<Response>() {
                            @Override
                            public void accept(Response response) throws Exception {
                                if (response.getData() != null && response.isSuccess()) {
                                    callback.onOnlineItems((OnlineBean) response.getData());
                                } else {
                                    callback.getNetFail(response.getMsg());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.getNetFail();
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Fetches a topic's growth list for a user between startDate and endDate, sending a fixed "10"
     * as the fourth API argument.
     */
    public void fetchTopicGrowthList(String topicId,
                                     String userId,
                                     String startDate,
                                     String endDate,
                                     boolean isMySchool,
                                     final ActivityCallback callback) {
        // isMySchool true sends the literal "mySchool" as shopId; false sends null.
        String shopId = (isMySchool) ? "mySchool" : null;
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .getTopicGrowthList("getTopicGrowthList",
                        topicId,
                        userId,
                        String.valueOf(10),
                        startDate,
                        endDate,
                        shopId
                )
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        (Response response) -> {
                            // No null or isSuccess check here: the data is cast to
                            // HomeItemResponse and given to onHomeItems as it is.
                            callback.onHomeItems((HomeItemResponse) response.getData());
                        },
                        (Throwable throwable) -> {
                            callback.getNetFail();
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Saves one record built from the given strings in a single request; callback is the first
     * parameter here, unlike the other methods.
     */
    public void saveInfo(final ActivityCallback callback,
                         String type,
                         String userId,
                         String className,
                         String classApp,
                         String createTime,
                         String toTime,
                         String situation,
                         String lat) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .saveInfo("saveInfo",
                        type,
                        userId,
                        className,
                        classApp,
                        toTime,
                        createTime,
                        lat,
                        situation
                )
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        (Response response) -> {
                            if (response.getData() != null && response.isSuccess()) {
                                // On success the whole Response goes to onResponse, not just its
                                // data.
                                callback.onResponse(response);
                            } else {
                                callback.getNetFail(response.getMsg());
                            }
                        },
                        (Throwable throwable) -> {
                            callback.getNetFail();
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Uploads evidence for a school: situation, classIds, the picture, video and audio URLs,
     * audioTime and bindUserId go as strings, withLocate as a boolean. Success needs non-null data
     * and isSuccess, as in most methods here.
     */
    public void uploadEvidence(String schoolId,
                               boolean withLocate,
                               String bindUserId,
                               String situation,
                               String classIds,
                               String pictureUrls,
                               String videoUrl,
                               String audioUrl,
                               String audioTime,
                               final EvidenceCallback callback){
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(DramaApi.class)
                .uploadEvidence("uploadEvidence",
                        situation,
                        classIds,
                        pictureUrls,
                        videoUrl,
                        audioUrl,
                        bindUserId,
                        schoolId,
                        withLocate,
                        audioTime
                )
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        (Response response) -> {
                            if (response.getData() != null && response.isSuccess()) {
                                callback.onUploaded(response);
                            } else {
                                callback.getNetFail(response.getMsg());
                            }
                        },
                        (Throwable validationError) -> {
                            // Unlike the other methods, the error path casts the throwable to
                            // ApiException and passes its code to getNetFail, so the view gets
                            // that code instead of the no-argument failure.
                            callback.getNetFail(((ApiException) validationError).getCode());
                        }
                );
        compositeDisposable.add(disposable);
    }

}
