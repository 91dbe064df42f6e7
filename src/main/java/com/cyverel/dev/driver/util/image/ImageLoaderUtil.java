/*
 * Shows images through Universal Image Loader's singleton, building new options on each call. The
 * same default resource is used while loading, for an empty address and on failure. displayImage
 * caches in memory and on disk, while displayHead passes cache=false so an unchanged address is
 * fetched again.
 */
package com.cyverel.dev.driver.util.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载：加载中、地址为空和失败时显示默认图
 */
public class ImageLoaderUtil {

	public static void displayImage(String url, ImageView imageView, int defaultRes) {
		ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes, true));
	}

	/** 头像地址不变而内容会换，不缓存 */
	public static void displayHead(String url, ImageView imageView, int defaultRes) {
		ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes, false));
	}

	private static DisplayImageOptions options(int defaultRes, boolean cache) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(cache)
				.cacheOnDisk(cache)
				.build();
	}
}
