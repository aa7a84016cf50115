/*
 * Parses JSON about the signed-in teacher and copies its fields into the private "user_TEA"
 * preferences file, which every method here reads or updates. pullUserInfo stores a full user
 * payload. pullUserClassInfo refreshes a smaller set of fields, and also updates the in-memory
 * user name, the static ConstulInfo.mIsOpenHuiCheTea flag and a classIds-changed marker.
 * isUploadAli reads the fileUploadType that pullUserClassInfo stores, and savePhotoUrl overwrites
 * only the photo URL. Both pull methods stage their writes in one editor and apply them once at
 * the end, returning true only when every field parsed without a JSONException.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>用户信息SP, 拉取用户信息, 保存电话号码</p>
 */
public class UserInfoSP {
	/**
	 * Returns false when jsonDatas is not valid JSON or a field has the wrong type; in the second
	 * case the writes staged before the failing field are still applied at the end.
	 */
	public static boolean pullUserInfo(Context mContext, String jsonDatas) {
		SharedPreferences sp = mContext.getSharedPreferences("user_TEA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		boolean flag = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonDatas);
			// The local photo path is cleared on every call that gets past parsing, even when the
			// payload has no photoUrl.
			editor.putString("localPhotoUrl", "");
			if (jsonObject.has("success")) {
				String success = jsonObject.getString("success");
				editor.putString("success", success);
			}
			if (jsonObject.has("realName")) {
				String realName = jsonObject.getString("realName");
				editor.putString("realName", realName);
				// realName is also stored as "name", but a "name" key read further down wins,
				// because the later put on the same key replaces it; {"realName":"A","name":"B"}
				// leaves name = "B".
				editor.putString("name", realName);
			}
			if (jsonObject.has("token")) {
				String token = jsonObject.getString("token");
				editor.putString("token", token);
			}
			if (jsonObject.has("verified")) {
				String verified = jsonObject.getString("verified");
				editor.putString("verified", verified);
			}
			if (jsonObject.has("userId")) {
				String userid = jsonObject.getString("userId");
				editor.putString("userId", userid);
			}
			if (jsonObject.has("userType")) {
				String userType = jsonObject.getString("userType");
				editor.putString("userType", userType);
			}
			if (jsonObject.has("msg")) {
				String msg = jsonObject.getString("msg");
				editor.putString("msg", msg);
			}
			if (jsonObject.has("userInfo")) {
				String subData = jsonObject.getString("userInfo");
				// The userInfo text is kept twice: under "classList" here and under "chat_kuo_sub"
				// through PrefUtil.
				editor.putString("classList", subData);
				PrefUtil.savePref(mContext, "chat_kuo_sub", subData);
			}
			if (jsonObject.has("alias")) {
				String alias = jsonObject.getString("alias");
				editor.putString("alias", alias);
			}
			if (jsonObject.has("easeNo")) {
				String easeNo = jsonObject.getString("easeNo");
				editor.putString("easeNo", easeNo);
			}
			if (jsonObject.has("name")) {
				String name = jsonObject.getString("name");
				editor.putString("name", name);
			}
			if (jsonObject.has("photoUrl")) {
				String photo = jsonObject.getString("photoUrl");
				editor.putString("photoUrl", photo);
			}
			if (jsonObject.has("phone")) {
				String phone = jsonObject.getString("phone");
				editor.putString("phone", phone);
			}
			if (jsonObject.has("userType")) {
				String userType = jsonObject.getString("userType");
				editor.putString("userType", userType);
			}
			if (jsonObject.has("schoolName")) {
				String schoolName = jsonObject.getString("schoolName");
				editor.putString("schoolName", schoolName);
			}
			if (jsonObject.has("termId")) {
				String termId = jsonObject.getString("termId");
				editor.putString("termId", termId);
			}
			if (jsonObject.has("schoolId")) {
				String schoolId = jsonObject.getString("schoolId");
				editor.putString("schoolId", schoolId);
			}
			if (jsonObject.has("inviteParents")) {
				String inviteParents = jsonObject.getString("inviteParents");
				editor.putString("inviteParents", inviteParents);
			}
			if (jsonObject.has("changeClassButton")) {
				String changeClassButton = jsonObject.getString("changeClassButton");
				editor.putString("changeClassButton", changeClassButton);
			}
			if (jsonObject.has("isVirtualSchool")) {
				String isVirtualSchool = jsonObject.getString("isVirtualSchool");
				editor.putString("isVirtualSchool", isVirtualSchool);
			}
			if(jsonObject.has("ifGraduated")) {
				// getBoolean throws JSONException unless the value is a boolean or the text
				// "true"/"false", which ends parsing with flag still false.
				boolean isGaduate = jsonObject.getBoolean("ifGraduated");
				editor.putBoolean("ifGraduated", isGaduate);
			}
			if(jsonObject.has("isPublicRegister")) {
				boolean publicRegister = jsonObject.getBoolean("isPublicRegister");
				editor.putBoolean("isPublicRegister", publicRegister);
			}else {
				editor.putBoolean("isPublicRegister", false);
			}
			if(jsonObject.has("easeRegister")) {
				boolean isEase = jsonObject.getBoolean("easeRegister");
				editor.putBoolean("easeRegister", isEase);
			}else {
				editor.putBoolean("easeRegister", false);
			}
			// gradeCode falls back to "1" when the payload has none, so the key is always written.
			String versionCode = "1";
			if(jsonObject.has("gradeCode")) {
				versionCode = jsonObject.getString("gradeCode");
				editor.putString("gradeCode", versionCode);
			}else {
				editor.putString("gradeCode", versionCode);
			}
			// Reached only if no field above threw.
			flag = true;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Runs on the failure path too, committing whatever was staged before the exception.
		editor.apply();
		return flag;
	}

	/**
	 * 是否是阿里上传
	 */
	public static boolean isUploadAli(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences("user_TEA", Context.MODE_PRIVATE);
		if (sp != null) {
			// A missing key reads as -1, so only a stored fileUploadType of exactly 1 gives true.
			return sp.getInt("fileUploadType", -1) ==  1;
		}
		return false;
	}

	/**
	 * 拉取用户班级信息
	 */
	public static boolean pullUserClassInfo(Context mContext, String jsonDatas){
		SharedPreferences sp = mContext.getSharedPreferences("user_TEA", Context.MODE_PRIVATE);
		UserInformation userInformation = TokUseriChSingle.getUserUtils(mContext);
		SharedPreferences.Editor editor = sp.edit();
		boolean flag = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonDatas);
			if (jsonObject.has("userInfo")) {
				String subData = jsonObject.getString("userInfo");
				// A short userInfo keeps the previous class list; for example "[]" has length 2
				// and is ignored, while any text over 5 characters replaces it.
				if(subData.length()>5){
					editor.putString("classList", subData);
				}
			}
			if (jsonObject.has("photoUrl")) {
				String photo = jsonObject.getString("photoUrl");
				editor.putString("photoUrl", photo);
			}
			if (jsonObject.has("alias")) {
				String alias = jsonObject.getString("alias");
				editor.putString("alias", alias);
			}
			if (jsonObject.has("easeNo")) {
				String easeNo = jsonObject.getString("easeNo");
				editor.putString("easeNo", easeNo);
			}
			if (jsonObject.has("name")) {
				String name = jsonObject.getString("name");
				editor.putString("name", name);
				// The name is both persisted and set on the object returned by
				// TokUseriChSingle.getUserUtils.
				userInformation.setName(name);
			}
			if (jsonObject.has("schoolName")) {
				String schoolName = jsonObject.getString("schoolName");
				editor.putString("schoolName", schoolName);
			}
			if (jsonObject.has("fileUploadType")) {
				int fileUploadType = jsonObject.getInt("fileUploadType");
				// This is the value isUploadAli later compares with 1.
				editor.putInt("fileUploadType", fileUploadType);
			}
			if (jsonObject.has("isTeacherRevoke")) {
				int  isOpearr = jsonObject.getInt("isTeacherRevoke");
				// 0 turns the flag off and 1 turns it on; any other value leaves it as it was.
				if(isOpearr == 0){
					ConstulInfo.mIsOpenHuiCheTea = false;
				}else if(isOpearr == 1){
					ConstulInfo.mIsOpenHuiCheTea = true;
				}
			}
			if (jsonObject.has("inviteParents")) {
				String inviteParents = jsonObject.getString("inviteParents");
				editor.putString("inviteParents", inviteParents);
			}
			if (jsonObject.has("changeClassButton")) {
				String changeClassButton = jsonObject.getString("changeClassButton");
				editor.putString("changeClassButton", changeClassButton);
			}
			if (jsonObject.has("isVirtualSchool")) {
				String isVirtualSchool = jsonObject.getString("isVirtualSchool");
				editor.putString("isVirtualSchool", isVirtualSchool);
			}
			if(jsonObject.has("classIds")) {
				String classIds = jsonObject.getString("classIds");
				// The old value is read from the file before this editor is applied, so the
				// comparison is against the previous call's data; with old "" and new "12,15" the
				// marker becomes true.
				String oldClassIds = sp.getString("classIds","");
				PrefUtil.savePref(mContext, "is_classids_changed",!TextUtils.equals(oldClassIds,classIds));
				editor.putString("classIds",classIds);
			}
			if(jsonObject.has("ifGraduated")) {
				boolean isGaduate = jsonObject.getBoolean("ifGraduated");
				editor.putBoolean("ifGraduated", isGaduate);
			}
			if(jsonObject.has("isPublicRegister")) {
				boolean publicRegister = jsonObject.getBoolean("isPublicRegister");
				editor.putBoolean("isPublicRegister", publicRegister);
			}else {
				editor.putBoolean("isPublicRegister", false);
			}
			if(jsonObject.has("easeRegister")) {
				boolean isEase = jsonObject.getBoolean("easeRegister");
				editor.putBoolean("easeRegister", isEase);
			}else {
				editor.putBoolean("easeRegister", false);
			}
			String versionCode = "1";
			if(jsonObject.has("gradeCode")) {
				versionCode = jsonObject.getString("gradeCode");
				editor.putString("gradeCode", versionCode);
			}else {
				editor.putString("gradeCode", versionCode);
			}
			// The grade code, or its default "1", is also handed to PrefUtil, but only when no
			// field above threw.
			PrefUtil.saveUserVersionCode(mContext, versionCode);
			flag = true;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		editor.apply();
		return flag;
	}
	/**
	 * 保存修改头像之后, 本地SP文件中的头像Url
	 */
	public static void savePhotoUrl(Context mContext, String data) {
		SharedPreferences sp = mContext.getSharedPreferences("user_TEA", Context.MODE_PRIVATE);
		// commit writes synchronously, unlike the apply used by the pull methods.
		sp.edit().putString("photoUrl", data).commit();
	}
}
