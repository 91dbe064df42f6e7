/*
 * Request body for uploading a head picture, carrying the user id and a platform string.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 上传头像 请求实体
 */
public class RequestUplod {
    private String platform;//平台
    private int userId;//userid

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
