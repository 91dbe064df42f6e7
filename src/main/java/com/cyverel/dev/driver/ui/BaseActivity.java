/*
 * Base for the app's screens. onCreate registers the activity with ActivityManager and runs
 * initView before initData, and onDestroy unregisters it. The static initTitle sets up the shared
 * title bar for both activities and BaseFragment. newIntent builds the launch intents used by the
 * startActivity helpers here and in BaseFragment.
 */
package com.cyverel.dev.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.application.ActivityManager;

/**
 * 所有页面的基类：先 initView() 再 initData()，标题栏与页面跳转
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the subclass hooks run, so even a screen that finishes inside initView
		// is already tracked, and its onDestroy removes it.
		ActivityManager.getActivityManager().pushActivity(this);
		// initView must call setContentView, since initData and initTitle look up views in that
		// layout.
		initView();
		initData(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getActivityManager().popActivity(this);
		super.onDestroy();
	}

	protected abstract void initView();

	protected abstract void initData(Bundle savedInstanceState);

	protected void initTitle(String title) {
		initTitle(title, null, true);
	}

	protected void initTitle(String title, String right) {
		initTitle(title, right, true);
	}

	protected void initTitle(String title, String right, boolean back) {
		// Uses the decor view so the title bar is found anywhere in the window's layout.
		initTitle(getWindow().getDecorView(), this, this, title, right, back);
	}

	/**
	 * 标题栏：返回箭头关闭页面，右侧文字有内容时才显示，点击交给 listener
	 */
	public static void initTitle(View root, final Activity activity, View.OnClickListener listener, String title,
			String right, boolean back) {
		((TextView) root.findViewById(R.id.txt_title)).setText(title);
		View txtBack = root.findViewById(R.id.txt_back);
		txtBack.setVisibility(back ? View.VISIBLE : View.GONE);
		// The back view always gets the finish handler, even when it is hidden.
		txtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		TextView txtRight = (TextView) root.findViewById(R.id.txt_action_right);
		// A null or empty right text hides the right-hand action and attaches no listener.
		if (right != null && right.length() > 0) {
			txtRight.setText(right);
			txtRight.setVisibility(View.VISIBLE);
			txtRight.setOnClickListener(listener);
		} else {
			txtRight.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	public void startActivity(Context context, Class<?> cls, Bundle bundle) {
		context.startActivity(newIntent(context, cls, bundle));
	}

	public void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
		activity.startActivityForResult(newIntent(activity, cls, bundle), requestCode);
	}

	public static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	/** 用 fragment 替换容器中的内容 */
	public void instantiateFrament(int containerId, Fragment fragment) {
		// Replacing removes whatever fragment was in the container. commit is asynchronous, so the
		// new fragment is not yet attached when this returns.
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
	}
}
