package com.appleJuice.api;

import android.util.Log;

/**
 * Stand-in for the AppleJuice SDK's sign-in service: it only logs the call.
 */
public class AJAuthService {
	public static void LaunchAuthView(int appId, int type) {
		Log.i("AppleJuice", "LaunchAuthView " + appId + " " + type);
	}
}
