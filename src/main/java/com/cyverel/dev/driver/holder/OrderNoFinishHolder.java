/*
 * Binds an unfinished order to a list row with a read-only progress bar and a start-service
 * button. refreshView stores the order and fills the route, car, date and price views. It then
 * calls checkState, which sets the status text, the button's visibility and the seekState step.
 * setSeekBar has to follow, because it reads that step to position the ComboSeekBar. A tap on the
 * button reports the stored order's id through the OnCliceStartServer callback set by the owner.
 */
package com.cyverel.dev.driver.holder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.infteh.comboseekbar.ComboSeekBar;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderNoFinishHolder extends BaseHolder<MyOrderResponse.MyOrder> implements View.OnClickListener {
    private TextView txtLine;
    private TextView txtBrand;
    private TextView txtNumber;
    private TextView txtSeat;
    private TextView txtStartSite;
    private TextView txtStartDate;
    private TextView txtStartTime;
    private TextView txtEndSite;
    private TextView txtEndDate;
    private TextView txtEndTime;
    private TextView txtMoney;
    private TextView txtState;
    private ComboSeekBar seekBar;
    private Button btnStartServer;
    /**
     * Written by checkState and read by setSeekBar. An unlisted status sets it back to 0.
     */
    private int seekState = 0;//初始seekBar状态
    /**
     * Rebuilt on every setSeekBar call. Index 0 is a blank entry, so the step values from
     * checkState line up with the labels after it.
     */
    private List<String> states;
    /**
     * Optional; when it is null, button clicks are ignored.
     */
    private OnCliceStartServer onCliceStartServer;
    /**
     * The order from the last refresh, read by onClick for its id.
     */
    private MyOrderResponse.MyOrder data;
    private TextView txt_back_site;

    @Override
    protected void refreshView() {

        data = getData();

        txtLine.setText(data.getLine());
        txtBrand.setText(data.getCarBrand());
        txtNumber.setText(data.getCarNumber() + "辆");
        txtSeat.setText(data.getSeatNumber() + "座");
        txtStartSite.setText(data.getFromAddr());
        txtStartDate.setText(data.getUseCarDate());
        txtStartTime.setText(data.getUseCarTime());
        txtEndSite.setText(data.getToAddr());
        txtEndDate.setText(data.getReturnCarDate());
        txtEndTime.setText(data.getReturnCarTime());
        // A null or empty return address falls back to the departure address.
        if (!"".equals(data.getReturnAddr()) && data.getReturnAddr() != null) {
            txt_back_site.setText(data.getReturnAddr());
        } else {
            txt_back_site.setText(data.getFromAddr());
        }
        // The price is shown after the full-width yen sign, exactly as the getter returns it.
        txtMoney.setText("￥" + data.getDriverPrice());
        String s = checkState(data.getOrderStatus());
        txtState.setText(s);
        // This call has to come after checkState, which has just written seekState for this order.
        setSeekBar(seekState);

    }

    /**
     * Statuses 11, 12 and 13 map to steps 1, 2 and 3, any other to step 0. Only status 13 makes
     * the start-service button visible.
     */
    private String checkState(int orderStatus) {

        String state = "";

        switch (orderStatus) {

            case 11:
                state = "等待乘客选择";
                btnStartServer.setVisibility(View.GONE);
                seekState = 1;
                break;
            case 12:
                seekState = 2;
                state = "等待乘客支付";
                btnStartServer.setVisibility(View.GONE);
                break;
            case 13:
                seekState = 3;
                state = "等待服务";
                btnStartServer.setVisibility(View.VISIBLE);
                break;
            default:
                seekState = 0;
                btnStartServer.setVisibility(View.GONE);
                break;
        }
        return state;
    }

    @Override
    public View initView() {
        View v = UIUtils.inflate(R.layout.view_listitem_myorder);
        txtLine = (TextView) v.findViewById(R.id.txt_line);
        txtBrand = (TextView) v.findViewById(R.id.txt_brand);

        txtNumber = (TextView) v.findViewById(R.id.txt_number);
        txtSeat = (TextView) v.findViewById(R.id.txt_seat);
        txtStartSite = (TextView) v.findViewById(R.id.txt_start_site);
        txtStartDate = (TextView) v.findViewById(R.id.txt_start_date);
        txtStartTime = (TextView) v.findViewById(R.id.txt_start_time);
        txtEndSite = (TextView) v.findViewById(R.id.txt_end_site);
        txtEndDate = (TextView) v.findViewById(R.id.txt_end_date);
        txtEndTime = (TextView) v.findViewById(R.id.txt_end_time);
        txt_back_site = (TextView) v.findViewById(R.id.txt_back_site);
        seekBar = (ComboSeekBar) v.findViewById(R.id.seek);
        txtMoney = (TextView) v.findViewById(R.id.txt_money);
        txtState = (TextView) v.findViewById(R.id.txt_state);
        btnStartServer = (Button) v.findViewById(R.id.btn_start_server);
        // The button is the only view registered here, so onClick does not check the view id.
        btnStartServer.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (onCliceStartServer != null) {
            onCliceStartServer.onStartServer(data.getOrderId());
        }
    }


    /**
     * The selection indexes the states list: 1 selects 司机报价 for status 11, 3 selects 乘客支付订单 for
     * status 13, and 0 selects the blank first entry. Each call replaces the adapter, the thumb
     * drawable and the touch listener.
     */
    private void setSeekBar(int selection) {
        states = new ArrayList<>();
        states.add("");
        states.add("司机报价");
        states.add("乘客接受报价");
        states.add("乘客支付订单");
        states.add("司机开始服务");
        states.add("用户已确认");


        seekBar.setAdapter(states);
        seekBar.setSelection(selection);
        seekBar.setThumb(UIUtils.getResources().getDrawable(R.drawable.thume));
        //禁止滑动
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every event as handled before the seek bar's own handling
                // runs.
                return true;
            }
        });
    }

    public void setOnCliceStartServer(OnCliceStartServer onCliceStartServer) {
        this.onCliceStartServer = onCliceStartServer;
    }

    /**
     * Receives the id of the order in the row whose start button was tapped.
     */
    public interface OnCliceStartServer {
        void onStartServer(int orderId);
    }

}
