/*
 * Request body for deleting a vehicle. Both ids are strings here, unlike the int ids in most other
 * requests.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 删除车辆 请求实体
 */
public class RequestDeleteBus {
    private String userId;//userid
    private String carId;//车辆id

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
