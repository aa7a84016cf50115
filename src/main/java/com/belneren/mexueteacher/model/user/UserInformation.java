/*
 * Loads the stored user profile from the private SharedPreferences file user_TEA and exposes it
 * through getters. The constructor reads every scalar field once, so later writes to that file are
 * not seen by this object. The class list works differently: each getClassList call rereads its
 * stored JSON text, parses it through getUserInfo and setUserInfo into classList, and passes the
 * result to the TsApplication instance. isHeadTeacher builds on getClassList.
 */
package com.belneren.mexueteacher.model.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.belneren.mexueteacher.adapter.TsApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInformation {
	/**
	 * Always an application context, never the caller's own, so this object does not keep an
	 * Activity alive; getUserInfo reuses it to reopen the preferences file.
	 */
	private Context context;
	private TsApplication app;
	private SharedPreferences userInfo;
	private String success = "";
	// 令牌/登陆后用户的唯一标识，以后的请求将基于此令牌
	private String token = "";
	// 用户id
	private String userId = "";
	// 用户名称
	private String name = "";
	private String realName = "";
	// 登陆信息
	private String msg = "";
	// 身份
	private String userType = "";
	// 昵称
	private String alias = "";
	// 环信账号
	private String easeNo = "";
	// 用户头像
	private String photoUrl = "";
	// 本地图片
	private String localPhotoUrl = "";
	/**
	 * 用户联系方式
	 */
	private String phone = "";
	// 用户班级信息
	private List<UserInfoItem> classList;
	/**
	 * Raw JSON array text of the class list as last read from preferences; an empty string means
	 * none is stored.
	 */
	private String str_classList = "";
	//判断用户是否认证
	private String verified = "";
	//学校名称
	private String schoolName = "";
	//学段标识
	private String termId = "";
	//学校id
	private String schoolId = "";
	//年级
	private String gradeCode;
	//邀请家长
	private String inviteParents = "";
	//切换班级按钮
	private String changeClassButton = "";
	// 是否是虚拟学校
	private String isVirtualSchool;
	// 是否已经毕业
	private boolean ifGraduated;
	//是否公有数据注册
	private boolean isPublicRegister;

	public String getGradeCode() {
		return gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public String getIsVirtualSchool() {
		return isVirtualSchool;
	}
	public boolean isIfGraduated() {
		return ifGraduated;
	}
	public String getInviteParents() {
		return inviteParents;
	}

	public String getChangeClassButton() {
		return changeClassButton;
	}

	public boolean isPublicRegister() {
		return isPublicRegister;
	}

	public void setPublicRegister(boolean isPublicRegister) {
		this.isPublicRegister = isPublicRegister;
	}

	public String getLocalPhotoUrl() {
		return localPhotoUrl;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getTermId() {
		return termId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getVerified() {
		return verified;
	}

	public String getRealName() {
		return realName;
	}

	public String getAlias() {
		return alias;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getPhone() {
		return phone;
	}

	public String getSuccess() {
		return success;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMsg() {
		return msg;
	}

	public String getUserType() {
		return userType;
	}

	public String getEaseNo() {
		return easeNo;
	}

	/**
	 * A null Context falls back to the TsApplication instance; otherwise only its application
	 * context is kept. Missing keys load as empty strings or false.
	 */
	public UserInformation(Context con) {
		context = con;
		if (context == null) {
			context = TsApplication.getAppInstance();
		} else {
			context = context.getApplicationContext();
		}
		app = TsApplication.getAppInstance();
		userInfo = context.getSharedPreferences("user_TEA",
				Context.MODE_PRIVATE);
		success = userInfo.getString("success", "");
		userId = userInfo.getString("userId", "");
		msg = userInfo.getString("msg", "");
		token = userInfo.getString("token", "");
		name = userInfo.getString("name", "");
		realName = userInfo.getString("realName", "");
		userType = userInfo.getString("userType", "");
		alias = userInfo.getString("alias", "");
		easeNo = userInfo.getString("easeNo", "");
		photoUrl = userInfo.getString("photoUrl", "");
		localPhotoUrl = userInfo.getString("localPhotoUrl", "");
		phone = userInfo.getString("phone", "");
		verified = userInfo.getString("verified", "");
		schoolName = userInfo.getString("schoolName", "");
		termId = userInfo.getString("termId", "");
		schoolId = userInfo.getString("schoolId", "");
		// Unlike the other strings, gradeCode defaults to "-1" when absent, so a missing grade
		// reads as "-1", not "".
		gradeCode = userInfo.getString("gradeCode", "-1");
		inviteParents = userInfo.getString("inviteParents", "");
		changeClassButton = userInfo.getString("changeClassButton", "");
		isVirtualSchool = userInfo.getString("isVirtualSchool", "");
		ifGraduated = userInfo.getBoolean("ifGraduated", false);
		isPublicRegister = userInfo.getBoolean("isPublicRegister", false);
	}

	/**
	 * Rereads and reparses the stored list on every call. Returns null only if no list was ever
	 * stored or parsed; if stored text is empty, the previous contents are returned unchanged.
	 */
	public List<UserInfoItem> getClassList() {
		getUserInfo();
		return classList != null ? classList : null;
	}
	/**
	 * True once any entry's isHeadTeacher is exactly the string "true"; a null or empty list, or
	 * values such as "TRUE" or "1", give false.
	 */
	public boolean isHeadTeacher() {
		getClassList();
		if (classList != null) {
			Iterator<UserInfoItem> iterator = classList.iterator();
			while (iterator.hasNext()) {
				if ("true".equals(iterator.next().getIsHeadTeacher())) {
					return true;
				}
			}
		}
		return false;
	}

	public void getUserInfo() {
		// Reopened on each call so the class list reflects writes made after construction.
		userInfo = context.getSharedPreferences("user_TEA",
				Context.MODE_PRIVATE);
		str_classList = userInfo.getString("classList", "");
		// Empty or missing text leaves classList as it was and skips the TsApplication update.
		if (!str_classList.equals("")) {
			try {
				JSONArray arr = new JSONArray(str_classList);
				setUserInfo(arr);
			} catch (JSONException e) {
				// Text that is not a valid JSON array is only logged; classList keeps its previous
				// contents.
				e.printStackTrace();
			}
			// Runs even after a parse failure, passing whatever classList holds then, possibly
			// null.
			app.setClassListItem(classList);
		}
	}

	/**
	 * Clears and refills the existing list instead of allocating a new one, so a reference
	 * returned earlier by getClassList sees the new contents. A null array leaves an empty list.
	 */
	public void setUserInfo(JSONArray arr) {
		if (classList == null) {
			classList = new ArrayList<UserInfoItem>();
		} else {
			classList.clear();
		}
		if (arr != null) {
			// Each array element yields exactly one UserInfoItem, and absent keys leave that
			// item's defaults.
			for (int i = 0; i < arr.length(); i++) {
				UserInfoItem t_UserInfo = new UserInfoItem();
				try {
					JSONObject json = arr.getJSONObject(i);
					if (json.has("alias")) {
						t_UserInfo.setAlias(json.getString("alias"));
					}
					if (json.has("easeNo")) {
						t_UserInfo.setEaseNo(json.getString("easeNo"));
					}
					if (json.has("classId")) {
						t_UserInfo.setClassId(json.getString("classId"));
					}
					if (json.has("userId")) {
						t_UserInfo.setUserId(json.getString("userId"));
					}
					if (json.has("className")) {
						t_UserInfo.setClassName(json.getString("className"));
					}
					if (json.has("realName")) {
						t_UserInfo.setRealName(json.getString("realName"));
					}
					if (json.has("isHeadTeacher")) {
						t_UserInfo.setIsHeadTeacher(json
								.getString("isHeadTeacher"));
					}
					if (json.has("childId")) {
						t_UserInfo.setChildId(json.getString("childId"));
					}
					// 班级代码
					if (json.has("classCode")) {
						t_UserInfo.setClassCode(json.getString("classCode"));
					}
					if (json.has("childName")) {
						t_UserInfo.setChildName(json.getString("childName"));
					}
					if (json.has("type")) {
						t_UserInfo.setType(json.getString("type"));
					}
					if (json.has("subjectNames")) {
						t_UserInfo.setSubjectNames(json.getString("subjectNames"));
					}
					if (json.has("isPublicRegister")) {
						t_UserInfo.setPublicRegister(json.getBoolean("isPublicRegister"));
					}
					if (json.has("ypRole")) {
						t_UserInfo.setYpRole(json.getInt("ypRole"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				classList.add(t_UserInfo);
			}
		}
	}
}
