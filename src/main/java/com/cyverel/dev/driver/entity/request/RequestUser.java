/*
 * Login request body: the mobile number in userName plus the password, both strings set before
 * sending.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 登录 请求实体
 */
public class RequestUser {
    private String userName;//手机号
    private String password;//密码

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
