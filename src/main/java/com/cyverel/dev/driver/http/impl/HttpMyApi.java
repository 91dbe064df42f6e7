/*
 * Posts vehicle-management requests: list, photo upload, add or edit, delete and detail. Each
 * builds a request object, turns it into JSON under the form field "data" and hands it to
 * onHttpPost with the caller's handler; uploadPhoto also attaches the file as a separate part. The
 * methods differ in where the user id comes from: UserUtil for listing and delete, the caller for
 * addBus, and none at all for uploadPhoto and busDetails.
 */
package com.cyverel.dev.driver.http.impl;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyverel.dev.driver.constant.UrlConst;
import com.cyverel.dev.driver.entity.json.BusDetailsResponse;
import com.cyverel.dev.driver.entity.json.LoginResponse;
import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.entity.request.RequestAddBus;
import com.cyverel.dev.driver.entity.request.RequestDeleteBus;
import com.cyverel.dev.driver.entity.request.RequestDetails;
import com.cyverel.dev.driver.entity.request.RequestMyBus;
import com.cyverel.dev.driver.entity.request.UplodPhoto;
import com.cyverel.dev.driver.http.core.api.HttpApi;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.util.prefrence.UserUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class HttpMyApi extends HttpApi {

    //获取我的车辆
    public static void getMyBus(int pageIndex, int paegSize, HttpRequestListener<MyBusRespose> handle) {

        String url = UrlConst.URL_INDEX_MY + "/getBus.ashx";
        RequestParams params = new RequestParams();

        RequestMyBus requestMyBus = new RequestMyBus();
        // Integer.valueOf parses the stored id, so a non-numeric id throws NumberFormatException
        // here, before anything is sent.
        requestMyBus.setUserId(Integer.valueOf(UserUtil.getUserID()));
        requestMyBus.setPageIndex(pageIndex);
        requestMyBus.setPaegSize(paegSize);

        String json = new Gson().toJson(requestMyBus);
        params.put("data", json);
        onHttpPost(url, params, handle);
    }

    //上传车辆照片
    public static void uploadPhoto(String imgUrl, HttpRequestListener<LoginResponse> handle) {

        // imgUrl is treated as a local file path.
        File mPhotoFile = new File(imgUrl);
        // Only the file name goes into the JSON; the file content itself is sent under the part
        // "image".
        String fileName = mPhotoFile.getName();
        String url = UrlConst.URL_INDEX_MY + "/uploadBusPic.ashx";
        RequestParams params = new RequestParams();

        UplodPhoto uplodPhoto = new UplodPhoto();
        uplodPhoto.setFilename(fileName);

        String json = new Gson().toJson(uplodPhoto);
        params.add("data", json);
        try {
            params.put("image", mPhotoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        onHttpPost(url, params, handle);
    }


    //添加车辆信息
    public static void addBus(int carId, String plateNumber, String carBrand, int seatNumber, String driver, String buyCarDate, int userId, String corpName, String devices, String driverPhone, String carDesc, String driveringLicPic, String operLicPic, String workLicPic, String driverLicPic, String carFrontPic, String carInsidePic, String carSidePic, String operateType, HttpRequestListener<LoginResponse> handle) {

        // Every field, including userId and the picture strings, is copied from the arguments as
        // given, and operateType is passed through unchanged.
        String url = UrlConst.URL_INDEX_MY + "/addBus.ashx";
        RequestParams params = new RequestParams();

        RequestAddBus requestAddBus = new RequestAddBus();

        requestAddBus.setCarId(carId);
        requestAddBus.setPlateNumber(plateNumber);
        requestAddBus.setCarBrand(carBrand);
        requestAddBus.setSeatNumber(seatNumber);
        requestAddBus.setDriver(driver);
        requestAddBus.setBuyCarDate(buyCarDate);
        requestAddBus.setUserId(userId);
        requestAddBus.setCorpName(corpName);
        requestAddBus.setDevices(devices);
        requestAddBus.setDriverPhone(driverPhone);

        requestAddBus.setCarDesc(carDesc);

        requestAddBus.setDriveringLicPic(driveringLicPic);
        requestAddBus.setOperLicPic(operLicPic);
        requestAddBus.setWorkLicPic(workLicPic);
        requestAddBus.setDriverLicPic(driverLicPic);
        requestAddBus.setCarFrontPic(carFrontPic);
        requestAddBus.setDriveringLicPic(driveringLicPic);
        requestAddBus.setCarInsidePic(carInsidePic);
        requestAddBus.setCarSidePic(carSidePic);
        requestAddBus.setOperateType(operateType);

        String json = new Gson().toJson(requestAddBus);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }


    //删除车辆
    public static void deleteBus(String carId, HttpRequestListener<LoginResponse> handle) {

        String url = UrlConst.URL_INDEX_MY + "/delBus.ashx";
        RequestParams params = new RequestParams();

        RequestDeleteBus requestDeleteBus = new RequestDeleteBus();

        // The user id is sent as the stored string without parsing, so no NumberFormatException
        // can arise here.
        requestDeleteBus.setUserId(UserUtil.getUserID());
        requestDeleteBus.setCarId(carId);

        String json = new Gson().toJson(requestDeleteBus);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }


    //获取车辆详情
    public static void busDetails(String carId, HttpRequestListener<BusDetailsResponse> handle) {

        String url = UrlConst.URL_INDEX_MY + "/viewBus.ashx";
        RequestParams params = new RequestParams();

        RequestDetails requestDetails = new RequestDetails();

        // Only the car id is sent; this request carries no user id.
        requestDetails.setCarId(carId);

        String json = new Gson().toJson(requestDetails);
        params.add("data", json);
        onHttpPost(url, params, handle);
    }
}
