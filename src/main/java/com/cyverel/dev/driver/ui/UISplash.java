/*
 * Shows the splash layout and, after 600 ms, opens the login screen when the stored user id is
 * empty or the main screen otherwise. It finishes itself right after starting the next screen, so
 * back does not return here. onResume and onPause forward to JPush so it can follow this screen's
 * visible periods.
 */
package com.cyverel.dev.driver.ui;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.ui.user.UILogin;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.UIUtils;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

/**
 * 闪屏页面
 */
public class UISplash extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.ui_splash);

        LogUtil.e("id" + UserUtil.getUserID());
        // An empty stored id is what routes to login.
        if (UserUtil.getUserID().equals("")) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(UISplash.this, UILogin.class);
                    finish();
                }
            }, 600);
        } else {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(UISplash.this, UIMain.class);

                    finish();
                }
            }, 600);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
