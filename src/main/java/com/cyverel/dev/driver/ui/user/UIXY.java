/*
 * Shows a static screen with only the service-agreement layout and its title; the registration
 * screen's agreement link opens it.
 */
package com.cyverel.dev.driver.ui.user;

import android.os.Bundle;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.ui.BaseActivity;

public class UIXY extends BaseActivity{
	@Override
	protected void initView() {
		setContentView(R.layout.ui_xy);
		initTitle("巴士之家服务协议");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

}
