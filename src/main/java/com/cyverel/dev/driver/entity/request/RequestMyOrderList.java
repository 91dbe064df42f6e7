/*
 * Request body for the driver's own orders, filtered by an integer order status whose codes are
 * not defined here.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 我的抢单列表 请求实体
 */
public class RequestMyOrderList {
    private int userId;//userid
    private int orderStatus;//订单状态

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
