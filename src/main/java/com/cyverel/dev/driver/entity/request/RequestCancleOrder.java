/*
 * Request body naming one user and one order; the same shape serves both giving up an order and
 * starting service.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 放弃订单/开始服务 请求实体
 */
public class RequestCancleOrder {
    private int userId;//userid
    private int orderId;//订单id

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
