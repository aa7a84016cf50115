/*
 * Each getUserUtils call builds a new UserInformation from the given context and keeps it in a
 * static field, which destroyUser clears.
 */
package com.belneren.mexueteacher.vollbean;

import android.content.Context;

import com.belneren.mexueteacher.model.user.UserInformation;

public class TokUseriChSingle {

		private static  UserInformation userInfo;
		private TokUseriChSingle() {
		}
		
		public static UserInformation getUserUtils(Context appContext) {
			 userInfo = new UserInformation(appContext);
			 return userInfo;
		}
		
		 public static void destroyUser() {
			 userInfo = null;
		 }
}
