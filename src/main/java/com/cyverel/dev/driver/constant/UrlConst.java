/*
 * Holds server locations for the driver app: one prefix for image files on an image host, and five
 * API endpoints, each a full URL with its host.
 */
package com.cyverel.dev.driver.constant;

/**
 * Only URL_SERVER_IMG ends with a slash, so an image name can be appended to it directly; the API
 * URLs are used as they stand.
 */
public class UrlConst {

	/**
	 * 服务器图片前缀
	 **/
	public static final String URL_SERVER_IMG = "http://img.busapp.example/upload/car/";
	/**
	 * 服务器登陆(含host)
	 **/
	public static final String URL_SERVER_LOGIN = "http://test.busapp.example/api/app/driver/login";
	/**
	 * 服务器系统(含host)
	 **/
	public static final String URL_SERVER_SYS = "http://test.busapp.example/api/app/driver/sys";
	/**
	 * 我的主页(含host)(返回余额and收益订单量等)
	 */
		public static final String URL_INDEX_INDEX = "http://test.busapp.example/api/app/driver/index";
	/**
	 * 抢单大厅(新订单)
	 */
	public static final String URL_INDEX_ORDER = "http://test.busapp.example/api/app/driver/order";
	/**
	 * 抢单大厅 我的订单
	 */
	public static final String URL_INDEX_MY = "http://test.busapp.example/api/app/driver/my";


}
