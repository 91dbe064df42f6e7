/*
 * Shows orders that can be grabbed in a pull-to-refresh list and routes each row action to another
 * screen or a server call. initOrder fetches the list and rebuilds the adapter, with this fragment
 * attached as its rush, cancel and map listener. Grabbing an order passes it as JSON to UIRush.
 * Giving one up goes through a confirm dialog whose sure() cancels it on the server and reloads
 * the list. The map action starts Baidu navigation between two coordinate pairs, and a successful
 * route plan opens the guide activity with the start node attached. The order id to give up is
 * held in cancleOrderId between onCancle and sure(), so a second onCancle before confirming
 * replaces it.
 */
package com.cyverel.dev.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.adapter.RushAdapter;
import com.cyverel.dev.driver.application.AppContext;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.entity.json.OrderResponse;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpOrderApi;
import com.cyverel.dev.driver.ui.BNDemoGuideActivity;
import com.cyverel.dev.driver.ui.order.UIMyOrder;
import com.cyverel.dev.driver.ui.order.UIRush;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.widget.PtrDefaultHeader;
import com.cyverel.dev.driver.widget.dialog.MessageDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RushFragment extends BaseFragment implements RushAdapter.OnRushListener, RushAdapter.OnCancleListener, MessageDialog.MessageDialogListener,RushAdapter.OnClickMapView{
    private LinearLayout linNO;
    private ListView lvRush;
    private RushAdapter adapter;
    /**
     * Replaced as a whole by each successful fetch; an empty list when the fragment is first shown
     * is what triggers the automatic refresh.
     */
    private List<OrderResponse.Order> mDatas;
    /**
     * Set by onCancle and read by sure(); only the most recently tapped order is kept.
     */
    private int cancleOrderId;
    private PtrFrameLayout ptrRush;
    private FragmentActivity activity;
    /**
     * Extras key under which onJumpToNavigator stores the start node.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_rush_frgment);
    }

    @Override
    protected void initView() {
        initTitle("抢单", "我的抢单",false);
        ptrRush = (PtrFrameLayout) findViewById(R.id.ptr_rush);
        linNO = (LinearLayout) findViewById(R.id.lin_no);
        lvRush = (ListView) findViewById(R.id.lv_rush);
        mDatas = new ArrayList<>();
        // The first adapter holds an empty list and only the rush listener; the cancel and map
        // listeners are attached when initOrder builds its adapter.
        adapter = new RushAdapter(mDatas);
        lvRush.setAdapter(adapter);
        adapter.setOnRushListener(this);
        PtrDefaultHeader header = new PtrDefaultHeader(getActivity());
        ptrRush.setHeaderView(header);
        ptrRush.addPtrUIHandler(header);
        ptrRush.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both a manual pull and autoRefresh end up here.
                initOrder();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no orders yet, autoRefresh is posted 300 ms later on the calling thread's looper;
        // it drives the header's refresh callback and so reaches initOrder. Otherwise the held
        // list is shown again in a new adapter without a network call.
        if (mDatas == null || mDatas.size() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrRush.autoRefresh();
                }
            }, 300);
        } else {
            adapter = new RushAdapter(mDatas);
            lvRush.setAdapter(adapter);
        }
    }

    public void initOrder() {
        HttpOrderApi.getOrder(new HttpRequestListener<OrderResponse>(OrderResponse.class) {
            @Override
            public void onResponse(OrderResponse response) {
                // Ends the pull indicator for any reply. A reply whose stat is not "1" changes
                // nothing else, so the old list stays on screen.
                ptrRush.refreshComplete();
                LogUtil.e("response" + response);
                if (response.getStat().equals("1")) {
                    LogUtil.e("res" + response);
                    // A null or empty list shows the empty-state layout in place of the list.
                    mDatas = response.getData();
                    if (mDatas != null && mDatas.size() > 0) {
                        linNO.setVisibility(View.GONE);
                        lvRush.setVisibility(View.VISIBLE);
                        LogUtil.e("mdata" + mDatas.get(0).getLineKM());
                        // Each fetch builds a new adapter and reattaches all three listeners.
                        adapter = new RushAdapter(mDatas);
                        adapter.setOnRushListener(RushFragment.this);
                        adapter.setOnCancleListener(RushFragment.this);
                        adapter.setOnClickMapView(RushFragment.this);
                        lvRush.setAdapter(adapter);
                    } else {
                        linNO.setVisibility(View.VISIBLE);
                        lvRush.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onRush(OrderResponse.Order data) {
        Bundle bundle = new Bundle();
        // The order is passed as a JSON string under the "data" key, so UIRush has to parse it
        // back into an order.
        String s = new Gson().toJson(data);
        bundle.putString("data", s);
        startActivity(getActivity(), UIRush.class, bundle);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title's right action is handled here; it opens UIMyOrder.
        if (v.getId() == R.id.txt_action_right) {

            startActivity(getActivity(), UIMyOrder.class);
        }
    }

    @Override
    public void onCancle(OrderResponse.Order data) {
        LogUtil.e("点击onCancle");
        // The id is stored before the dialog opens because the dialog's sure() callback takes no
        // arguments.
        cancleOrderId = data.getOrderId();
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.getDialog(getActivity(), "放弃订单", "确认放弃此次抢单？");
        dialog.seteditDialogListener(this);
    }

    @Override
    public void sure() {
        // A loading dialog shows when the request starts. On stat "1" a toast is shown and the
        // list is fetched again; other replies show no message.
        HttpOrderApi.cancleOrder(cancleOrderId, new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getActivity(), "提交中...");
            }

            @Override
            public void onResponse(MyOrderResponse response) {
                if (response.getStat().equals("1")) {
                    AppContext.showToast("放弃成功");
                    initOrder();
                }
            }
        });
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onClickMapView(String longitude, String latitude,String tolongitude,String tolatitude) {
        // Navigation is only attempted once the Baidu navigator reports that it is initialised;
        // otherwise the tap is ignored. The coordinates are always treated as WGS84.
        if (BaiduNaviManager.isNaviInited()) {
            routeplanToNavi(BNRoutePlanNode.CoordinateType.WGS84,longitude,latitude,tolongitude,tolatitude);
        }
    }

    /**
     * Each coordinate string goes through Double.valueOf, so "116.3" becomes 116.3, while a null
     * or non-numeric value throws before any node is built. The three handled coordinate types
     * build the same start and end nodes tagged with that type; any other type leaves both nodes
     * null, so nothing is launched.
     */
    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType,String longitude, String latitude,String tolongitude,String tolatitude) {

        LogUtil.e("longitude"+longitude+"latitude"+latitude+"tolongitude"+tolongitude);
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        switch (coType) {
            case GCJ02: {
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude), "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(Double.valueOf(tolongitude), Double.valueOf(tolatitude), "北京天安门", null, coType);
                break;
            }
            case WGS84: {
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude), "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(Double.valueOf(tolongitude), Double.valueOf(tolatitude), "北京天安门", null, coType);
                break;
            }
            case BD09_MC: {
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude), "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(Double.valueOf(tolongitude), Double.valueOf(tolatitude), "北京天安门", null, coType);
                break;
            }
            default:
                ;
        }

        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // The start node goes first and the end node second, and the listener keeps the start
            // node for the guide screen.
            BaiduNaviManager.getInstance().launchNavigator(getActivity(), list, 1, true, new DemoRoutePlanListener(sNode));
        }
    }

    /**
     * Receives the route-plan result for one launch and carries its start node to the guide
     * activity.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // Starts the guide activity with the start node as a Serializable extra under
            // ROUTE_PLAN_NODE.
            Intent intent = new Intent(getActivity(), BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {

        }
    }
    /**
     * A TTS callback whose methods do nothing; playTTSText and getTTSState both return 0.
     */
    private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

        @Override
        public void stopTTS() {

        }

        @Override
        public void resumeTTS() {

        }

        @Override
        public void releaseTTSPlayer() {

        }

        @Override
        public int playTTSText(String speech, int bPreempt) {
            return 0;
        }

        @Override
        public void phoneHangUp() {

        }

        @Override
        public void phoneCalling() {

        }

        @Override
        public void pauseTTS() {

        }

        @Override
        public void initTTSPlayer() {

        }

        @Override
        public int getTTSState() {
            return 0;
        }
    };
}
