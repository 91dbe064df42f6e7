/*
 * Lets a signed-in user change the password. initView binds the three fields and the button, and
 * onClick checks the input in a fixed order before editPwd sends the old and new password through
 * HttpUserApi. The listener shows a loading dialog when the request starts and closes the screen
 * once the reply reports success.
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
import com.cyverel.dev.driver.util.StringUtils;

public class UIEditPwd extends BaseActivity{
	private Button btnPwd;
	private EditText editPwd,editPwdAgain,editNewPwd;

	/**
	 * Trimmed copies of the three inputs, read again on every click of the change button.
	 */
	private String pwd,pwdNew,pwdAgain;
	@Override
	protected void initView() {
		setContentView(R.layout.ui_edit_pwd);
		initTitle("修改密码");
		editPwd = (EditText) findViewById(R.id.edit_pwd);
		editNewPwd = (EditText) findViewById(R.id.edit_pwd_new);
		editPwdAgain = (EditText) findViewById(R.id.edit_pwd_again);
		btnPwd = (Button) findViewById(R.id.btn_edit_pwd);
		// The activity is the click listener, so this button's clicks arrive in onClick below.
		btnPwd.setOnClickListener(this);
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_edit_pwd:
			pwd = editPwd.getText().toString().trim();
			pwdNew = editNewPwd.getText().toString().trim();
			pwdAgain = editPwdAgain.getText().toString().trim();
			// The checks run in the order old, new, confirm, then match, and only the first
			// failing one shows a toast; nothing is sent unless all pass. Example: old "a", new
			// "123" and confirm "124" pass the empty checks and stop at the mismatch toast.
			if(StringUtils.isEmpty(pwd)){
				showToast("请输入旧密码");
			}else if(StringUtils.isEmpty(pwdNew)){
				showToast("请输入新密码");
			}else if(StringUtils.isEmpty(pwdAgain)){
				showToast("请再次输入新密码");
			}else if(!pwdNew.equals(pwdAgain)){
				showToast("两次密码不相同");
			}else{
				editPwd(pwd,pwdNew);
			}
			break;

		default:
			break;
		}
	}
	
	private void editPwd(final String pwd,String newPwd){
		HttpUserApi.editPwd(pwd, newPwd, new HttpRequestListener<LoginResponse>(LoginResponse.class) {
			
			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog(UIEditPwd.this, "密码修改中...");
			}
			
			@Override
			public void onResponse(LoginResponse response) {
				// A stat of "1" marks success; any other value shows the server's message and
				// keeps the screen open for another try.
				if(response.getStat().equals("1")){
					showToast("修改成功");
					finish();
				}else{
					showToast(response.getMessage());
				}
			}
		});
	}

}
