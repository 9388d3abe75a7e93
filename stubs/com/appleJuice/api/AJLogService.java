package com.appleJuice.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppleJuice SDK's game-log service: it hands out handles, keeps the values
 * added under each, and logs them when the log ends instead of reporting them.
 */
public class AJLogService {
	private static long lastHandle = 0;
	private static final Map<Long, List<Object>> values = new HashMap<Long, List<Object>>();

	public static synchronized long StartLog(int priority, int busType, long logId) {
		long handle = ++lastHandle;
		Log.i("AppleJuice", "StartLog " + priority + " " + busType + " " + logId + " -> " + handle);
		return handle;
	}

	public static synchronized void AddInt(int value, long handle) {
		Log.i("AppleJuice", "AddInt " + value + " " + handle);
		add(handle, value);
	}

	public static synchronized void AddString(String value, long handle) {
		Log.i("AppleJuice", "AddString " + value + " " + handle);
		add(handle, value);
	}

	public static synchronized void EndLog(long handle) {
		Log.i("AppleJuice", "EndLog " + handle + " " + values.remove(handle));
	}

	private static void add(long handle, Object value) {
		List<Object> list = values.get(handle);
		if (list == null) {
			list = new ArrayList<Object>();
			values.put(handle, list);
		}
		list.add(value);
	}
}
