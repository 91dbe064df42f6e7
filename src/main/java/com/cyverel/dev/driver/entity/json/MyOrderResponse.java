/*
 * Reply listing orders the driver has quoted on. Each MyOrder inherits every OrderResponse.Order
 * field and adds a status, the driver's price, a mobile number, the order amount, three star
 * scores and a comment text.
 */
package com.cyverel.dev.driver.entity.json;

import java.util.List;

public class MyOrderResponse {
    private String stat;
    private String message;
    private List<MyOrder> data;

    public String getStat() {
        return stat;
    }
    public String getMessage() {
        return message;
    }
    public List<MyOrder> getData() {
        return data;
    }

    /** 已报价的订单：订单信息加上状态、报价与评价 */
    public static class MyOrder extends OrderResponse.Order {
        /**
         * orderStatus is the same kind of integer that RequestMyOrderList sends to filter this
         * list.
         */
        private int orderStatus;
        /**
         * Money values arrive as strings, while the three star scores are doubles.
         */
        private String driverPrice;
        private String mobile;
        private String orderMoney;
        private double star;
        private double star2;
        private double star3;
        private String commentContent;
        public int getOrderStatus() {
            return orderStatus;
        }
        public String getDriverPrice() {
            return driverPrice;
        }
        public String getMobile() {
            return mobile;
        }
        public String getOrderMoney() {
            return orderMoney;
        }
        public double getStar() {
            return star;
        }
        public double getStar2() {
            return star2;
        }
        public double getStar3() {
            return star3;
        }
        public String getCommentContent() {
            return commentContent;
        }
    }
}
