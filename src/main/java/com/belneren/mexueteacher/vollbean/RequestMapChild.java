/*
 * Request parameter map that is filled at construction with the current user's token, user id,
 * term id and school id. These come from a UserInformation built fresh on each call, plus the
 * fixed teacher and android markers and the app version name.
 */
package com.belneren.mexueteacher.vollbean;

import android.content.Context;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.VersionUtil;
import com.belneren.sdk.utils.Utils;

/**
 * 创建添加固定的参数 如token , userId , terminId 等..
 *
 */
public class RequestMapChild extends RequestMap {

    public RequestMapChild(Context mContext) {
        UserInformation user = TokUseriChSingle.getUserUtils(mContext);
        String tokensp = user.getToken();
        String userIdsp = user.getUserId();
        String termId = user.getTermId();
        super.put("token", tokensp);
        super.put("userId", userIdsp);
        super.put("termId", termId);
        super.put("schoolId", user.getSchoolId());
        super.put("userType", "teacher");
        super.put("version", VersionUtil.getVersionName(mContext));
        super.put("phoneType", "android");
        // The machine id is read through the application instance, not the passed context. If that
        // lookup throws, the map is still built, only without machineId.
        try{
            super.put("machineId", Utils.getMchineId(TsApplication.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
