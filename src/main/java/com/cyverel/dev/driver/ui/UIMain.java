/*
 * Hosts the main tabbed screen and starts the services it depends on. initView shows fragment
 * index 2 from FragmentFactory and swaps fragments as the RadioGroup selection changes. It also
 * prepares the storage folder and Baidu navigation, registers a receiver for custom push messages,
 * initializes JPush and sends the stored user id as the push alias. The alias goes through
 * mHandler, whose callback re-posts it on timeout, and onDestroy undoes the receiver, pending
 * messages and navigation setup.
 */
package com.cyverel.dev.driver.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.application.ActivityManager;
import com.cyverel.dev.driver.fragment.BaseFragment;
import com.cyverel.dev.driver.fragment.FragmentFactory;
import com.cyverel.dev.driver.fragment.MyFragment;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.StringUtils;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

import java.io.File;
import java.util.Set;

public class UIMain extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup rgMain;

	private FrameLayout fgMain;

	private boolean isExit = false;

	private static final String APP_FOLDER_NAME = "bus_home";
	private String mSDCardPath = null;
	String authinfo = null;
	// Main Fragment
	private MyFragment myFragment;

	// 自定义Receiver extendsBroadcastReceiver

	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public static final String ROUTE_PLAN_NODE = "routePlanNode";

	/**
	 * Static so other code can tell whether this screen is visible; true only between onResume and
	 * onPause.
	 */
	public static boolean isForeground = false;

	private static final int MSG_SET_ALIAS = 1001;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_main);
		fgMain = (FrameLayout) findViewById(R.id.fg_main);
		rgMain = (RadioGroup) findViewById(R.id.rg_main);
		rgMain.setOnCheckedChangeListener(this);
		// Index 2 is the same index onCheckedChanged uses for rb_my.
		myFragment = (MyFragment) FragmentFactory.createFragment(2);
		instantiateFrament(R.id.fg_main, myFragment);
		// 配置百度导航
		// 初始化工作
		if (initDirs()) {
			initNavi();
		}
		// 配置JPush

		registerMessageReceiver(); // used for receive msg

		init();
		// 设置别名
		setAlias();

	}

	@Override
	protected void initData(Bundle bundle) {

	}

	/**
	 * 注册jpush
	 */
	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int postion = -1;

		// Maps each tab button to a FragmentFactory index; an id outside these three is passed on
		// as -1.
		switch (checkedId) {
		case R.id.rb_home:
			postion = 0;
			break;
		case R.id.rb_rush:
			postion = 1;
			break;
		case R.id.rb_my:
			postion = 2;
			break;
		}

		BaseFragment fragment = FragmentFactory.createFragment(postion);
		instantiateFrament(R.id.fg_main, fragment);
	}

	@Override
	public void onBackPressed() {
		// Two presses within two seconds exit: the first sets isExit and shows a toast, a delayed
		// task clears it after 2000 ms, and a second press before then pops every activity and
		// finishes this one.
		if (!isExit) {
			isExit = true;
			showToast("再按一次退出程序");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2 * 1000);
		} else {
			ActivityManager.getActivityManager().popAllActivity();
			finish();
		}
	}

	private void initNavi() {
		LogUtil.e("msd" + mSDCardPath);
		BaiduNaviManager.getInstance().setNativeLibraryPath(mSDCardPath + "/BaiduNaviSDK_SO");
		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				// Status 0 counts as successful key authorization; any other status stores the
				// SDK's message in authinfo.
				if (0 == status) {
					authinfo = "key校验成功!";
					LogUtil.e("key校验成功");
				} else {
					authinfo = "key校验失败, " + msg;
					LogUtil.e("key校验失败");
				}
			}

			@Override
			public void initSuccess() {

			}

			@Override
			public void initStart() {
			}

			@Override
			public void initFailed() {
			}

		}, null);
	}

	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	private boolean initDirs() {

		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		LogUtil.e("m" + mSDCardPath);
		// Creates bus_home directly under the storage root; an existing folder counts as success,
		// while mkdir failing or throwing returns false.
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				if (!f.mkdir()) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	/**
	 * for receive customer msg from jpush server
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				// Example: message hello with extras {a:1} yields the lines message : hello and
				// extras : {a:1}; empty extras leave only the first line.
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!StringUtils.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {

		{
			LogUtil.e("msg" + msg);
		}
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		// Dropping queued messages keeps a pending 60 second alias retry from running after the
		// activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		BaiduNaviManager.getInstance().uninit();
		super.onDestroy();
	}

	// JPush 相关

	private void setAlias() {
		// 打印userID
		LogUtil.e("执行setAlias");
		LogUtil.e(UserUtil.getUserID());
		// The alias call runs through mHandler so that the timeout path in mAliasCallback can
		// re-post the same message later.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, UserUtil.getUserID()));

	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				// Success also removes any queued MSG_SET_ALIAS message, cancelling a retry still
				// waiting.
				logs = "Set tag and alias success";
				LogUtil.e(logs);
				// 建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。

				mHandler.removeMessages(MSG_SET_ALIAS);
				break;
			case 6002:
				// On timeout the alias JPush returns is re-posted after 60000 ms, once per further
				// timeout; other codes are only logged and never retried.
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				// 延迟 60 秒来调用 Handler 设置别名
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				LogUtil.e(logs);

				break;
			default:
				logs = "Failed with errorCode = " + code;
				LogUtil.e(logs);
			}

		}
	};

	/**
	 * Created without a Looper, so it runs on the thread that builds the activity; it handles only
	 * MSG_SET_ALIAS, using msg.obj as the alias and null tags.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_SET_ALIAS:

				LogUtil.e(" 调用 JPush 接口来设置别名");
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);

				break;

			}
		}
	};

}
