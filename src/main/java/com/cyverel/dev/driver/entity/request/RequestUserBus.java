/*
 * Request body for vehicles usable on an order. Its seat count, brand and both dates line up with
 * the same-named fields of OrderResponse.Order, so a caller can copy them from the order being
 * quoted.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 可用车辆 请求实体
 */
public class RequestUserBus {
    private int userId;//userid
    private int seatNumber;//座位数
    private String carBrand;//车型品牌
    private String useCarDate;//用车日期
    private String returnCarDate;//返程日期

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setUseCarDate(String useCarDate) {
        this.useCarDate = useCarDate;
    }

    public void setReturnCarDate(String returnCarDate) {
        this.returnCarDate = returnCarDate;
    }
}
