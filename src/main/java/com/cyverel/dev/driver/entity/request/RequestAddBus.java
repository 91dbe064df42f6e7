/*
 * Holds the fields of a request that adds or edits a vehicle: plate, brand, seats, driver, fleet,
 * device serials, a description and paths to licence and vehicle photos. Callers fill it through
 * the setters and pass it on whole. No method reads one field to set another, and nothing is
 * checked or changed on the way in or out.
 */
package com.cyverel.dev.driver.entity.request;

/**
 * @Description: 添加车型 请求实体
 */
public class RequestAddBus {
    /**
     * The field name starts with a capital letter, unlike every other field; its getter and setter
     * are still getOperateType and setOperateType.
     */
    private String OperateType;//操作类型
    /**
     * Like seatNumber and userId, this is a primitive int, so a field that is never set reads as
     * 0, never null.
     */
    private int carId;//车辆id
    private String plateNumber;//车牌号
    private String carBrand;//车型品牌
    /**
     * No range is enforced, so zero or negative values pass through unchanged.
     */
    private int seatNumber;//座位数
    private String driver;//司机姓名
    /**
     * Kept as free text; no date format is parsed or checked here.
     */
    private String buyCarDate;//购车时间
    private int userId;//userid
    private String corpName;//车队名称
    /**
     * A single string, so any list of serials has to be packed into it by the caller.
     */
    private String devices;//设备序列号
    private String driverPhone;//司机电话
    private String carDesc;//车辆描述
    /**
     * These photo fields hold path strings only; nothing here checks that the files exist.
     */
    private String driveringLicPic;//驾驶证图片路径
    private String operLicPic;//营运证图片路径

    private String workLicPic;//名信片或工牌图片路径
    private String driverLicPic;//资格证图片路径
    private String carFrontPic;//车辆前面图片路径
    private String carInsidePic;//车辆内部图片路径
    private String carSidePic;//车辆侧面图片路径

    /**
     * Every getter returns the stored value and every setter overwrites it, with no null checks or
     * conversion; unset String fields read as null.
     */
    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getBuyCarDate() {
        return buyCarDate;
    }

    public void setBuyCarDate(String buyCarDate) {
        this.buyCarDate = buyCarDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public void setCarDesc(String carDesc) {
        this.carDesc = carDesc;
    }

    public String getDriveringLicPic() {
        return driveringLicPic;
    }

    public void setDriveringLicPic(String driveringLicPic) {
        this.driveringLicPic = driveringLicPic;
    }

    public String getOperLicPic() {
        return operLicPic;
    }

    public void setOperLicPic(String operLicPic) {
        this.operLicPic = operLicPic;
    }

    public String getWorkLicPic() {
        return workLicPic;
    }

    public void setWorkLicPic(String workLicPic) {
        this.workLicPic = workLicPic;
    }

    public String getDriverLicPic() {
        return driverLicPic;
    }

    public void setDriverLicPic(String driverLicPic) {
        this.driverLicPic = driverLicPic;
    }

    public String getCarFrontPic() {
        return carFrontPic;
    }

    public void setCarFrontPic(String carFrontPic) {
        this.carFrontPic = carFrontPic;
    }

    public String getCarInsidePic() {
        return carInsidePic;
    }

    public void setCarInsidePic(String carInsidePic) {
        this.carInsidePic = carInsidePic;
    }

    public String getCarSidePic() {
        return carSidePic;
    }

    public void setCarSidePic(String carSidePic) {
        this.carSidePic = carSidePic;
    }

    public String getOperateType() {
        return OperateType;
    }

    public void setOperateType(String operateType) {
        OperateType = operateType;
    }
}
