/*
 * Shows one finished order's evaluation, read-only. The order is parsed from JSON in the "data"
 * extra. Its line, phone, price, three star ratings and comment text fill the views.
 */
package com.cyverel.dev.driver.ui.order;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.ui.BaseActivity;

public class UIEvaluate extends BaseActivity {

    private TextView txtLine,txtPhone,txtPrice,txtComment;
    private RatingBar rbFwpj,rbCnhj,rbCkpf;
    private MyOrderResponse.MyOrder myOrder;
    @Override
    protected void initView() {
        setContentView(R.layout.ui_evaluate);
        initTitle("评价");
        txtLine = (TextView) findViewById(R.id.txt_line);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        txtComment = (TextView) findViewById(R.id.txt_evaluate);
        rbFwpj = (RatingBar) findViewById(R.id.rb_fwpf);
        rbCnhj = (RatingBar) findViewById(R.id.rb_cnhj);
        rbCkpf = (RatingBar) findViewById(R.id.rb_ckpf);
        // All of the work happens here as the views are found, so initData has nothing left to do.
        String result = getIntent().getExtras().getString("data");
        myOrder = new Gson().fromJson(result, MyOrderResponse.MyOrder.class);
        txtLine.setText(myOrder.getLine());
        txtPhone.setText(myOrder.getMobile());
        txtPrice.setText(myOrder.getOrderMoney());
        // The int cast drops any fraction of a star value, so 4.5 would show as progress 4.
        rbFwpj.setProgress((int) myOrder.getStar());
        rbCnhj.setProgress((int) myOrder.getStar2());
        rbCkpf.setProgress((int) myOrder.getStar3());
        txtComment.setText(myOrder.getCommentContent());

    }

    @Override
    protected void initData(Bundle bundle) {

    }
}
