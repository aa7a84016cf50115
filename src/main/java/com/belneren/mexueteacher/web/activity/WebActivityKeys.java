/*
 * Shared keys for intent extras, plus integer request and type codes, used by the web activities.
 * The string constants name the extras, and the integers identify request codes and types passed
 * between screens.
 */
package com.belneren.mexueteacher.web.activity;

public class WebActivityKeys {
    /**
     * Holds the same string as UploadImageActivity.KEY_TITLE, so either constant reads the same
     * extra.
     */
    public static final String KEY_TITLE = "PARAMETER_TITLE";
    public static final String KEY_URL = "PARAMETER_URL";
    public static final String KEY_UMENG_TAG = "PARAMETER_UMENG_TAG";
    public static final String KEY_TITLE_TYPE = "PARAMETER_TITLE_TYPE";
    public static final String KEY_HANDLER_TYPE = "PARAMETER_HANDLER_TYPE";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_VISIBLE = "visible";
    public static final String KEY_MODULE_CODE = "moduleCode";
    public static final String KEY_ENTRY_CODE = "entryCode";
    public static final String KEY_ADVERT_ID = "advertId";
    public static final String KEY_ACTIVITY_TYPE = "activityType";
    public static final String KEY_IS_START_MAIN = "isStartMain";
    public static final String KEY_BASE_WEB_VIEW_TITLE = "PARAMETER_BASE_WEB_VIEW_TITLE";
    /**
     * UploadImageActivity uses this code to match the picker result in onActivityResult before
     * starting the crop.
     */
    public static final int REQUEST_PICK_IMAGE = 0x01;

    public static final int TYPE_1 = 0x01;
    public static final int TYPE_2 = 0x02;
    public static final int TYPE_3 = 0x03;
    public static final int TYPE_4 = 0x04;
    public static final int TYPE_6 = 0x06;
    public static final int TYPE_7 = 0x07;
    public static final int TYPE_8 = 0x08;
    public static final int TYPE_9 = 0x09;
    /**
     * The hex literals give decimal values, so TYPE_10 is 10 and TYPE_11 is 11.
     */
    public static final int TYPE_10 = 0x0A;
    public static final int TYPE_11 = 0x0B;
    public static final String KEY_WORK_GAME_SHARE_TYPE="work_game_share_type";

}
