package com.belneren.mexueteacher.publisher.element;

import android.content.Context;

import com.android.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.publisher.entity.Accessory;

import java.io.StringReader;
import java.util.Map;

/**
 * An element that keeps its data in an Accessory of type T and may ask the server for what it
 * offers (classes, subjects, tags) through the old RequestManager: the answer comes back in
 * responseSuccess, a failure in responseError.
 */
public abstract class BasePublisherElement<T extends Accessory> extends PublisherElement {

    protected T mAccessory;
    protected Context mContext;
    protected RequestManager mRquestManager;

    protected RequestManager.RequestListener mPublisherRequestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            responseSuccess(new Gson(), new JsonReader(new StringReader(response)), response);
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            responseError();
        }
    };

    @Override
    public void init(Context context) {
        mContext = context;
        mRquestManager = RequestManager.getInstance();
    }

    protected void initAccessory(T accessory) {
        mAccessory = accessory;
    }

    @Override
    public T getAccessory() {
        return mAccessory;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void restoreAccessory(Accessory accessory) {
        mAccessory = (T) accessory;
    }

    protected void responseSuccess(Gson gson, JsonReader jsonReader, String result) {
    }

    protected void responseError() {
    }
}
