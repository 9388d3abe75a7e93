package com.appleJuice.api;

import android.util.Log;

/**
 * Stand-in for the AppleJuice SDK's application service: it only logs the call.
 */
public class AJApplicationService {
	public static void CheckApplicationVersion() {
		Log.i("AppleJuice", "CheckApplicationVersion");
	}
}
