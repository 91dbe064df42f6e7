/*
 * Shows the buses that can serve one order and returns the ones the user picks. The order arrives
 * as JSON in the "data" extra, and HttpOrderApi.getUseBus is asked for buses that match it. Plates
 * already chosen arrive as a comma-separated "plateNumber" extra and are pre-marked in the list.
 * Picks are kept in the static lists of UserBusHolder. The confirm action turns those lists into
 * strings, sends them back with RESULT_OK and clears them.
 */
package com.cyverel.dev.driver.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.adapter.UserBusAdapter;
import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.entity.json.OrderResponse;
import com.cyverel.dev.driver.holder.UserBusHolder;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpOrderApi;
import com.cyverel.dev.driver.ui.BaseActivity;
import com.cyverel.dev.driver.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UIChoiceBus extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView lvMode;
    /**
     * Buses from the last successful response. Each one whose plate is in cp is flagged clicked
     * before the adapter gets the list.
     */
    private List<MyBusRespose.BusInfo> mDatas;
    private UserBusAdapter adapter;
    private OrderResponse.Order order;
    private LinearLayout linNo;
    /**
     * Plates handed in by the caller, split on commas. On confirm, this is swapped for the
     * holder's selected plates.
     */
    private List<String> cp = new ArrayList<>();
    public List<String> cphms;
    @Override
    protected void initView() {
        setContentView(R.layout.ui_chose_seat);
        lvMode = (ListView) findViewById(R.id.lv_seat);
        lvMode.setOnItemClickListener(this);
        linNo = (LinearLayout) findViewById(R.id.lin_no);

        // With "A1, B2" the list holds "A1" and " B2", so the matching below trims each entry. A
        // missing extra gives one empty entry, not an empty list.
        cp = Arrays.asList(getIntent().getExtras().getString("plateNumber","").split(","));
        // Each opening starts with no selection but these plates: taps left unconfirmed on an
        // earlier opening are dropped.
        UserBusHolder.cphms.clear();
        UserBusHolder.carIds.clear();
        UserBusHolder.seatNumberList.clear();

    }

    @Override
    protected void initData(Bundle bundle) {
        String result = getIntent().getExtras().getString("data");
        order = new Gson().fromJson(result,OrderResponse.Order.class);
        System.out.println("order.getSeatNumber()" + order.getSeatNumber());
        System.out.println("order.getSeatNumber()" + order.getCarBrand());
        System.out.println("order.getUseCarDate()" + order.getUseCarDate());
        System.out.println("order.getReturnCarDate()" + order.getReturnCarDate());

        // The query uses the order's seat number, car brand, and use and return dates. The list is
        // built only inside the callback.
        HttpOrderApi.getUseBus(order.getSeatNumber(), order.getCarBrand(), order.getUseCarDate(), order.getReturnCarDate(),
                new HttpRequestListener<MyBusRespose>(MyBusRespose.class) {
            @Override
            public void onResponse(MyBusRespose myBusRespose) {

                // Any stat other than "1" leaves the screen as it is, with no title set.
                if (myBusRespose.getStat().equals("1")) {
                    mDatas = myBusRespose.getData();
                    System.out.println("mDatas:"+mDatas);
                    if (mDatas.size() <= 0) {//没有车辆提示无车
                        linNo.setVisibility(View.VISIBLE);
                        lvMode.setVisibility(View.GONE);
                        // This title has no right-hand action text, so an empty result offers
                        // nothing to confirm.
                        initTitle("选择汽车");
                    } else {//车辆列表
                        initTitle("选择汽车", "确定");
                        linNo.setVisibility(View.GONE);
                        lvMode.setVisibility(View.VISIBLE);
                        LogUtil.e("s"+cp.size());
                        if (cp != null && cp.size() > 0){
                            for (int n = 0; n < cp.size(); n++) {
                                LogUtil.e(cp.get(n));
                            }
                            for (int i = 0; i < mDatas.size(); i++) {
                                for (int j = 0; j < cp.size(); j++) {
                                    LogUtil.e(mDatas.get(i).getPlateNumber()+".."+cp.get(j)+".."+mDatas.get(i).getPlateNumber().equals(cp.get(j).trim()));
                                    // Only the passed-in entry is trimmed, not the server plate. "
                                    // B2" matches a bus with plate "B2", but a server plate "B2 "
                                    // would not match.
                                    if (mDatas.get(i).getPlateNumber().equals(cp.get(j).trim())) {
                                        LogUtil.e("xiangdeng");
                                        // The flag is set before the adapter is built, so earlier
                                        // choices show as selected when the screen opens.
                                        mDatas.get(i).setIsClick(true);
                                    }
                                }
                            }
                        }
                        adapter = new UserBusAdapter(mDatas);
                        lvMode.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // On confirm, the selection kept in UserBusHolder is what gets returned, not the
        // pre-marked cp.
        if (v.getId() == R.id.txt_action_right) {
            List<Integer> ids = UserBusHolder.getCarId();
            cphms = UserBusHolder.getCPHM();
            cp = cphms;
            // Both values are List.toString() output: ids 3 and 7 become "[3, 7]" and plates
            // become "[A1, B2]", brackets and ", " separators included.
            String getid = ids.toString();
            String getCp = cphms.toString();
            LogUtil.e("s"+getid);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("carId", getid);
            bundle.putString("plateNumber",getCp);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            // The static lists are cleared only after being turned into strings.
            UserBusHolder.cphms.clear();
            UserBusHolder.carIds.clear();
            UserBusHolder.seatNumberList.clear();
            this.finish();

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * Reads the parsed order, so it needs initData to have set order first.
     */
    public int getNumber(){
        return order.getCarNumber();
    }
}
