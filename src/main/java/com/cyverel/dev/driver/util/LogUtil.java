/*
 * Static wrappers over android.util.Log.e that log under the fixed tag "driver" unless the caller
 * passes its own tag.
 */
package com.cyverel.dev.driver.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "driver";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
