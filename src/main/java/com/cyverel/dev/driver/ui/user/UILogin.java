/*
 * Handles login: checks the phone number format and sends phone and password through
 * HttpUserApi.login. On a "1" stat it saves the name, id and head picture from the reply through
 * UserUtil, where UIMyInfo later reads the name and head, then opens UIMain. The right-hand title
 * action opens UIFindPWD and the register button opens UIRegist.
 */
package com.cyverel.dev.driver.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.LoginResponse;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpUserApi;
import com.cyverel.dev.driver.ui.BaseActivity;
import com.cyverel.dev.driver.ui.UIMain;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.StringUtils;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

public class UILogin extends BaseActivity {
	private Button btnRegist, btnLogin;
	private EditText editUserName,editPwd;
	private String userName,pwd;
	@Override
	protected void initView() {
		setContentView(R.layout.ui_login);
		initTitle("登录", "忘记密码", false);
		editUserName = (EditText) findViewById(R.id.edit_username);
		editPwd = (EditText) findViewById(R.id.edit_pwd);
		btnRegist = (Button) findViewById(R.id.btn_regist);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);
		btnRegist.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Starts password recovery at its first step.
		case R.id.txt_action_right:
			startActivity(UILogin.this, UIFindPWD.class);
			break;
		case R.id.btn_regist:
			startActivity(UILogin.this, UIRegist.class);
			break;
		case R.id.btn_login:
			userName = editUserName.getText().toString().trim();
			pwd = editPwd.getText().toString().trim();
			// Only the phone format is checked, so an empty password still goes on to login.
			if(!StringUtils.isTel(userName)){
				showToast("请输入正确的手机号！");
			}else{
				login(userName,pwd);
			}
			break;
		default:
			break;
		}
	}
	
	private void login(String userName,String pwd){
		HttpUserApi.login(userName, pwd, new HttpRequestListener<LoginResponse>(LoginResponse.class) {
			
			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog(UILogin.this, "登陆中...");
			}
			
			@Override
			public void onResponse(LoginResponse response) {
				LogUtil.e(""+response);
				if(response.getStat().equals("1")){
					LogUtil.e("userId"+response.getData().getUserId());
					UserUtil.savaUserName(response.getData().getUserName());
					// The id is stored as a string, built the same way as on the recovery screen.
					UserUtil.savaUserID(""+response.getData().getUserId());
					UserUtil.savaUserHead(response.getData().getHeadPic());
					startActivity(UILogin.this,UIMain.class);
				}else{
					showToast(response.getMessage());
				}
			}
		});
	}
}
