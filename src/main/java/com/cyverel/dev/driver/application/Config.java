/*
 * Works out every file location once, when the class loads, all under a bszj folder in external
 * storage.
 */
package com.cyverel.dev.driver.application;

import android.os.Environment;

public class Config {
	/** 图片缓存目录 **/
	public static final String IMAGE_CACHE_PATH;
	/**
	 * 基础文件路径
	 */
	public static final String BASE_PATH;
	/**
	 * 文档路径
	 */
	public static final String DOC_PATH;
	/**
	 * 图片路径
	 */
	public static final String PIC_PATH;
	/**
	 * 日志文件路径
	 */
	public static final String LOG_PATH;

	static {
		BASE_PATH = Environment.getExternalStorageDirectory() + "/bszj";
		IMAGE_CACHE_PATH = BASE_PATH + "/img_cache";
		// Only DOC_PATH ends with a slash; the other paths need a separator before a file name is
		// added.
		DOC_PATH = BASE_PATH + "/document/";
		PIC_PATH = BASE_PATH + "/pic";
		LOG_PATH = BASE_PATH + "/log";
	}
}
