/*
 * Request body for fetching runs: the user id and a departure date string whose format is not
 * fixed here.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 获取线路 请求实体
 */
public class RequestLines {
    private int userId;//userid
    private String carDate;//发车日期

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCarDate(String carDate) {
        this.carDate = carDate;
    }
}
