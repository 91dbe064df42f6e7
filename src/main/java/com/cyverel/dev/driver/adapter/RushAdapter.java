/*
 * Builds rows for the order-grabbing list with RushHolder and connects three row events (cancel,
 * rush and map click) to listeners kept on the adapter. getHolder gives every new holder
 * forwarding callbacks that read the adapter's fields when the event fires, not when the holder is
 * made. Listeners can therefore be set or swapped after rows exist. Any event whose listener is
 * still null is dropped without error.
 */
package com.cyverel.dev.driver.adapter;

import com.cyverel.dev.driver.entity.json.OrderResponse;
import com.cyverel.dev.driver.holder.BaseHolder;
import com.cyverel.dev.driver.holder.RushHolder;
import com.cyverel.dev.driver.util.LogUtil;

import java.util.List;

/**
 * 描述：抢单的适配器
 */
public class RushAdapter extends MyBaseAdapter<OrderResponse.Order> {

    public RushAdapter(List<OrderResponse.Order> mDatas) {
        super(mDatas);
    }

    /**
     * These three fields are shared by every holder this adapter creates, so one setter call
     * changes the handling for all rows at once.
     */
    private OnCancleListener onCancleListener;
    private OnRushListener onRushListener;
    private OnClickMapView onClickMapView;

    @Override
    public BaseHolder getHolder() {
        RushHolder rushHolder = new RushHolder();
        rushHolder.setOnCancleListener(new RushHolder.OnCancleListener() {
            @Override
            public void onCancle(OrderResponse.Order data) {
                if (onCancleListener != null) {
                    // The log line is written only when a cancel listener exists, just before the
                    // order is handed on.
                    LogUtil.e("执行了 onCancleListener");
                    onCancleListener.onCancle(data);
                }
            }
        });
        rushHolder.setOnRushListener(new RushHolder.OnRushListener() {
            @Override
            public void onRush(OrderResponse.Order data) {
                if (onRushListener != null) {
                    onRushListener.onRush(data);
                }
            }
        });
        rushHolder.setOnClickMapView(new RushHolder.OnClickMapView() {
            @Override
            public void onClickMapView(String longitude, String latitude, String tolongitude, String tolatitude) {
                if (onClickMapView != null) {
                    // The four coordinate strings pass through unchanged and in the same order:
                    // longitude and latitude first, then tolongitude and tolatitude.
                    onClickMapView.onClickMapView(longitude, latitude,tolongitude,tolatitude);
                }
            }
        });
        return rushHolder;
    }

    /**
     * 返回抢单信息
     *  */
    public interface OnRushListener {
        void onRush(OrderResponse.Order data);
    }

    /**
     * 返回取消信息
     * */
    public interface OnCancleListener {
        void onCancle(OrderResponse.Order data);
    }
    /**
     *点击地图中的经纬度触发的监听
     * */
    public interface OnClickMapView {
        void onClickMapView(String longitude, String latitude,String tolongitude, String tolatitude);
    }

    /**
     * Setters replace any earlier listener; passing null turns that event off for every row.
     */
    public void setOnRushListener(OnRushListener onRushListener) {
        this.onRushListener = onRushListener;
    }

    public void setOnCancleListener(OnCancleListener onCancleListener) {
        this.onCancleListener = onCancleListener;
    }
    public void setOnClickMapView(OnClickMapView onClickMapView) {this.onClickMapView = onClickMapView;}
}
