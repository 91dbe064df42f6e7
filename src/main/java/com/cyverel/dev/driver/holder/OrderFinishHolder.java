/*
 * Binds a finished order (MyOrderResponse.MyOrder) to a list row and lets the row open its review.
 * refreshView stores the bound order in a field and fills the route, car, date, price and
 * return-address views. It then maps the order status through checkState to a status text and
 * color. A click on the status text checks that text, and for a reviewable order it hands the
 * stored order as Gson JSON to the ViewComment callback, which the owner sets through
 * setViewComment.
 */
package com.cyverel.dev.driver.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.util.UIUtils;

public class OrderFinishHolder extends BaseHolder<MyOrderResponse.MyOrder> implements View.OnClickListener {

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
    /**
     * Callback for the review action. It may stay null, in which case clicks on the status do
     * nothing.
     */
    private ViewComment viewComment;
    private TextView txt_back_site;

    /**
     * The last bound order, kept so that onClick serializes the order currently shown.
     */
    private MyOrderResponse.MyOrder data;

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


        // A null or empty return address falls back to the departure address for the return leg.
        if (!"".equals(data.getReturnAddr()) && data.getReturnAddr() != null) {
            txt_back_site.setText(data.getReturnAddr());
        } else {
            txt_back_site.setText(data.getFromAddr());
        }


        // The price is shown after the full-width yen sign, exactly as the getter returns it.
        txtMoney.setText("￥" + data.getDriverPrice());
        String s = checkState(data.getOrderStatus());
        txtState.setText(s);

    }


    /**
     * Only statuses 21, 22 and 23 produce text. Status 21 is blue and its text is the one onClick
     * checks; 22 and 23 are grey. Any other status returns an empty string and leaves the text
     * color unchanged.
     */
    private String checkState(int orderStatus) {

        String state = "";

        switch (orderStatus) {

            case 21:
                state = "查看评价";
                txtState.setTextColor(Color.parseColor("#017ab1"));
                break;

            case 22:
                txtState.setTextColor(Color.parseColor("#666666"));
                state = "订单失效";
                break;

            case 23:
                txtState.setTextColor(Color.parseColor("#666666"));
                state = "用户没有选择";
                break;
            default:
                break;
        }


        return state;
    }

    @Override
    public View initView() {
        View v = UIUtils.inflate(R.layout.view_listitem_finish_order);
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
        txtMoney = (TextView) v.findViewById(R.id.txt_money);
        txtState = (TextView) v.findViewById(R.id.txt_state);
        // The status text is the only view wired to this holder's click handler.
        txtState.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_state:
                //查看评价
                if (txtState.getText().toString().trim().equals("查看评价") && viewComment != null) {

                    // Matching the shown text ties this action to status 21. The whole order is
                    // serialized, not just an id.
                    String json = new Gson().toJson(data);
                    viewComment.commont(json);
                }
                break;
            default:
                break;
        }
    }

    public interface ViewComment {
        void commont(String json);
    }


    public void setViewComment(ViewComment viewComment) {
        this.viewComment = viewComment;
    }

}
