/*
 * Holds the preference file name and the string keys stored in it, covering home hints, user info,
 * the SMS code, name, avatar and two ids.
 */
package com.cyverel.dev.driver.constant;

/**
 * Each key is plain text, so two keys with the same text would read and write one stored value.
 */
public class PrefConst {
	/**
	 * document preference file name
	 */
	public static final String PREFERENCE_FILENAME = "bushome_preference";
	/** 用于保存主页面的提示信息 **/
	public static final String PRE_HOME_INFO = "pre_home_info";
	/** 用于保存用户信息 **/
	public static final String PRE_USER_INFO = "pre_user_info";
	/**
	 * 手机验证码
	 */
	public static final String PRE_SMS_CODE = "pre_sms_code";
	/**
	 * 保存名字
	 */
	public static final String PRE_USER_NAME = "pre_user_name";
	/**
	 * 保存头像
	 */
	public static final String PRE_USER_HEAD = "pre_user_head";
	/**
	 * 保存ID
	 */
	public static final String PRE_USER_JOBID = "pre_user_jobid";
	/**
	 * 获得Id
	 */
	public static final String PRE_USER_ID = "pre_user_id";

}
