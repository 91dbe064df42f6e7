/*
 * Static helpers that take the application-wide context from AppContext.getInstance, so code
 * without its own Context can still get resources, drawables and inflated views, and can post work
 * to the main handler.
 */
package com.cyverel.dev.driver.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyverel.dev.driver.application.AppContext;

public class UIUtils {

	public static Context getContext() {
		return AppContext.getInstance();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static Drawable getDrawable(int id) {
		return getResources().getDrawable(id);
	}

	public static View inflate(int layoutId) {
		// No parent is passed, so the layout root gets no layout params until the caller adds it
		// to a parent.
		return View.inflate(getContext(), layoutId, null);
	}

	/** 在主线程延迟执行 */
	public static boolean postDelayed(Runnable runnable, long delayMillis) {
		return AppContext.getMainHandler().postDelayed(runnable, delayMillis);
	}
}
