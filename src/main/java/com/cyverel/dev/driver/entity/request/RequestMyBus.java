/*
 * Paged request body for the driver's vehicles: user id, page number and items per page. The
 * per-page field is spelled paegSize.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 我的车辆 请求实体
 */
public class RequestMyBus {
    private int userId;//userid
    private int pageIndex;//页码
    private int paegSize;//每页条数

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPaegSize(int paegSize) {
        this.paegSize = paegSize;
    }
}
