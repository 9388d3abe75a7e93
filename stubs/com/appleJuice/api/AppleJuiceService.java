package com.appleJuice.api;

import android.util.Log;

/**
 * Stand-in for the AppleJuice SDK's account service: it only logs the call.
 */
public class AppleJuiceService {
	public static void Logout() {
		Log.i("AppleJuice", "Logout");
	}
}
