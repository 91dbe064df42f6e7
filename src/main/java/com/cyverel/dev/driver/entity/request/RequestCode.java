/*
 * Request body asking for a verification code for one mobile number.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 获取验证码 请求实体
 */
public class RequestCode {
    private String mobile;//手机号

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
