/*
 * Shows a profile screen filled from values UserUtil keeps, such as those saved at login. initView
 * binds the views and initData puts the stored user name into the phone line and loads the stored
 * head picture, with R.mipmap.moren as the fallback image.
 */
package com.cyverel.dev.driver.ui.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.ui.BaseActivity;
import com.cyverel.dev.driver.util.image.ImageLoaderUtil;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

public class UIMyInfo extends BaseActivity{
	private ImageView imgHeader;
	/**
	 * txtUserName, txtJZH and txtJL are bound in initView but nothing in this class writes to
	 * them.
	 */
	private TextView txtUserName,txtPhone,txtJZH,txtJL;
	
	@Override
	protected void initView() {
		setContentView(R.layout.ui_my_info);
		imgHeader = (ImageView) findViewById(R.id.img_header);
		txtUserName = (TextView) findViewById(R.id.txt_username);
		txtPhone = (TextView) findViewById(R.id.txt_phone);
		txtJZH = (TextView) findViewById(R.id.txt_zjz_right);
		txtJL = (TextView) findViewById(R.id.txt_jl_right);
		initTitle("个人信息");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		txtPhone.setText(UserUtil.getUserName());
		ImageLoaderUtil.displayHead(UserUtil.getUserHead(), imgHeader, R.mipmap.moren);
	}

}
