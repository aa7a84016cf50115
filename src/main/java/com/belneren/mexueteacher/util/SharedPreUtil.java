package com.belneren.mexueteacher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belneren.mexueteacher.model.user.UserEntity;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;
import com.google.gson.Gson;

/**
 * The old screens' store of the remembered login (user name and password, auto-login) and a few
 * per-user marks, in the preferences file "sharedPreUtil".
 */
public class SharedPreUtil {

    private static final String FILE = "sharedPreUtil";
    private static final String KEY_USER = "user";
    private static final String KEY_AUTOMATIC = "automatic";
    private static final String KEY_LAST_TIME = "lastTime";
    private static final String KEY_UNREAD_HOMEWORK = "unReadHomework_";

    private static SharedPreUtil instance;
    private final SharedPreferences preferences;

    private SharedPreUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void initSharedPreference(Context context) {
        if (instance == null) {
            instance = new SharedPreUtil(context);
        }
    }

    /**
     * Initialises itself from the application context when no screen has done so yet.
     */
    public static synchronized SharedPreUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreUtil(SampleApplicationLike.mContext);
        }
        return instance;
    }

    public void putUser(UserEntity user) {
        preferences.edit().putString(KEY_USER, new Gson().toJson(user)).commit();
    }

    /**
     * The remembered login; an empty UserEntity when none is stored.
     */
    public UserEntity getUser() {
        UserEntity user = new Gson().fromJson(preferences.getString(KEY_USER, ""), UserEntity.class);
        return user == null ? new UserEntity() : user;
    }

    public void putAutomatic(boolean automatic) {
        preferences.edit().putBoolean(KEY_AUTOMATIC, automatic).commit();
    }

    public boolean getAutomatic() {
        return preferences.getBoolean(KEY_AUTOMATIC, false);
    }

    public void putUnReadHomeword(String phone, String value) {
        preferences.edit().putString(KEY_UNREAD_HOMEWORK + phone, value).commit();
    }

    /**
     * "" until a value is stored for that phone.
     */
    public String getUnReadHomeword(String phone) {
        return preferences.getString(KEY_UNREAD_HOMEWORK + phone, "");
    }

    public void setLastTime(String day) {
        preferences.edit().putString(KEY_LAST_TIME, day).commit();
    }

    /**
     * The day stored by setLastTime; "none" (which no day contains) before the first one.
     */
    public String getLastTime() {
        return preferences.getString(KEY_LAST_TIME, "none");
    }
}
