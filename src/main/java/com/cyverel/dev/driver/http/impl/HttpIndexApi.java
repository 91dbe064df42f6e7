/*
 * Posts home-screen requests for ads, lines and ticket checks. Each method fills a request object
 * with the logged-in user's id and its arguments, serialises it to JSON with Gson, sends it as the
 * single form field "data" through the inherited onHttpPost, and leaves parsing to the given
 * handler. The user id is read from UserUtil and parsed with Integer.parseInt, so a stored id that
 * is not a decimal integer throws before any request is made.
 */
package com.cyverel.dev.driver.http.impl;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyverel.dev.driver.constant.UrlConst;
import com.cyverel.dev.driver.entity.json.IDResponse;
import com.cyverel.dev.driver.entity.json.LineResponse;
import com.cyverel.dev.driver.entity.json.LoginResponse;
import com.cyverel.dev.driver.entity.request.RequestAD;
import com.cyverel.dev.driver.entity.request.RequestClickID;
import com.cyverel.dev.driver.entity.request.RequestJP;
import com.cyverel.dev.driver.entity.request.RequestLines;
import com.cyverel.dev.driver.http.core.api.HttpApi;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

public class HttpIndexApi extends HttpApi{

    //获取广告
    public static void getAD(int adId,HttpRequestListener<IDResponse> handle){

        String url = UrlConst.URL_INDEX_INDEX + "/getAd.ashx";
        RequestParams params = new RequestParams();
        RequestAD requestAD = new RequestAD();
        requestAD.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestAD.setAdId(adId);
        String json = new Gson().toJson(requestAD);
        params.add("data",json);
        onHttpPost(url,params,handle);

    }

    //获取线路
    public static void getLines(String carDate,HttpRequestListener<LineResponse> handle){

        String url = UrlConst.URL_INDEX_INDEX + "/getLine.ashx";
        RequestParams params = new RequestParams();
        RequestLines requestLines = new RequestLines();
        requestLines.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestLines.setCarDate(carDate);
        String json = new Gson().toJson(requestLines);
        params.add("data",json);
        onHttpPost(url,params,handle);

    }

    //验证票据
    public static void JP(int jobId,String ticket,HttpRequestListener<LoginResponse> handle){

        // Sends the job id and ticket to be validated; the reply is read as a LoginResponse.
        String url = UrlConst.URL_INDEX_INDEX + "/validTicket.ashx";
        RequestParams params = new RequestParams();
        RequestJP requestJP = new RequestJP();
        requestJP.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestJP.setJobId(jobId);
        requestJP.setTicket(ticket);
        String json = new Gson().toJson(requestJP);
        params.add("data",json);
        onHttpPost(url,params,handle);

    }


    //点击广告
    public static void clickAd(int adId,HttpRequestListener<String> handle){

        // The handler's type is String, so the reply arrives as text, either raw or converted by
        // Gson, depending on how the handler was built.
        String url = UrlConst.URL_INDEX_INDEX + "/clickAd.ashx";
        RequestParams params = new RequestParams();
        RequestClickID requestClickID = new RequestClickID();
        requestClickID.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestClickID.setAdId(adId);
        String json = new Gson().toJson(requestClickID);
        params.add("data",json);
        onHttpPost(url,params,handle);

    }


}
