/*
 * Shows one OrderResponse.Order as a list row with txtCancle, txtRush and two map icons. initView
 * inflates the row, caches its views and registers this holder as the click handler for those four
 * views. refreshView stores the order and fills the route, car, return place, distance and an
 * estimated travel-time text. onClick sends the stored order, or its coordinates, to listeners
 * held in static fields. Because those fields are static, the last setter call on any RushHolder
 * decides the listener for every instance.
 */
package com.cyverel.dev.driver.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.OrderResponse;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.UIUtils;


public class RushHolder extends BaseHolder<OrderResponse.Order> implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtBrand;
    private TextView txtNumber;
    private TextView txtSeat;
    private TextView txtStartSite;
    private TextView txtStartDate;
    private TextView txtStartTime;
    private TextView txtEndSite;
    private TextView txtEndDate;
    private TextView txtEndTime;
    private TextView txtkm;
    private TextView txtRemind;
    private TextView txtCancle;
    private TextView txtRush;
    private TextView txt_back_site;//返回区域
    private ImageView imgMapViewStart;//地图查看
    private ImageView img_mapview_back;
    /**
     * The order from the last refreshView; every click case reads it.
     */
    private OrderResponse.Order data;

    @Override
    protected void refreshView() {

        data = getData();
        txtTitle.setText(data.getLine());
        txtBrand.setText(data.getCarBrand());
        LogUtil.e("number" + data.getCarNumber());
        txtNumber.setText(data.getCarNumber() + "辆");
        txtSeat.setText(data.getSeatNumber() + "座");
        txtStartSite.setText(data.getFromAddr());
        txtStartDate.setText(data.getUseCarDate());
        txtStartTime.setText(data.getUseCarTime());
        txtEndSite.setText(data.getToAddr());

        // A null or empty return address shows the departure address instead. This is the same
        // fallback the return map icon uses.
        if (data.getReturnAddr() != null && !data.getReturnAddr().isEmpty()) {
            txt_back_site.setText(data.getReturnAddr());
        } else {
            txt_back_site.setText(data.getFromAddr());
        }

        txtEndDate.setText(data.getReturnCarDate());
        txtEndTime.setText(data.getReturnCarTime());
        LogUtil.e("line" + data.getLineKM());
        // The distance string is shown exactly as received.
        txtkm.setText(data.getLineKM());
        // Line time is a string of minutes. Under 60 it is shown as given. Otherwise it is split
        // into whole hours and minutes: 135 gives 2小时15分钟 and 90.5 gives 1小时30分钟. A null or
        // non-numeric value leaves the remind text empty.
        try {
            //转换分钟
            if (Double.valueOf(data.getLineTime()) < 60) {
                // The raw string is shown here, so a value of "45.0" keeps its decimal part.
                txtRemind.setText("(大约需要" + data.getLineTime() + "分钟车程)");

            } else {
                //计算小时
                int hour = (int) (Double.valueOf(data.getLineTime()) / 60);
                //剩余的分钟
                int min = (int) (Double.valueOf(data.getLineTime()) % 60);

                LogUtil.e("hour" + hour + "mn" + min);

                txtRemind.setText("(大约需要" + hour + "小时" + min + "分钟车程)");

            }
        } catch (Exception e) {
            txtRemind.setText("");
        }

    }

    @Override
    public View initView() {
        View v = UIUtils.inflate(R.layout.view_listitem_rush);
        txtTitle = (TextView) v.findViewById(R.id.txt_site);
        txtBrand = (TextView) v.findViewById(R.id.txt_brand);
        txtNumber = (TextView) v.findViewById(R.id.txt_number);
        txtSeat = (TextView) v.findViewById(R.id.txt_seat);
        txtStartSite = (TextView) v.findViewById(R.id.txt_start_site);
        txtStartDate = (TextView) v.findViewById(R.id.txt_start_date);
        txtStartTime = (TextView) v.findViewById(R.id.txt_start_time);
        txtEndSite = (TextView) v.findViewById(R.id.txt_end_site);
        txtEndDate = (TextView) v.findViewById(R.id.txt_end_date);
        txtEndTime = (TextView) v.findViewById(R.id.txt_end_time);
        txtkm = (TextView) v.findViewById(R.id.txt_km);
        txtRemind = (TextView) v.findViewById(R.id.txt_time_remind);
        txtCancle = (TextView) v.findViewById(R.id.txt_cancle);
        txtRush = (TextView) v.findViewById(R.id.txt_rush);

        txt_back_site = (TextView) v.findViewById(R.id.txt_back_site);

        imgMapViewStart = (ImageView) v.findViewById(R.id.img_mapview_start);
        // Both map icons, txtCancle and txtRush all share this holder's onClick, which tells them
        // apart by view id.
        imgMapViewStart.setOnClickListener(this);


        img_mapview_back = (ImageView) v.findViewById(R.id.img_mapview_back);
        img_mapview_back.setOnClickListener(this);


        txtCancle.setOnClickListener(this);
        txtRush.setOnClickListener(this);

        LogUtil.e("view" + v);

        return v;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_mapview_start:

                if (onClickMapView != null) {
                    // Outbound leg, from the from point to the to point, passed as longitude then
                    // latitude.
                    onClickMapView.onClickMapView(data.getFromLng(), data.getFromLat(), data.getToLng(), data.getToLat());
                }

                break;

            case R.id.img_mapview_back:

                // The return leg is handled only once BaiduNaviManager reports that navigation is
                // initialised. The start icon has no such check.
                if (onClickMapView != null && BaiduNaviManager.isNaviInited()) {
                    // The return leg runs from the to point to the return point, or back to the
                    // from point when no return address is set, matching refreshView.
                    if (!"".equals(data.getReturnAddr()) && data.getReturnAddr() != null) {
                        onClickMapView.onClickMapView(data.getToLng(), data.getToLat(), data.getReturnLng(), data.getReturnLat());
                    } else {
                        onClickMapView.onClickMapView(data.getToLng(), data.getToLat(), data.getFromLng(), data.getFromLat());
                    }
                }


                break;

            case R.id.txt_cancle:

                if (onCancleListener != null) {
                    LogUtil.e("执行了 holder");
                    // The whole order object is passed, not just its id.
                    onCancleListener.onCancle(data);
                }


                break;

            case R.id.txt_rush:
                if (onRushListener != null) {

                    // As with the other listeners, the tap is ignored when no listener is set.
                    onRushListener.onRush(data);
                }
                break;
            default:
                break;
        }
    }

    public interface OnRushListener {
        void onRush(OrderResponse.Order order);
    }

    public interface OnCancleListener {
        void onCancle(OrderResponse.Order order);
    }

    public interface OnClickMapView {
        /**
         * Coordinates are passed as strings in longitude, latitude order, with the start point
         * first.
         */
        void onClickMapView(String startLng, String startLat, String endLng, String endLat);
    }

    /**
     * Static, so it is shared by all RushHolder instances, and each setter below overwrites it for
     * all of them.
     */
    public static OnRushListener onRushListener;

    public static OnCancleListener onCancleListener;

    public static OnClickMapView onClickMapView;


    /**
     * This instance method writes a static field, so the listener outlives this holder.
     */
    public void setOnRushListener(OnRushListener onRushListener) {
        RushHolder.onRushListener = onRushListener;
    }

    public void setOnCancleListener(OnCancleListener onCancleListener) {
        RushHolder.onCancleListener = onCancleListener;
    }

    public void setOnClickMapView(OnClickMapView onClickMapView) {
        RushHolder.onClickMapView = onClickMapView;
    }

}
