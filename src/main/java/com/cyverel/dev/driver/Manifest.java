package com.cyverel.dev.driver;

/**
 * The manifest class.
 */
public final class Manifest
{
	/**
	 * The permission class.
	 */
	public static final class permission
	{
		/**
		 * The permission name: com.cyverel.dev.driver.permission.JPUSH_MESSAGE
		 */
		public static final String JPUSH_MESSAGE = "com.cyverel.dev.driver.permission.JPUSH_MESSAGE";
	}
}
