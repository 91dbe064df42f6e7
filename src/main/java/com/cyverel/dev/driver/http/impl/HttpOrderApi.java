/*
 * Posts order and quoting requests for the logged-in driver: the pending-quote list, buses free
 * for a job, submitting a price, the order list, cancelling a pending order and starting service.
 * Each method builds a request object holding the user id parsed from UserUtil plus its arguments.
 * It serialises that object to JSON under the form field "data" and calls the inherited
 * onHttpPost, and the given handler parses the reply. A non-numeric stored user id makes
 * Integer.parseInt throw before anything is sent.
 */
package com.cyverel.dev.driver.http.impl;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyverel.dev.driver.constant.UrlConst;
import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.entity.json.OrderResponse;
import com.cyverel.dev.driver.entity.request.RequestCancleOrder;
import com.cyverel.dev.driver.entity.request.RequestMyOrderList;
import com.cyverel.dev.driver.entity.request.RequestOrderList;
import com.cyverel.dev.driver.entity.request.RequestSubmitOrder;
import com.cyverel.dev.driver.entity.request.RequestUserBus;
import com.cyverel.dev.driver.http.core.api.HttpApi;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

public class HttpOrderApi extends HttpApi {

    //获取待报价订单列表
    public static void getOrder(HttpRequestListener<OrderResponse> handle) {

        String url = UrlConst.URL_INDEX_ORDER + "/getUnPrice.ashx";
        RequestParams params = new RequestParams();

        RequestOrderList requestOrderList = new RequestOrderList();

        requestOrderList.setUserId(Integer.parseInt(UserUtil.getUserID()));

        String json = new Gson().toJson(requestOrderList);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }

    //获取可用的车辆
    public static void getUseBus(int seatNumber, String carBrand,String useCarDate,String returnCarDate, HttpRequestListener<MyBusRespose> handle) {

        // Asks for buses that match the seat count, brand, use date and return date; the reply has
        // the MyBusRespose shape, whose BusInfo entries are the type UserBusHolder binds.
        String url = UrlConst.URL_INDEX_ORDER + "/getUnuseBus.ashx";
        RequestParams params = new RequestParams();

        RequestUserBus requestUserBus = new RequestUserBus();

        requestUserBus.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestUserBus.setSeatNumber(seatNumber);
        requestUserBus.setCarBrand(carBrand);
        requestUserBus.setUseCarDate(useCarDate);
        requestUserBus.setReturnCarDate(returnCarDate);

        String json = new Gson().toJson(requestUserBus);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }


    //确定报价
    public static void submitOrder(double money, String carIds,int orderId, HttpRequestListener<OrderResponse> handle) {

        String url = UrlConst.URL_INDEX_ORDER + "/confirmPrice.ashx";
        RequestParams params = new RequestParams();

        RequestSubmitOrder requestSubmitOrder = new RequestSubmitOrder();

        requestSubmitOrder.setUserId(Integer.parseInt(UserUtil.getUserID()));
        // The price is a double, which Gson serialises as a JSON number.
        requestSubmitOrder.setPrice(money);
        // carIds is sent as one string exactly as passed, so several ids must already be joined by
        // the caller.
        requestSubmitOrder.setCarIds(carIds);
        requestSubmitOrder.setOrderId(orderId);

        String json = new Gson().toJson(requestSubmitOrder);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }


    //获取订单列表
    public static void getOrderList(int orderStatus, HttpRequestListener<MyOrderResponse> handle) {

        String url = UrlConst.URL_INDEX_ORDER + "/getOrder.ashx";
        RequestParams params = new RequestParams();

        RequestMyOrderList requestMyOrderList = new RequestMyOrderList();

        requestMyOrderList.setUserId(Integer.parseInt(UserUtil.getUserID()));
        // orderStatus is forwarded unchanged as the filter value.
        requestMyOrderList.setOrderStatus(orderStatus);

        String json = new Gson().toJson(requestMyOrderList);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }

    //取消订单
    public static void cancleOrder(int orderId, HttpRequestListener<MyOrderResponse> handle) {

        // Cancelling posts to the endpoint that hides unpriced orders, carrying only the user id
        // and order id.
        String url = UrlConst.URL_INDEX_ORDER + "/hideUnPirceOrder.ashx";
        RequestParams params = new RequestParams();

        RequestCancleOrder requestCancleOrder = new RequestCancleOrder();

        requestCancleOrder.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestCancleOrder.setOrderId(orderId);

        String json = new Gson().toJson(requestCancleOrder);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }

    //开始服务
    public static void startServer(int orderId, HttpRequestListener<MyOrderResponse> handle) {

        // Reuses the cancel payload type, since both requests carry just the user id and order id;
        // only the endpoint differs.
        String url = UrlConst.URL_INDEX_ORDER + "/startOrderService.ashx";
        RequestParams params = new RequestParams();

        RequestCancleOrder requestCancleOrder = new RequestCancleOrder();

        requestCancleOrder.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestCancleOrder.setOrderId(orderId);

        String json = new Gson().toJson(requestCancleOrder);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }
}
