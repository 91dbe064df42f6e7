/*
 * Lists unfinished orders with OrderNoFinishHolder and puts a confirmation step between a row's
 * start-service click and the listener set on the adapter. Each holder's callback opens a
 * MessageDialog on the stored activity and passes the order id on only when the user picks sure;
 * picking cancel does nothing.
 */
package com.cyverel.dev.driver.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.holder.BaseHolder;
import com.cyverel.dev.driver.holder.OrderNoFinishHolder;
import com.cyverel.dev.driver.widget.dialog.MessageDialog;

import java.util.List;

public class MyOrderNoFinishAdapter extends MyBaseAdapter<MyOrderResponse.MyOrder> {
    /**
     * Kept from the constructor so that holder callbacks, which have no context of their own, can
     * build dialogs on it.
     */
    private Activity activity;
    private OnCliceStartServer onCliceStartServer;

    public MyOrderNoFinishAdapter(List<MyOrderResponse.MyOrder> mDatas, FragmentActivity activity) {
        super(mDatas);
        this.activity = activity;
    }

    @Override
    public BaseHolder getHolder() {
        OrderNoFinishHolder orderNoFinishHolder = new OrderNoFinishHolder();

        orderNoFinishHolder.setOnCliceStartServer(new OrderNoFinishHolder.OnCliceStartServer() {
            @Override
            public void onStartServer(final int orderId) {
                // With no listener set, the click is ignored outright and no dialog appears.
                if (onCliceStartServer != null) {
                    MessageDialog messageDialog = new MessageDialog(activity);
                    messageDialog.getDialog(activity, "开始服务", "确定要开始服务吗？");
                    messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void sure() {
                            // orderId is final so this anonymous listener can capture it; the id
                            // passed on is the one from the clicked row, even if confirmation
                            // comes later.
                            onCliceStartServer.onStartServer(orderId);
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                }
            }
        });

        return orderNoFinishHolder;
    }

    /**
     * 开始服务的按钮的点击事件返回给Activity层的接口
     */

    public interface OnCliceStartServer {
        void onStartServer(int orderId);
    }

    public void setOnCliceStartServer(OnCliceStartServer onCliceStartServer) {
        this.onCliceStartServer = onCliceStartServer;
    }

}
