/*
 * Static entry points for analytics events; each takes a Context plus values describing the event.
 * Two private helpers derive a role label and a JSON array of class names from a UserInfoRes.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;

import com.belneren.mexueteacher.vollbean.UserInfoItemRe;
import com.belneren.mexueteacher.vollbean.UserInfoRes;

import java.util.List;

import org.json.JSONArray;

/**
 * 统计埋点入口，各方法当前为空实现
 */

public class MixpanelUtil {
    public static void MixpanelIdentify(Context context, UserInfoRes user_info) {
    }

    public static void MixpanelRegiste(Context context, UserInfoRes user_info) {
    }

    /**
     * Returns "家长" when the user type is exactly "parent". Otherwise it returns "班主任" if any class
     * entry has isHeadTeacher equal to "true", and "老师" if none does. The search stops at the
     * first match.
     */
    private static String getUserType(UserInfoRes user_info) {
        String UserType = "老师";
        // The equals calls are made on getUserType() and getIsHeadTeacher(), so both must be
        // non-null.
        if (!user_info.getUserType().equals("parent")) {
            for (int i = 0; i < user_info.getUserInfo().size(); i++) {
                if (user_info.getUserInfo().get(i).getIsHeadTeacher().equals("true")) {
                    UserType = "班主任";
                    break;
                }
            }
        } else {
            UserType = "家长";
        }
        return UserType;
    }

    /**
     * Copies each class entry's class name into the array in list order, duplicates included. A
     * null name is passed to JSONArray.put unchanged.
     */
    private static JSONArray getClassNams(UserInfoRes user_info) {
        JSONArray ClassNams = new JSONArray();
        List<UserInfoItemRe> classInfos = user_info.getUserInfo();
        // The list from getUserInfo() must be non-null, since size() is called on it directly.
        for (int i = 0; i < classInfos.size(); i++) {
            String className = classInfos.get(i).getClassName();
            ClassNams.put(className);
        }
        return ClassNams;
    }

    public static void MixpanelLogin(Context context) {
    }

    public static void MixpanelAutoLogin(Context context) {
    }

    public static void MixpanelMessage(Context context) {
    }

    public static void MixpanelGrowth(Context context) {
    }

    public static void MixpanelMine(Context context) {
    }

    /**
     * Receives an event name and an image value alongside the context.
     */
    public static void MixpanelPub(Context context, String eventName, String nImg) {

    }

    public static void MixpanelGrowthIncrement(Context context, int like, int comment) {

    }

    public static void MixpanelNoticeIncrement(Context context, int moni, int zhiji) {

    }

    public static void MixpanelHomeIncrement(Context context, int praise, int comment) {

    }

    /**
     * Receives a chat type and a phone number alongside the context.
     */
    public static void MixpanelChat(Context context, String chatType, String phoneNumber) {
    }

    public static void MixpanelChatIncrement(Context context) {
    }

    public static void MixpanelEval(Context context, String free_eval) {
    }

    public static void Mixpanellaunch(Context context, String launch) {
    }

    public static void MixpanelEvalIncrement(Context context, int worse, int like) {
    }

    public static void MixpanelCheck(Context context, String todayCheckTestId) {
    }

    public static void MixpanelComment(Context context) {

    }

    public static void MixpanelCommentIncrement(Context context) {

    }


    public static void MixpanelLike(Context context) {

    }

    public static void MixpanelLikeIncrement(Context context, int like) {
    }
}
