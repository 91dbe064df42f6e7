/*
 * Request body for fetching ads, built by calling the setters. An unset adId stays 0, which the
 * field comment marks as all ads.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 获取广告 请求实体
 */
public class RequestAD {
    private int userId;//userid
    private int adId;//广告id，0 为全部

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }
}
