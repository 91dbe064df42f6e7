/*
 * Reply for the driver's vehicle list. Each BusInfo has an id, plate, brand, seat count, business
 * type, status and front photo string, next to stat and message.
 */
package com.cyverel.dev.driver.entity.json;

import java.util.List;

public class MyBusRespose {
    private String stat;
    private String message;
    private List<BusInfo> data;

    public String getStat() {
        return stat;
    }
    public String getMessage() {
        return message;
    }
    public List<BusInfo> getData() {
        return data;
    }

    public static class BusInfo {
        private int carId;
        private String plateNumber;
        private String carBrand;
        private int seatNumber;
        /**
         * bizType and carStatus arrive as plain integer codes whose meaning is not interpreted
         * here.
         */
        private int bizType;
        private int carStatus;
        private String carFrontPic;
        /**
         * isClick is the only field with a setter, so client code can change it on an item after
         * the reply is read.
         */
        private boolean isClick;
        public int getCarId() {
            return carId;
        }
        public String getPlateNumber() {
            return plateNumber;
        }
        public String getCarBrand() {
            return carBrand;
        }
        public int getSeatNumber() {
            return seatNumber;
        }
        public int getBizType() {
            return bizType;
        }
        public int getCarStatus() {
            return carStatus;
        }
        public String getCarFrontPic() {
            return carFrontPic;
        }
        public boolean isClick() {
            return isClick;
        }
        public void setIsClick(boolean isClick) {
            this.isClick = isClick;
        }
    }
}
