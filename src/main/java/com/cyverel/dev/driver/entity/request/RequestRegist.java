/*
 * Request body shared by registration and password recovery. It carries the mobile number in
 * userName, the password, and the verification code obtained through the code request.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 注册/找回密码 请求实体
 */
public class RequestRegist {
    private String userName;//手机号
    private String password;//密码
    private String verifyCode;//验证码

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
