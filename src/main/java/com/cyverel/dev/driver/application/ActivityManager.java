/*
 * Process-wide registry of open activities: BaseActivity adds itself in onCreate and removes
 * itself in onDestroy, so popAllActivity can finish every one still open.
 */
package com.cyverel.dev.driver.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的 Activity
 */
public class ActivityManager {
	private static final ActivityManager instance = new ActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityManager getActivityManager() {
		return instance;
	}

	public void pushActivity(Activity activity) {
		activities.add(activity);
	}

	public void popActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有 Activity
	 */
	public void popAllActivity() {
		// Iterates over a copy so the live list can change without disturbing the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Clearing right away means the later popActivity from each activity's onDestroy finds
		// nothing left to remove.
		activities.clear();
	}
}
