/*
 * Holds a single file name, which can be set through its setter but has no getter.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 上传车辆照片 请求实体
 */
public class UplodPhoto {
    private String filename;//文件名

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
