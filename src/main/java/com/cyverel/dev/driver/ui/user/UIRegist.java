/*
 * Handles registration: the user enters a phone number, requests an SMS code, types it with a
 * password and submits. getCode works as in UIFindPWD, keeping the returned code in smsCode and
 * starting a button countdown through the handler. onClick checks the whole form locally,
 * including the typed code against smsCode. Only then does regist call HttpUserApi.register, which
 * on success saves id and name and opens UIMain. The agreement link opens UIXY and the login link
 * closes this screen.
 */
package com.cyverel.dev.driver.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.CodeResponse;
import com.cyverel.dev.driver.entity.json.RegistResponse;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpUserApi;
import com.cyverel.dev.driver.ui.BaseActivity;
import com.cyverel.dev.driver.ui.UIMain;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.StringUtils;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

public class UIRegist extends BaseActivity {

	private static final int REFRESH_CODE = 0;

	private EditText editUserName, editCode, editPwd;
	private Button btnCode, btnRegist;

	private TextView txtXY, txtLogin;

	private String userName,code,pwd;

	/**
	 * Null until a code request succeeds, so before that every submit stops at the code-match
	 * check.
	 */
	private String smsCode;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_regist);
		initTitle("注册");
		editUserName = (EditText) findViewById(R.id.edit_username);
		editCode = (EditText) findViewById(R.id.edit_code);
		editPwd = (EditText) findViewById(R.id.edit_pwd);
		txtXY = (TextView) findViewById(R.id.txt_bszj_xy);
		txtLogin = (TextView) findViewById(R.id.txt_login);
		btnCode = (Button) findViewById(R.id.btn_code);
		btnRegist = (Button) findViewById(R.id.btn_regist);
		txtXY.setOnClickListener(this);
		txtLogin.setOnClickListener(this);
		btnRegist.setOnClickListener(this);
		btnCode.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_regist:
			userName = editUserName.getText().toString().trim();
			code = editCode.getText().toString().trim();
			pwd =  editPwd.getText().toString().trim();
			// The checks run in the order phone format, code present, password present, length at
			// least 6, code equals smsCode, and only the first failure's toast shows. Example: a
			// valid phone, code "1234" and password "abc" stop at the length check, before any
			// code comparison.
			if(!StringUtils.isTel(userName)){
				showToast("请输入正确的手机号！");
			}else if(StringUtils.isEmpty(code)){
				showToast("验证码不能为空！");
			}else if(StringUtils.isEmpty(pwd)){
				showToast("密码不能为空");
			}else if(pwd.length() < 6){
				showToast("密码长度不能少于6位");
			}else if(!code.equals(smsCode)){
				showToast("请输入正确的验证码！");
			}else{
				regist(userName,code,pwd);
			}
			break;
		case R.id.txt_bszj_xy:
			startActivity(this, UIXY.class);
			break;
		case R.id.txt_login:
			// Finishing returns to the screen that opened this one, such as the login screen
			// through its register button.
			finish();
			break;

		case R.id.btn_code:
			userName = editUserName.getText().toString().trim();
			if (!StringUtils.isTel(userName)) {
				showToast("请输入正确的手机号！");
			} else {
				getCode(userName);
			}
			break;

		default:
			break;
		}
	}
	
	private void regist(String userName, String code, String pwd){
		// The arguments go in the order phone, password, code, unlike this method's own parameter
		// order.
		HttpUserApi.register(userName,pwd,code, new HttpRequestListener<RegistResponse>(RegistResponse.class) {
			
			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog(UIRegist.this, "提交中...");
			}
			
			@Override
			public void onResponse(RegistResponse response) {
				if(response.getStat().equals("1")){
					// Unlike on the login screen, getUserId is passed straight through without
					// string conversion.
					UserUtil.savaUserID(response.getData().getUserId());
					UserUtil.savaUserName(response.getData().getUserName());
					startActivity(UIRegist.this,UIMain.class);
				}else{
					showToast(response.getMessage());
				}
			}
		});
	}

	private void getCode(String userName) {
		HttpUserApi.getCode(userName,
				new HttpRequestListener<CodeResponse>(CodeResponse.class) {

					@Override
					public void onStart() {
						super.onStart();
						showLoadingDialog(UIRegist.this, "获取中");
					}

					@Override
					public void onResponse(CodeResponse response) {
						LogUtil.e("st" + response.getStat()
								+ "//"
								+ response.getStat().equals("1"));
						if (response.getStat().equals("1")) {
							smsCode = response.getData().getVerifyCode();
							showToast("验证码已经下发");
							handler.sendEmptyMessage(REFRESH_CODE);
							// Seeds the countdown, because the handler reads the remaining seconds
							// from this text.
							btnCode.setText("60");
						} else {
							showToast(response.getMessage());
						}
					}
				});
	}

	/**
	 * Runs the same per-second countdown as on the recovery screen. Each tick parses the button
	 * text, writes one less and posts itself again after 1000 ms. At 0 it restores the label and
	 * clickability, so a start of "60" resets on the 61st tick.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_CODE:
				btnCode.setClickable(false);
				String time = btnCode.getText().toString().trim();
				int t = Integer.valueOf(time);
				if (t == 0) {
					handler.removeMessages(REFRESH_CODE);
					btnCode.setClickable(true);
					btnCode.setText("获取验证码");
				} else {
					btnCode.setText((t - 1) + "");
					handler.sendEmptyMessageDelayed(REFRESH_CODE, 1000);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes pending ticks so none runs against the views after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
