/*
 * Shows an order offered to the driver, lets the driver pick service vehicles and enter a price,
 * and submits that price as a quote to the server. initView parses the order JSON passed in the
 * "data" extra and wires the views, and initData fills the views from that parsed order. The
 * vehicle picker returns through onActivityResult into plateName and carId, which the submit
 * branch of onClick reads, so a quote needs a selection first. The map icons build start and end
 * route nodes from the order's coordinates and hand them to the Baidu navigation SDK, which is
 * initialized only after the external storage folder is found or created. A successful quote opens
 * a MessageDialog whose sure and cancel callbacks leave this screen.
 */
package com.cyverel.dev.driver.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.OrderResponse;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpOrderApi;
import com.cyverel.dev.driver.ui.BNDemoGuideActivity;
import com.cyverel.dev.driver.ui.BaseActivity;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.widget.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UIRush extends BaseActivity implements MessageDialog.MessageDialogListener {
    private TextView txtLine, txtBrand, txtNumber, txtSeat;
    private TextView txtStartSite, txtStartDate, txtStartTime;   //起始信息
    private TextView txtEndSite, txtEndDate, txtEndTime;         //结束信息
    private TextView txt_back_site;                              //返回地点
    private TextView txtkm;
    private Button btnSubmit;                                   //提交按钮
    private EditText editMoney;
    private TextView tv_user_extra_cost;                        //用户是否需要支付额外费用

    /**
     * Stays null until onActivityResult fills it; the submit branch splits it on commas and
     * compares the count with the order's car number.
     */
    private String plateName;                                    //车牌号集合
    /**
     * Comes back from the vehicle picker with its first and last characters removed, and is sent
     * unchanged to submitOrder.
     */
    private String carId;
    /**
     * Parsed once in initView; initData, onClick and the navigation branches all read it.
     */
    private OrderResponse.Order order;
    private TextView txtChoiceBus;

    /**
     * onActivityResult only handles results carrying this request code.
     */
    private final int REQUEST_CODE_BUS = 0;
    private TextView txtRemind;                                  //时间提醒
    /**
     * The raw JSON is kept so it can be forwarded unchanged to UIChoiceBus.
     */
    private String data;
    private RelativeLayout relBus;
    private ImageView img_mapview_start, img_mapview_back;




    // 导航
    private String mSDCardPath = null;
    private static final String APP_FOLDER_NAME = "BNSDKDemo";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * Written by the auth callback and read inside the Runnable that shows the toast.
     */
    String authinfo = null;
    public static final String TAG = "NaviSDkDemo";

    @Override
    protected void initView() {
        setContentView(R.layout.ui_rush);
        initTitle("抢单");
        // The launching Intent must carry extras with a "data" string; getExtras() returns null
        // without extras, and this line then throws.
        data = getIntent().getExtras().getString("data");
        Gson gson = new Gson();
        order = gson.fromJson(data, OrderResponse.Order.class);

        txtLine = (TextView) findViewById(R.id.txt_line);
        txtBrand = (TextView) findViewById(R.id.txt_brand);
        txtNumber = (TextView) findViewById(R.id.txt_number);
        txtSeat = (TextView) findViewById(R.id.txt_seat);

        txtStartSite = (TextView) findViewById(R.id.txt_start_site);
        txtStartDate = (TextView) findViewById(R.id.txt_start_date);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);

        txtEndSite = (TextView) findViewById(R.id.txt_end_site);
        txtEndDate = (TextView) findViewById(R.id.txt_end_date);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        txt_back_site = (TextView) findViewById(R.id.txt_back_site);
        txtkm = (TextView) findViewById(R.id.txt_km);
        txtRemind = (TextView) findViewById(R.id.txt_time_remind);           //时间提醒

        txtChoiceBus = (TextView) findViewById(R.id.txt_choice_bus);
        tv_user_extra_cost=(TextView)findViewById(R.id.tv_user_extra_cost); //用户是否需要支付额外费用

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        //导航
        img_mapview_start = (ImageView) findViewById(R.id.img_mapview_start);
        img_mapview_back = (ImageView) findViewById(R.id.img_mapview_back);

        editMoney = (EditText) findViewById(R.id.edit_choice_money);
        relBus = (RelativeLayout) findViewById(R.id.rel_choice_bus);
        relBus.setOnClickListener(this);


        img_mapview_start.setOnClickListener(this);
        img_mapview_back.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        //百度导航
        if (initDirs()) {
            initNavi();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        txtLine.setText(order.getLine());
        txtBrand.setText(order.getCarBrand());

        LogUtil.e("number" + order.getCarNumber());
        txtNumber.setText(order.getCarNumber() + "辆");

        txtSeat.setText(order.getSeatNumber() + "座");

        txtStartSite.setText(order.getFromAddr());
        txtStartDate.setText(order.getUseCarDate());
        txtStartTime.setText(order.getUseCarTime());

        txtEndSite.setText(order.getToAddr());
        txtEndDate.setText(order.getReturnCarDate());
        txtEndTime.setText(order.getReturnCarTime());

        // A null or empty return address falls back to the departure address, the same rule the
        // back-route navigation uses.
        if (order.getReturnAddr() == null || order.getReturnAddr().isEmpty()) {
            txt_back_site.setText(order.getFromAddr());
        } else {
            txt_back_site.setText(order.getReturnAddr());
        }
        //处理额外费用的信息
        String xinxi = "";
        // needService holds comma-separated codes; each trimmed code 1 to 5 appends one fee name
        // plus a comma, and other codes are skipped. For example, "1, 3" builds "油费,停车费,".
        if (null != order.getNeedService()) {
            String[] arr = order.getNeedService().split(",");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].trim().equals("1")) {
                    xinxi += "油费,";
                } else if (arr[i].trim().equals("2")) {
                    xinxi += "过桥费,";
                } else if (arr[i].trim().equals("3")) {
                    xinxi += "停车费,";
                } else if (arr[i].trim().equals("4")) {
                    xinxi += "餐费,";
                } else if (arr[i].trim().equals("5")) {
                    xinxi += "住宿费,";
                }
            }
        }
        System.out.println("");
        // An empty result gives the no-extra-cost sentence; otherwise the trailing comma is cut,
        // so "油费,停车费," becomes "用户需要承担油费,停车费".
        if ("".equals(xinxi)) {
            xinxi = "用户不需要支付额外费用";
        } else {
            xinxi = "用户需要承担" + xinxi.substring(0, xinxi.length() - 1);
        }
        // An invoice flag of exactly 1 appends the invoice-needed sentence; any other value
        // appends the not-needed one.
        if (order.getIsInvoice() == 1) {
            xinxi = xinxi + "。用户需要开发票";
        } else {
            xinxi = xinxi + "。用户不需要开发票";
        }
        tv_user_extra_cost.setText(xinxi);

        txtkm.setText(order.getLineKM());
        //时间提醒
        try {
            if (Double.valueOf(order.getLineTime()) < 60) {
                txtRemind.setText("(大约需要" + order.getLineTime() + "分钟车程)");
            } else {
                // Both casts truncate, so 135 gives 2 hours 15 minutes and 90.5 gives 1 hour 30
                // minutes.
                int hour = (int) (Double.valueOf(order.getLineTime()) / 60);
                int min = (int) (Double.valueOf(order.getLineTime()) % 60);
                LogUtil.e("hour" + hour + "mn" + min);
                txtRemind.setText("(大约需要" + hour + "小时" + min + "分钟车程)");

            }
        } catch (Exception e) {

        }
    }






    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_mapview_start:
                // 纬度和经度值
                if (BaiduNaviManager.isNaviInited()) {
                    // The order's coordinates stay strings here and are parsed in routeplanToNavi.
                    // They are always passed longitude first.
                    routeplanToNavi(BNRoutePlanNode.CoordinateType.WGS84, order.getFromLng(), order.getFromLat(),
                            order.getToLng(), order.getToLat());
                }

                break;
            case R.id.img_mapview_back:
                if (BaiduNaviManager.isNaviInited()) {
                    // The back route starts at the destination. It ends at the return point, or at
                    // the departure point when no return address is set.
                    if ("".equals(order.getReturnAddr()) || null == order.getReturnAddr()) {
                        routeplanToNavi(BNRoutePlanNode.CoordinateType.WGS84, order.getToLng(), order.getToLat(),
                                order.getFromLng(), order.getFromLat());
                    } else {
                        routeplanToNavi(BNRoutePlanNode.CoordinateType.WGS84, order.getToLng(), order.getToLat(),
                                order.getReturnLng(), order.getReturnLat());
                    }

                }


                break;
            case R.id.rel_choice_bus:
                // Passes the raw order JSON, the required car count and the current plate
                // selection, which is null before the first pick.
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                bundle.putInt("number", order.getCarNumber());
                bundle.putString("plateNumber", plateName);
                startActivityForResult(this, UIChoiceBus.class, REQUEST_CODE_BUS, bundle);
                break;
            case R.id.btn_submit:
                // The placeholder text is also restored by onActivityResult when the returned
                // selection is shorter than two characters.
                if (txtChoiceBus.getText().equals("请选择服务车辆")) {
                    showToast("请选择服务车辆");
                    break;
                }
                // Two plates joined by one comma split into length 2, so an order needing 3 cars
                // is refused here.
                String[] split = plateName.split(",");
                if (split.length != order.getCarNumber()) {
                    showToast("请选择正确的车辆");
                    break;
                }
                String money = editMoney.getText().toString().trim();
                //判断输入的是否为非数字
                try {
                    Double.valueOf(money);
                } catch (Exception e) {
                    showToast("请输入正确的价格");
                    break;
                }
                //判断输入的是否为空
                if (TextUtils.isEmpty(editMoney.getText().toString().trim())) {
                    showToast("请输入价格");
                }
                submitOrder(Double.valueOf(money), carId + "", order.getOrderId());
                break;


        }
    }

    /**
     * Shows a loading dialog when the request starts. A stat of "1" opens the success dialog with
     * this activity as its listener, so sure() or cancel() run next; any other stat shows the
     * server's message.
     */
    private void submitOrder(Double money, String carId, int orderId) {
        HttpOrderApi.submitOrder(money, carId, orderId, new HttpRequestListener<OrderResponse>(
                OrderResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIRush.this, "抢单中...");

            }

            @Override
            public void onResponse(OrderResponse order) {
                if (order.getStat().equals("1")) {
                    // The response parameter shadows the order field, so the checks in this
                    // callback read the server reply, not the displayed order.
                    MessageDialog messageDialog = new MessageDialog(UIRush.this);
                    messageDialog.getDialog(UIRush.this, "您已成功报价", "您可以前往【我的抢单】查看已接订单");
                    messageDialog.seteditDialogListener(UIRush.this);

                } else {
                    showToast(order.getMessage());
                }
            }


        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // resultCode is not checked, so any result that carries an Intent is applied.
            if (requestCode == REQUEST_CODE_BUS && data != null) {
                // The first and last characters are cut from both extras, so a returned "[12,15]"
                // becomes "12,15".
                plateName = data.getExtras().getString("plateNumber");
                plateName = plateName.substring(1, plateName.length() - 1);
                // A selection left with under two characters restores the placeholder, which makes
                // the submit branch refuse to send.
                if (plateName.length() < 2) {
                    txtChoiceBus.setText("请选择服务车辆");
                } else {
                    txtChoiceBus.setText(plateName);
                }
                carId = data.getExtras().getString("carId");
                carId = carId.substring(1, carId.length() - 1);
            }


    }


    @Override
    public void sure() {
        // Opens UIMyOrder with "two" set to 2. finish() then removes this screen so that going
        // back does not return to a quote already sent.
        Bundle bundle = new Bundle();
        bundle.putInt("two", 2);
        startActivity(this, UIMyOrder.class, bundle);
        finish();
    }

    @Override
    public void cancel() {
        // Dismissing the success dialog also closes this screen.
        finish();
    }


    /**
     * 导航
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        /**
         * Every callback here is empty or returns 0.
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

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(UIRush.this, BNDemoGuideActivity.class);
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
     * Returns false when storage is not mounted or mkdir throws. Otherwise it returns true, and
     * initNavi then runs with mSDCardPath set.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the external storage root path only when its state is MEDIA_MOUNTED, and null in
     * every other state.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
    private void initNavi() {

        // The native library path is set on the shared BaiduNaviManager instance before init is
        // called.
        BaiduNaviManager.getInstance().setNativeLibraryPath(mSDCardPath + "/BaiduNaviSDK_SO");
        // The SDK is initialized with the storage root and APP_FOLDER_NAME, the same folder
        // initDirs made sure exists.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // A status of 0 picks the success message; any other status adds the SDK's msg to
                // the failure text. The toast is then posted through runOnUiThread.
                if (0 == status) {
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(UIRush.this, authinfo, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void initSuccess() {
                Toast.makeText(UIRush.this, "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void initStart() {
                Toast.makeText(UIRush.this, "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void initFailed() {
                Toast.makeText(UIRush.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }
    /**
     * Only the WGS84 branch uses the arguments, and onClick always passes WGS84. GCJ02 and BD09_MC
     * build nodes from fixed coordinates, and any other type builds none, so nothing launches.
     */
    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType, String longitude, String latitude, String tolongitude, String tolatitude) {
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        switch (coType) {
            case GCJ02: {
                sNode = new BNRoutePlanNode(116.30142, 40.05087, "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(116.39750, 39.90882, "北京天安门", null, coType);
                break;
            }
            case WGS84: {
                // Double.valueOf throws on null or non-numeric coordinates, and nothing here
                // catches it. The node names are fixed text, not the order's addresses.
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude), "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(Double.valueOf(tolongitude), Double.valueOf(tolatitude), "北京天安门", null, coType);
                break;
            }
            case BD09_MC: {
                sNode = new BNRoutePlanNode(12947471, 4846474, "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(12958160, 4825947, "北京天安门", null, coType);
                break;
            }
            default:
                ;
        }
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // The start node is also handed to the listener so onJumpToNavigator can pass it to
            // the guide screen.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
        }
    }
}
