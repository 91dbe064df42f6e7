/*
 * Shows the driver's finished orders in a pull-to-refresh list inside the UIMyOrder activity. It
 * loads the list from HttpOrderApi.getOrderList using a numeric filter: 20 at start, then whatever
 * filterRight receives from the activity's right-hand filter. Pull-to-refresh reloads with the
 * last stored filter. Each successful non-empty response builds a new MyOrderFinishAdapter, and a
 * comment tap in that adapter calls back into commont to open UIEvaluate.
 */
package com.cyverel.dev.driver.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.driver.MyOrderFinishAdapter;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.application.AppContext;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpOrderApi;
import com.cyverel.dev.driver.ui.order.UIEvaluate;
import com.cyverel.dev.driver.ui.order.UIMyOrder;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.widget.PtrDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * @Description: 我的订单    已经完成标签页
 */
public class FinishFragment extends BaseFragment implements UIMyOrder.RightFilterOnclickListener,MyOrderFinishAdapter.ViewComment {

    private PtrFrameLayout ptrMyOrder;//下拉刷新
    private ListView lvOrder;
    private RelativeLayout relRemind;
    private TextView txtRemind;
    private List<MyOrderResponse.MyOrder> mDatas;
    private MyOrderFinishAdapter adapter;
    private UIMyOrder myOrder;

    /**
     * The filter sent to the server. It starts at 20, the same value initData loads with, so a
     * pull-to-refresh before any filter change repeats the first query.
     */
    private int filter=20;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_no_finish_fragment);
    }

    @Override
    protected void initView() {
        lvOrder= (ListView) findViewById(R.id.lv_order);
        ptrMyOrder= (PtrFrameLayout) findViewById(R.id.ptr_my_order);
        // The host activity must be a UIMyOrder, or this cast throws; registering here lets the
        // activity's filter button call filterRight on this fragment.
        myOrder= (UIMyOrder) getActivity();
        myOrder.setRightFilterOnclickListener(this);
        relRemind= (RelativeLayout) findViewById(R.id.rel_remind);
        txtRemind= (TextView) findViewById(R.id.txt_remind);
        PtrDefaultHeader header=new PtrDefaultHeader(getActivity());
        ptrMyOrder.setHeaderView(header);
        ptrMyOrder.addPtrUIHandler(header);
        // A pull gesture reloads using the field filter, not the value 20 used in initData, so the
        // chosen filter survives refreshes.
        ptrMyOrder.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onLoad(filter);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads once with the default filter 20 when the fragment is first set up.
        onLoad(20);
    }

    /**
     * The parameter shadows the field. Callers pass the value explicitly, and only filterRight
     * updates the field.
     */
    private void  onLoad(int filter){
        HttpOrderApi.getOrderList(filter,new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class){
           @Override
           public void onStart() {
               super.onStart();
               showLoadingDialog(getActivity(),"加载中...");
           }
           @Override
           public void onResponse(MyOrderResponse response) {
               // Ends the pull-to-refresh animation before the status is checked, so it stops
               // whether the server reports success or failure.
               ptrMyOrder.refreshComplete();
               // A stat of "1" means success; any other value shows the server message as a toast.
               if (response.getStat().equals("1")) {
                   List<MyOrderResponse.MyOrder> data = response.getData();
                   LogUtil.e("size" + data.size());
                   // An empty list hides the ListView and shows the "no finished orders" hint in
                   // its place.
                   if (data.size() <= 0) {
                       relRemind.setVisibility(View.VISIBLE);
                       txtRemind.setText("没有已完成订单");
                       lvOrder.setVisibility(View.GONE);
                   } else {
                       lvOrder.setVisibility(View.VISIBLE);
                       relRemind.setVisibility(View.GONE);
                       // The adapter is rebuilt on every load rather than updated, and this
                       // fragment is registered again as its comment callback.
                       mDatas=data;
                       adapter=new MyOrderFinishAdapter(mDatas);
                       lvOrder.setAdapter(adapter);
                       adapter.setViewComment(FinishFragment.this);
                   }
               } else {
                   // On failure the hint is hidden but the ListView's visibility is left as it
                   // was, so any earlier results stay on screen.
                   relRemind.setVisibility(View.GONE);
                   AppContext.showToast(response.getMessage());
               }
           }
       });
    }

    @Override
    public void filterRight(int filter) {
        // Stores the filter first so that later pull-to-refresh calls reuse it, then reloads at
        // once.
        this.filter=filter;
        onLoad(filter);
    }

    //评论
    @Override
    public void commont(String data) {
        // The adapter's string is passed to UIEvaluate under the key "data" without being parsed
        // here.
        Bundle bundle=new Bundle();
        bundle.putString("data",data);
        startActivity(getActivity(), UIEvaluate.class,bundle);
    }
}
