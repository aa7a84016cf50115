/*
 * Static checks on a raw server response. isUnify parses the body as Updata JSON and is true only
 * when it says an update is in progress. isGradeUping hands the response to push-action
 * processing, but only when the context is an Activity.
 */
package com.belneren.mexueteacher.vollbean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.push.PushActionProcess;

public class ReqUiifQu {

	private static final Gson gson = new Gson();
	
	public static boolean isUnify(String response){
		if(!TextUtils.isEmpty(response)){
			Updata updata;
			try {
				updata = gson.fromJson(response,Updata.class);
			} catch (JsonSyntaxException e) {
				// Malformed JSON counts as an ordinary response rather than an error.
				return false;
			}
			if(updata != null && updata.isUpdating()){
				return true;
			}
		}
		return false;
	}
	
	public static boolean isGradeUping(String response , Context context){
		if (context instanceof Activity){
			return PushActionProcess.processPushAction((Activity)context , response);
		} else {
			return false;
		}
	
	}

}
