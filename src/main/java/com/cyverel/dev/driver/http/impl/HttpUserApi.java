/*
 * Wraps the user account endpoints: registration, login, password reset, verification code,
 * password change and avatar upload. Every method follows the same path: it appends an endpoint
 * path to a base URL constant, fills a request entity, serializes it with Gson and puts that JSON
 * in a single form field named data. It then hands the form to the inherited onHttpPost together
 * with the caller's typed listener. The methods are static, keep no state and return at once;
 * results arrive only through the listener.
 */
package com.cyverel.dev.driver.http.impl;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyverel.dev.driver.constant.UrlConst;
import com.cyverel.dev.driver.entity.json.CodeResponse;
import com.cyverel.dev.driver.entity.json.LoginResponse;
import com.cyverel.dev.driver.entity.json.RegistResponse;
import com.cyverel.dev.driver.entity.request.RequestCode;
import com.cyverel.dev.driver.entity.request.RequestEditPwd;
import com.cyverel.dev.driver.entity.request.RequestRegist;
import com.cyverel.dev.driver.entity.request.RequestUplod;
import com.cyverel.dev.driver.entity.request.RequestUser;
import com.cyverel.dev.driver.http.core.api.HttpApi;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;

public class HttpUserApi extends HttpApi {

	/**
	 * 注册
	 * 
	 * @param userName
	 * @param password
	 * @param verifyCode
	 */
	public static void register(String userName, String password, String verifyCode, HttpRequestListener<RegistResponse> httpRequestListener) {
		String url = UrlConst.URL_SERVER_LOGIN;
		url += "/userReg.ashx";

		RequestParams param = new RequestParams();

		RequestRegist request = new RequestRegist();
		request.setUserName(userName);
		request.setVerifyCode(verifyCode);
		request.setPassword(password);
		// Gson writes the entity's fields as one JSON string, so the server reads user name, code
		// and password from inside data rather than from separate form fields.
		String data = new Gson().toJson(request);
		param.add("data", data);

		onHttpPost(url, param, httpRequestListener);
	}

	/**
	 * 登陆
	 * 
	 * @param userName
	 * @param password
	 */
	public static void login(final String userName, final String password,
			HttpRequestListener<LoginResponse> httpRequestListener) {
		String url = UrlConst.URL_SERVER_LOGIN;
		url += "/userLogin.ashx";

		RequestParams param = new RequestParams();

		RequestUser request = new RequestUser();
		request.setUserName(userName);
		request.setPassword(password);
		String data = new Gson().toJson(request);
		param.add("data", data);
		onHttpPost(url, param, httpRequestListener);
	}

	/**
	 * 忘记密码
	 * 
	 * @param useName
	 * @param password
	 * @param verifyCode
	 * @param httpRequestListener
	 */
	public static void forgotPwd(String useName, String password, String verifyCode,
			HttpRequestListener<LoginResponse> httpRequestListener) {
		String url = UrlConst.URL_SERVER_LOGIN;
		url += "/forgotPwd.ashx";

		RequestParams param = new RequestParams();

		// Reuses RequestRegist, so the reset request has the same JSON shape as registration: user
		// name, new password and verification code.
		RequestRegist request = new RequestRegist();
		request.setUserName(useName);
		request.setPassword(password);
		request.setVerifyCode(verifyCode);

		String data = new Gson().toJson(request);
		param.add("data", data);
		onHttpPost(url, param, httpRequestListener);
	}

	/**
	 * 获得验证码
	 * 
	 * @param useName
	 * @param httpRequestListener
	 */
	public static void getCode(String useName, HttpRequestListener<CodeResponse> httpRequestListener) {
		// Unlike the other calls, this one goes to the system server base rather than the login or
		// my-index base.
		String url = UrlConst.URL_SERVER_SYS;
		url += "/getVerifyCode.ashx";

		RequestParams param = new RequestParams();
		RequestCode request = new RequestCode();
		// The user name is sent in the mobile field.
		request.setMobile(useName);
		String data = new Gson().toJson(request);
		param.add("data", data);
		onHttpPost(url, param, httpRequestListener);
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @param httpRequestListener
	 */
	public static void editPwd(String oldPwd, String newPwd, HttpRequestListener<LoginResponse> httpRequestListener) {
		String url = UrlConst.URL_INDEX_MY;
		url += "/changePwd.ashx";

		RequestParams params = new RequestParams();
		RequestEditPwd request = new RequestEditPwd();
		LogUtil.e("editPwd_userPwd" + UserUtil.getUserID());
		// The user id comes from stored preferences rather than a parameter, and Integer.valueOf
		// throws NumberFormatException unless a numeric id is already stored.
		request.setUserId(Integer.valueOf(UserUtil.getUserID()));
		request.setOldPwd(oldPwd);
		request.setNewPwd(newPwd);
		String data = new Gson().toJson(request);
		params.add("data", data);
		onHttpPost(url, params, httpRequestListener);
	}

	public static void uploadAvatar(String imgUrl, HttpRequestListener<LoginResponse> httpRequestListener) {
		LogUtil.e("img" + imgUrl);
		File mPhotoFile = null;
		try {
			mPhotoFile = new File(new URI(imgUrl));
		} catch (URISyntaxException e1) {
			e1.printStackTrace();

		}

		LogUtil.e("mPhotoFile" + mPhotoFile);
		String url = UrlConst.URL_INDEX_MY;
		url += "/uploadHeadPic.ashx";

		RequestParams params = new RequestParams();

		RequestUplod request = new RequestUplod();
		request.setPlatform("");
		request.setUserId(Integer.valueOf(UserUtil.getUserID()));
		String data = new Gson().toJson(request);
		params.add("data", data);
		// The JSON data field and the image file travel in the same RequestParams, so one post
		// carries both the user id and the picture.
		try {
			params.put("image", mPhotoFile);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		onHttpPost(url, params, httpRequestListener);
	}
}
