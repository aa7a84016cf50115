/*
 * Caches banner JSON strings under caller-chosen keys in a private SharedPreferences file and
 * reads them back as BannerModel objects. save and clear write through commit. getBannerModel
 * returns null when the key is missing, when the text fails JsonValidator, or when parsing throws.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.model.messsage.BannerModel;

import java.io.StringReader;

public class BannerSharedPreference {

    private static final String SHARED_PREFERENCES = "BannerSharePreference";
    private SharedPreferences mSharedPreferences;

    public BannerSharedPreference(Context context) {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public BannerModel getBannerModel(String keyName) {
        String jsonStr;
        BannerModel mBannerModel = null;
        // Any exception during the read or the parse is caught and discarded, and mBannerModel is
        // then still null, so a bad entry reaches the caller as null.
        try {
            jsonStr = mSharedPreferences.getString(keyName, null);
            if (jsonStr != null) {
                JsonValidator validator = new JsonValidator();
                boolean isCanUseJson = validator.validate(jsonStr);
                if (isCanUseJson) {
                    Gson gson = new Gson();
                    JsonReader reader = new JsonReader(new StringReader(jsonStr));
                    mBannerModel = gson.fromJson(reader, BannerModel.class);
                }
            }
        } catch (Exception e) {

        }
        return mBannerModel;
    }

    public void save(String key, String strJson) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(key, strJson);
        // commit writes synchronously, so a later getBannerModel call with the same key reads the
        // new string.
        edit.commit();
    }

    public void clear() {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.clear();
        edit.commit();
    }

}
