/*
 * Request body for vehicle details, identified only by a string car id.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 车辆详情 请求实体
 */
public class RequestDetails {
    private String carId;//车辆id

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
