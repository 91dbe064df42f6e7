/*
 * Models a server reply about one vehicle: a stat string, a message and a nested BusDetails
 * payload. All of it is plain fields with getters and setters and no logic, so each value is
 * whatever was last set, or the Java default if never set. Nothing checks that the fields fit
 * together, for example that carId matches the plate shown.
 */
package com.cyverel.dev.driver.entity.json;

public class BusDetailsResponse {
    /**
     * The status comes as text; nothing in this class checks or interprets it.
     */
    private String stat;
    private String message;
    /**
     * Stays null until setData is called, and getData returns it with no null check.
     */
    private BusDetails data;
    public String getStat() {
        return stat;
    }
    public void setStat(String stat) {
        this.stat = stat;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public BusDetails getData() {
        return data;
    }
    public void setData(BusDetails data) {
        // Stores the given reference itself, so later changes made through that BusDetails object
        // are visible through getData.
        this.data = data;
    }

    /**
     * Declared as an inner, non-static class, so every BusDetails instance is tied to an enclosing
     * BusDetailsResponse and cannot be built without one.
     */
    public class BusDetails {
        /**
         * bizType, carId, seatNumber and userId are ints, so a value that was never set reads as 0
         * instead of null and cannot be told apart from a real 0.
         */
        private  int bizType;
        private int carId;
        /**
         * plateNumber, carBrand, driver and corpName are free text with no length or format
         * limits.
         */
        private String plateNumber;
        private String carBrand;
        /**
         * Accepts any int, so zero or negative seat counts are stored as given.
         */
        private int seatNumber;
        private String driver;
        /**
         * buyCarDate is kept as an unparsed String, so no date format is enforced and comparisons
         * would be by text.
         */
        private String buyCarDate;
        private int userId;
        private String corpName;
        /**
         * devices is a single String; if it lists several items, they are not split apart here.
         */
        private String devices;
        /**
         * Kept as text, so leading zeros, spaces and symbols in the number are preserved.
         */
        private String driverPhone;
        private String carDesc;
        /**
         * The seven fields ending in Pic hold plain Strings; nothing here joins them with a host
         * or prefix to make a full image location.
         */
        private String driveringLicPic;
        private String operLicPic;
        private String workLicPic;
        private String driverLicPic;
        private String carFrontPic;
        private String carInsidePic;
        private String carSidePic;
        /**
         * operateType is a String, unlike the int bizType, so its values get no numeric default or
         * range.
         */
        private String operateType;
        public int getBizType() {
            return bizType;
        }
        public void setBizType(int bizType) {
            this.bizType = bizType;
        }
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
            return operateType;
        }
        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

    }
}
