/*
 * Static string checks: one treats null or whitespace-only as empty, and the other matches the
 * whole string against eleven digits that start with 1.
 */
package com.cyverel.dev.driver.util;

public class StringUtils {

	/** null 或只有空白 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 11 位、以 1 开头的手机号 */
	public static boolean isTel(String str) {
		return str != null && str.matches("1\\d{10}");
	}
}
