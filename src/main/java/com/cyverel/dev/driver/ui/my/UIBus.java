/*
 * Lists the driver's vehicles. initData fetches page 1 with up to PAGE_SIZE items through
 * HttpMyApi and shows a loading dialog when the request starts. On success it shows either the
 * list or the empty-state layout.
 */
package com.cyverel.dev.driver.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.adapter.MyBusAdapter;
import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpMyApi;
import com.cyverel.dev.driver.ui.BaseActivity;

import java.util.List;

/**
 * 我的车辆
 */
public class UIBus extends BaseActivity {
    /**
     * A single large page, so vehicles past the first 100 are not requested.
     */
    private static final int PAGE_SIZE = 100;
    private ListView lvBus;
    private LinearLayout linNo;//没有车辆时的提示

    @Override
    protected void initView() {
        setContentView(R.layout.ui_bus);
        initTitle("我的车辆");
        lvBus = (ListView) findViewById(R.id.lv_bus);
        linNo = (LinearLayout) findViewById(R.id.lin_no);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        HttpMyApi.getMyBus(1, PAGE_SIZE, new HttpRequestListener<MyBusRespose>(MyBusRespose.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIBus.this, "加载中...");
            }

            @Override
            public void onResponse(MyBusRespose response) {
                // A stat of "1" is the success case; any other value shows the server's message
                // instead.
                if (response.getStat().equals("1")) {
                    List<MyBusRespose.BusInfo> buses = response.getData();
                    // Null and empty data are treated alike: a reply with data [] makes linNo
                    // visible and lvBus gone.
                    boolean none = buses == null || buses.size() == 0;
                    linNo.setVisibility(none ? View.VISIBLE : View.GONE);
                    lvBus.setVisibility(none ? View.GONE : View.VISIBLE);
                    lvBus.setAdapter(new MyBusAdapter(buses));
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }
}
