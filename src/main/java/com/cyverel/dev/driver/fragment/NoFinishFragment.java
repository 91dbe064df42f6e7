/*
 * Lists the driver's unfinished orders in a pull-to-refresh list and lets each one be moved into
 * service. The host activity must be UIMyOrder, because this fragment registers with it so that
 * its left filter can push a new value through filterleft. That value is kept in the filter field
 * and reused by later reloads. Every load goes through onLoad, which replaces the adapter with one
 * built from the returned list; this covers the first load, a pull, a filter change and a
 * successful start-service call.
 */
package com.cyverel.dev.driver.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.adapter.MyOrderNoFinishAdapter;
import com.cyverel.dev.driver.application.AppContext;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpOrderApi;
import com.cyverel.dev.driver.ui.order.UIMyOrder;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.widget.PtrDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 我的订单中的未完成订单
 */
public class NoFinishFragment extends BaseFragment implements UIMyOrder.LeftFilterOnclickListener, MyOrderNoFinishAdapter.OnCliceStartServer {
    /**
     * Kept so that pull-to-refresh and the reload after starting service ask for the filter last
     * chosen; the starting value 10 matches what initData loads first.
     */
    private int filter = 10;//筛选类型
    private ListView lvOrder;
    private List<MyOrderResponse.MyOrder> mDatas;
    private MyOrderNoFinishAdapter adapter;
    private PtrFrameLayout ptrMyOrder;
    private UIMyOrder myOrder;
    private RelativeLayout relRemind;//没有订单时用来提示
    private TextView txtRemind;
    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_no_finish_fragment);
    }

    @Override
    protected void initView() {
        lvOrder = (ListView) findViewById(R.id.lv_order);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        myOrder = (UIMyOrder) getActivity();
        myOrder.setLeftFilterOnclickListener(this);
        relRemind = (RelativeLayout) findViewById(R.id.rel_remind);
        txtRemind = (TextView) findViewById(R.id.txt_remind);
        ptrMyOrder = (PtrFrameLayout) findViewById(R.id.ptr_my_order);
        PtrDefaultHeader header = new PtrDefaultHeader(getActivity());
        ptrMyOrder.setHeaderView(header);
        ptrMyOrder.addPtrUIHandler(header);
        ptrMyOrder.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refreshes with the last chosen filter rather than the initial one.
                onLoad(filter);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onLoad(10);
    }

    /**
     * The parameter shadows the field, so each caller decides which filter is sent; the field
     * itself is only changed by filterleft.
     */
    private void onLoad(int filter) {
        HttpOrderApi.getOrderList(filter, new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getActivity(), "加载中...");
            }

            @Override
            public void onResponse(MyOrderResponse response) {
                // Stops the pull indicator on every reply, whether or not it succeeded.
                ptrMyOrder.refreshComplete();
                if (response.getStat().equals("1")) {
                    List<MyOrderResponse.MyOrder> data = response.getData();
                    LogUtil.e("size" + data.size());
                    // An empty list hides the list view and shows the reminder text instead of
                    // keeping the previous rows.
                    if (data.size() <= 0) {
                        relRemind.setVisibility(View.VISIBLE);
                        txtRemind.setText("暂时没有未完成订单");
                        lvOrder.setVisibility(View.GONE);
                    } else {
                        lvOrder.setVisibility(View.VISIBLE);
                        relRemind.setVisibility(View.GONE);
                        mDatas = data;
                        // A fresh adapter is built for each successful load, so this fragment must
                        // be set again as its start-service callback.
                        adapter = new MyOrderNoFinishAdapter(mDatas, getActivity());
                        lvOrder.setAdapter(adapter);
                        adapter.setOnCliceStartServer(NoFinishFragment.this);
                    }
                } else {
                    // On a reply whose stat is not "1", the reminder is hidden, the server's
                    // message is shown, and the list is left as it was.
                    relRemind.setVisibility(View.GONE);
                    AppContext.showToast(response.getMessage());
                }

            }
        });
    }

    @Override
    public void filterleft(int filter) {
        this.filter = filter;
        onLoad(filter);
    }

    /**
     * 点击开始服务
     *
     * @param orderId
     */
    @Override
    public void onStartServer(int orderId) {
        // A stat of "1" shows a toast and then reloads with the current filter, so the list shows
        // the server's new state.
        HttpOrderApi.startServer(orderId, new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class) {
            @Override
            public void onResponse(MyOrderResponse response) {
                if (response.getStat().equals("1")) {
                    AppContext.showToast("开始服务成功");
                    //开始服务成功后重新加载，调用初始化
                    onLoad(filter);
                } else {
                    AppContext.showToast(response.getMessage());
                }
            }
        });
    }
}
