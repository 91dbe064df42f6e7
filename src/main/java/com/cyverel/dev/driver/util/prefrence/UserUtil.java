/*
 * Saves the signed-in user's id, name, head address and job id in one private SharedPreferences
 * file named by PrefConst. The file is opened again through the application context on every call.
 * The string getters fall back to "" when no value has been stored.
 */
package com.cyverel.dev.driver.util.prefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyverel.dev.driver.constant.PrefConst;
import com.cyverel.dev.driver.util.UIUtils;

/**
 * 用户信息的本地保存
 */
public class UserUtil {

	private static SharedPreferences getPreferences() {
		return UIUtils.getContext().getSharedPreferences(PrefConst.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously and blocks the calling thread until the value is stored, so a
	 * read made right afterwards sees it.
	 */
	private static void sava(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	/** 没有保存时为 "" */
	public static String getUserID() {
		return getPreferences().getString(PrefConst.PRE_USER_ID, "");
	}

	public static void savaUserID(String userId) {
		sava(PrefConst.PRE_USER_ID, userId);
	}

	public static String getUserName() {
		return getPreferences().getString(PrefConst.PRE_USER_NAME, "");
	}

	public static void savaUserName(String userName) {
		sava(PrefConst.PRE_USER_NAME, userName);
	}

	public static String getUserHead() {
		return getPreferences().getString(PrefConst.PRE_USER_HEAD, "");
	}

	public static void savaUserHead(String head) {
		sava(PrefConst.PRE_USER_HEAD, head);
	}

	public static void savaJobId(int jobId) {
		getPreferences().edit().putInt(PrefConst.PRE_USER_JOBID, jobId).commit();
	}
}
