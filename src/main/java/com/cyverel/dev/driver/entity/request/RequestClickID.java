/*
 * Request body reporting an ad click, pairing the user id with the clicked ad's id.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 点击广告 请求实体
 */
public class RequestClickID {
    private int userId;//userid
    private int adId;//广告id

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }
}
