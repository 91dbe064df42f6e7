/*
 * Application subclass that, at process start, keeps itself and a Handler in static fields and
 * sets up Universal Image Loader with an unbounded disk cache under Config.IMAGE_CACHE_PATH. The
 * statics stay null until onCreate runs, so getInstance, getMainHandler and showToast depend on it
 * having run.
 */
package com.cyverel.dev.driver.application;

import android.app.Application;
import android.os.Handler;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 应用入口：保存全局 Context 与主线程 Handler，初始化图片加载
 */
public class AppContext extends Application {
	private static AppContext instance;
	private static Handler mainHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// onCreate runs on the main thread, so this Handler is bound to the main looper.
		mainHandler = new Handler();
		initImageLoader();
	}

	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(Config.IMAGE_CACHE_PATH)))
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static void showToast(String msg) {
		Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
	}
}
