/*
 * Request body for orders awaiting a quote, holding only the user id.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 待报价订单列表 请求实体
 */
public class RequestOrderList {
    private int userId;//userid

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
