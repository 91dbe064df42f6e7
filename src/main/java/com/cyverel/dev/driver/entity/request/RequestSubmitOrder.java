/*
 * Request body for submitting a quote: user, order, a double price, and the chosen vehicles as one
 * comma-separated string of car ids, for example "3,7" for two cars.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 确定报价 请求实体
 */
public class RequestSubmitOrder {
    private int userId;//userid
    private double price;//报价
    private String carIds;//车辆id，逗号分隔
    private int orderId;//订单id

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
