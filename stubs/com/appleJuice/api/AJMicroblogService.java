package com.appleJuice.api;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the AppleJuice SDK's microblog service: it only logs the calls.
 */
public class AJMicroblogService {
	public static void AddListenMicroblog(long[] uidList) {
		Log.i("AppleJuice", "AddListenMicroblog " + Arrays.toString(uidList));
	}

	public static void GetFollowStatusStatus(long[] uidList) {
		Log.i("AppleJuice", "GetFollowStatusStatus " + Arrays.toString(uidList));
	}
}
