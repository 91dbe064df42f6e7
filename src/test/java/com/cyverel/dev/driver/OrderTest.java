/*
 * Robolectric tests for the driver's order screens, run against data the ServiceStub server is
 * seeded with: the rush list in UIMain, the quote screen UIRush, the bus chooser UIChoiceBus, the
 * UserBusHolder row binding, the navigation buttons, and the UIMyOrder tabs with UIEvaluate. Each
 * test clears UserBusHolder's static lists and calls signIn before it starts. Tests open screens
 * with start and follow the intents those screens start with waitForStarted. Chooser results are
 * handed back by hand with receiveResult. The rows helper is the gate before any list is read: it
 * waits for the exact row count and then has Robolectric build the row views.
 */
package com.cyverel.dev.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.holder.UserBusHolder;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpOrderApi;
import com.cyverel.dev.driver.ui.UIMain;
import com.cyverel.dev.driver.ui.order.UIChoiceBus;
import com.cyverel.dev.driver.ui.order.UIEvaluate;
import com.cyverel.dev.driver.ui.order.UIMyOrder;
import com.cyverel.dev.driver.ui.order.UIRush;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import busservice.ServiceStub;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderTest extends AppTestBase {
    /**
     * seed() reads the running test's method name from this rule, so the name prefix alone decides
     * which data a test gets.
     */
    @Rule
    public TestName name = new TestName();
    /**
     * Set by openRushTab and by the empty-list test. Later steps come back to it to click other
     * rows of the rush list while a UIRush opened from it is still alive.
     */
    private UIMain main;

    /**
     * Tests whose names start with noOpenOrders get the default seed with every order marked
     * closed; all others get the base seed. Renaming such a test therefore changes its data.
     */
    @Override
    protected String seed() {
        if (!name.getMethodName().startsWith("noOpenOrders")) {
            return super.seed();
        }
        JsonObject seed = JsonParser.parseString(ServiceStub.defaultSeed()).getAsJsonObject();
        // Adds closed=true to each element of the orders array, which leaves the rush tab with
        // nothing to list.
        seed.getAsJsonArray("orders").forEach(o -> o.getAsJsonObject().addProperty("closed", true));
        return seed.toString();
    }

    @Before
    public void setUp() {
        // These lists are static and hold the picked buses' ids, plates and seat counts. Without
        // clearing them, a selection made in one test would carry into the next test and into
        // chosenBuses.
        UserBusHolder.carIds.clear();
        UserBusHolder.cphms.clear();
        UserBusHolder.seatNumberList.clear();
        signIn();
    }

    @Test
    public void openOrdersRefreshGiveUpAndOpenMyOrders() {
        // The default seed shows three open orders.
        ListView lv = openRushTab(3);
        assertEquals("上海-杭州", text(lv.getChildAt(0), R.id.txt_site));
        // Cancels order 3 directly through HttpOrderApi, not through the screen. Only a reload
        // from the server on pull-to-refresh can then bring the list down to two rows.
        hideOutOfBand(3);
        ((PtrFrameLayout) main.findViewById(R.id.ptr_rush)).autoRefresh();
        lv = rows(main, R.id.lv_rush, 2);
        // Gives up the first row. After the dialog and the success toast one row is left, and it
        // must be the other order, not the one just dropped.
        click(lv.getChildAt(0).findViewById(R.id.txt_cancle));
        confirmDialog("放弃订单");
        waitForToast("放弃成功");
        lv = rows(main, R.id.lv_rush, 1);
        assertEquals("上海-苏州", text(lv.getChildAt(0), R.id.txt_site));
        // The right action button in the title bar leads to the driver's own orders.
        click(main, R.id.txt_action_right);
        waitForStarted(UIMyOrder.class);
    }

    @Test
    public void noOpenOrdersShowsNoOrdersView() {
        // The seed chosen by seed() closes every order, so the rush tab must swap the list for the
        // empty view rather than show zero rows.
        main = start(UIMain.class);
        ((RadioButton) main.findViewById(R.id.rb_rush)).setChecked(true);
        waitFor(() -> main.findViewById(R.id.lin_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.lv_rush).getVisibility());
    }

    @Test
    public void quoteOrderWithTwoBuses() {
        // Row 0 is order 1, which asks for two buses and carries extra costs.
        UIRush rush = openRush(0);
        assertEquals("用户需要承担油费,停车费。用户需要开发票", text(rush, R.id.tv_user_extra_cost));
        assertEquals("(大约需要2小时15分钟车程)", text(rush, R.id.txt_time_remind));
        click(rush, R.id.rel_choice_bus);
        // The chooser is told to expect two buses and gets the order as JSON.
        Intent request = waitForStarted(UIChoiceBus.class);
        assertEquals(2, request.getIntExtra("number", 0));
        assertTrue(request.getStringExtra("data").contains("\"orderId\":1"));
        // The chooser is built from the captured intent, so it sees the same extras.
        UIChoiceBus choice = start(UIChoiceBus.class, request);
        ListView buses = rows(choice, R.id.lv_seat, 3);
        click(buses.getChildAt(0).findViewById(R.id.rel_bus));
        click(buses.getChildAt(1).findViewById(R.id.rel_bus));
        // Seat counts of the picked buses collect in UserBusHolder's static list in pick order;
        // both of these buses have 45 seats.
        assertEquals("[45, 45]", UserBusHolder.getSeatNumber().toString());
        click(choice, R.id.txt_action_right);
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        Intent result = shadowOf(choice).getResultIntent();
        // Ids and plates come back as List.toString text, e.g. "[1, 2]".
        assertEquals("[1, 2]", result.getStringExtra("carId"));
        assertEquals("[沪A10001, 沪A10002]", result.getStringExtra("plateNumber"));
        assertTrue(choice.isFinishing());
        // Robolectric does not pass results between activities built separately. The chooser's
        // result is therefore handed to the quote screen as if it were returned for the original
        // request.
        shadowOf(rush).receiveResult(request, Activity.RESULT_OK, result);
        // The label shows the plates without brackets, joined by a comma and a space.
        assertEquals("沪A10001, 沪A10002", text(rush, R.id.txt_choice_bus));
        ((EditText) rush.findViewById(R.id.edit_choice_money)).setText("3000");
        click(rush, R.id.btn_submit);
        confirmDialog("您已成功报价");
        Intent myOrders = waitForStarted(UIMyOrder.class);
        // The my-orders intent carries two=2. The second row of that list is the order just
        // quoted, with the typed 3000 shown as ￥3000.0.
        assertEquals(2, myOrders.getIntExtra("two", 0));
        assertTrue(rush.isFinishing());
        UIMyOrder my = start(UIMyOrder.class, myOrders);
        ListView lv = rows(my, R.id.lv_order, 2);
        View quoted = lv.getChildAt(1);
        assertEquals("上海-杭州", text(quoted, R.id.txt_line));
        assertEquals("等待乘客选择", text(quoted, R.id.txt_state));
        assertEquals("￥3000.0", text(quoted, R.id.txt_money));
    }

    @Test
    public void quoteChecksAndServerRefusal() {
        UIRush rush = openRush(0);
        // Checks run in order: no bus, wrong bus count, then a price that is not a number. Each is
        // answered by a toast at once.
        click(rush, R.id.btn_submit);
        assertEquals("请选择服务车辆", ShadowToast.getTextOfLatestToast());
        click(rush, R.id.rel_choice_bus);
        Intent request = waitForStarted(UIChoiceBus.class);
        // One bus for an order that needs two passes the first check but fails the count check.
        shadowOf(rush).receiveResult(request, Activity.RESULT_OK, busResult("[1]", "[沪A10001]"));
        click(rush, R.id.btn_submit);
        assertEquals("请选择正确的车辆", ShadowToast.getTextOfLatestToast());
        shadowOf(rush).receiveResult(request, Activity.RESULT_OK, busResult("[1, 2]", "[沪A10001, 沪A10002]"));
        EditText money = rush.findViewById(R.id.edit_choice_money);
        money.setText("3千");
        click(rush, R.id.btn_submit);
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        // Zero passes the local checks and reaches the server, which refuses it. That toast
        // arrives only with the response, hence the wait. Afterwards the screen stays open and no
        // success dialog appears.
        money.setText("0");
        click(rush, R.id.btn_submit);
        waitForToast("报价金额错误");
        assertFalse(rush.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void quoteDetailsWithoutExtrasAndEarlierBusChoice() {
        // Row 1 has no extra costs, a 45-minute trip and a return site.
        UIRush other = openRush(1);
        assertEquals("(大约需要45分钟车程)", text(other, R.id.txt_time_remind));
        assertEquals("用户不需要支付额外费用。用户不需要开发票", text(other, R.id.tv_user_extra_cost));
        assertEquals("上海火车站", text(other, R.id.txt_back_site));
        // Back on the same rush list in main, row 0 opens a second quote screen, this time for
        // order 1.
        click(((ListView) main.findViewById(R.id.lv_rush)).getChildAt(0).findViewById(R.id.txt_rush));
        UIRush rush = start(UIRush.class, waitForStarted(UIRush.class));
        click(rush, R.id.rel_choice_bus);
        Intent first = waitForStarted(UIChoiceBus.class);
        // A result for buses 1 and 2 is fed in and the chooser is reopened. It receives the
        // current plates in display form so it can mark them as chosen.
        shadowOf(rush).receiveResult(first, Activity.RESULT_OK, busResult("[1, 2]", "[沪A10001, 沪A10002]"));
        click(rush, R.id.rel_choice_bus);
        Intent again = waitForStarted(UIChoiceBus.class);
        assertEquals("沪A10001, 沪A10002", again.getStringExtra("plateNumber"));
        UIChoiceBus choice = start(UIChoiceBus.class, again);
        ListView buses = rows(choice, R.id.lv_seat, 3);
        // Buses 1 and 2 show the chosen mark; the third does not.
        int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], buses.getChildAt(i).findViewById(R.id.img_choose).getVisibility());
        }
        // Clicking the first chosen row clears it, so only bus 2 comes back.
        click(buses.getChildAt(0).findViewById(R.id.rel_bus));
        click(choice, R.id.txt_action_right);
        Intent result = shadowOf(choice).getResultIntent();
        assertEquals("[2]", result.getStringExtra("carId"));
        assertEquals("[沪A10002]", result.getStringExtra("plateNumber"));
        shadowOf(rush).receiveResult(again, Activity.RESULT_OK, result);
        assertEquals("沪A10002", text(rush, R.id.txt_choice_bus));
        // An empty result resets the label to the prompt text.
        shadowOf(rush).receiveResult(again, Activity.RESULT_OK, busResult("[]", "[]"));
        assertEquals("请选择服务车辆", text(rush, R.id.txt_choice_bus));
    }

    @Test
    public void busLeftUnconfirmedIsNotQuotedWithNextOrder() {
        // Bus 1 is picked for order 1, then the chooser is left with back, so nothing is
        // confirmed.
        UIRush first = openRush(0);
        click(first, R.id.rel_choice_bus);
        UIChoiceBus left = start(UIChoiceBus.class, waitForStarted(UIChoiceBus.class));
        click(rows(left, R.id.lv_seat, 3).getChildAt(0).findViewById(R.id.rel_bus));
        click(left, R.id.txt_back);
        assertTrue(left.isFinishing());
        // Row 1's chooser lists a single bus, id 4. The result holding only [4] shows that the
        // unconfirmed pick of bus 1 was dropped from the static lists, and the quote at 900 goes
        // through.
        click(((ListView) main.findViewById(R.id.lv_rush)).getChildAt(1).findViewById(R.id.txt_rush));
        UIRush rush = start(UIRush.class, waitForStarted(UIRush.class));
        click(rush, R.id.rel_choice_bus);
        Intent request = waitForStarted(UIChoiceBus.class);
        UIChoiceBus choice = start(UIChoiceBus.class, request);
        click(rows(choice, R.id.lv_seat, 1).getChildAt(0).findViewById(R.id.rel_bus));
        click(choice, R.id.txt_action_right);
        Intent result = shadowOf(choice).getResultIntent();
        assertEquals("[4]", result.getStringExtra("carId"));
        shadowOf(rush).receiveResult(request, Activity.RESULT_OK, result);
        ((EditText) rush.findViewById(R.id.edit_choice_money)).setText("900");
        click(rush, R.id.btn_submit);
        confirmDialog("您已成功报价");
    }

    @Test
    public void reusedBusRowKeepsIdsPlatesAndSeatsInStep() {
        // Binds one holder again and again, as a recycled list row would be.
        UserBusHolder row = new UserBusHolder();
        row.setData(bus(1, "沪A10001", 45, true));
        // Binding the same chosen bus twice keeps only one entry.
        row.setData(bus(1, "沪A10001", 45, true));
        row.setData(bus(4, "沪A10004", 35, true));
        assertEquals("[1, 4][沪A10001, 沪A10004][45, 35]", chosenBuses());
        // Binding bus 4 as not chosen removes its id, plate and seat count at the same position in
        // all three lists.
        row.setData(bus(4, "沪A10004", 35, false));
        assertEquals("[1][沪A10001][45]", chosenBuses());
        row.setData(bus(1, "沪A10001", 45, true));
        // A click toggles the bus bound last, bus 1, off, which empties all three lists.
        click(row.getRootView().findViewById(R.id.rel_bus));
        assertEquals("[][][]", chosenBuses());
    }

    @Test
    public void navigationStaysBehindRefusedKey() {
        // External storage is reported mounted before any screen opens. The test still expects the
        // navigation engine's initialisation to fail with a toast and stay uninitialised.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UIRush rush = openRush(0);
        assertTrue(ShadowToast.showedToast("百度导航引擎初始化失败"));
        assertFalse(BaiduNaviManager.isNaviInited());
        // While navigation is not initialised, none of the map buttons, neither on the quote
        // screen nor on the list row, may start anything.
        click(rush, R.id.img_mapview_start);
        click(rush, R.id.img_mapview_back);
        View row = ((ListView) main.findViewById(R.id.lv_rush)).getChildAt(0);
        click(row.findViewById(R.id.img_mapview_start));
        click(row.findViewById(R.id.img_mapview_back));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void myOrdersStartServiceAndViewEvaluation() {
        // The seed has one unfinished order, shown with the start-service button and a progress of
        // 3.
        UIMyOrder my = start(UIMyOrder.class);
        View row = rows(my, R.id.lv_order, 1).getChildAt(0);
        assertEquals("上海-无锡", text(row, R.id.txt_line));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_start_server).getVisibility());
        assertEquals(3, ((SeekBar) row.findViewById(R.id.seek)).getProgress());
        // After service starts, the order leaves the unfinished tab, which then shows the reminder
        // instead of a list.
        click(row.findViewById(R.id.btn_start_server));
        confirmDialog("开始服务");
        waitForToast("开始服务成功");
        waitFor(() -> my.findViewById(R.id.rel_remind).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有未完成订单", text(my, R.id.txt_remind));
        click(my, R.id.rb_finish);
        row = rows(my, R.id.lv_order, 1).getChildAt(0);
        assertEquals("查看评价", text(row, R.id.txt_state));
        // In the finished tab the state label opens UIEvaluate, which shows the stored comment and
        // three ratings of 4, 5 and 3.
        click(row.findViewById(R.id.txt_state));
        UIEvaluate evaluate = start(UIEvaluate.class, waitForStarted(UIEvaluate.class));
        assertEquals("司机准时，车内干净，服务很好", text(evaluate, R.id.txt_evaluate));
        assertEquals(4, ((RatingBar) evaluate.findViewById(R.id.rb_fwpf)).getProgress());
        assertEquals(5, ((RatingBar) evaluate.findViewById(R.id.rb_cnhj)).getProgress());
        assertEquals(3, ((RatingBar) evaluate.findViewById(R.id.rb_ckpf)).getProgress());
    }

    @Test
    public void myOrdersFilterRowPerTab() {
        UIMyOrder my = start(UIMyOrder.class);
        rows(my, R.id.lv_order, 1);
        // The same three radio buttons serve as the filter for both tabs and are relabelled per
        // tab; show-all toggles the filter group.
        click(my, R.id.rel_show_all);
        assertEquals(View.VISIBLE, my.findViewById(R.id.rg_filter).getVisibility());
        assertLabels(my, "等待乘客选择", "等待乘客支付", "乘客已付款");
        // The first unfinished filter is empty; the third holds the one row.
        click(my, R.id.rb_one);
        waitFor(() -> my.findViewById(R.id.rel_remind).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有未完成订单", text(my, R.id.txt_remind));
        assertEquals(View.GONE, my.findViewById(R.id.lv_order).getVisibility());
        click(my, R.id.rb_three);
        rows(my, R.id.lv_order, 1);
        // Switching tabs hides the filter again.
        click(my, R.id.rb_finish);
        assertEquals(View.GONE, my.findViewById(R.id.rg_filter).getVisibility());
        rows(my, R.id.lv_order, 1);
        click(my, R.id.rel_show_all);
        assertLabels(my, "已完成", "订单失效", "乘客没有选择");
        // Filter two of the finished tab is empty and shows that tab's own reminder text.
        click(my, R.id.rb_two);
        waitFor(() -> my.findViewById(R.id.rel_remind).getVisibility() == View.VISIBLE);
        assertEquals("没有已完成订单", text(my, R.id.txt_remind));
        // A second show-all click hides the filter group.
        click(my, R.id.rel_show_all);
        assertEquals(View.GONE, my.findViewById(R.id.rg_filter).getVisibility());
    }

    /**
     * Starts a fresh UIMain, keeps it in main, selects the rush tab and waits for exactly count
     * rows.
     */
    private ListView openRushTab(int count) {
        main = start(UIMain.class);
        ((RadioButton) main.findViewById(R.id.rb_rush)).setChecked(true);
        return rows(main, R.id.lv_rush, count);
    }

    /**
     * Always expects the default seed's three rows. Clicks the given row's rush button and builds
     * the UIRush that the click started.
     */
    private UIRush openRush(int row) {
        click(openRushTab(3).getChildAt(row).findViewById(R.id.txt_rush));
        return start(UIRush.class, waitForStarted(UIRush.class));
    }

    /** Waits for the list's rows and a pull header back at rest (a scroll left running would idle forever). */
    private static ListView rows(Activity activity, int id, int count) {
        waitFor(() -> {
            ListView lv = activity.findViewById(id);
            // && binds tighter than ||, so a list whose parent is not a PtrFrameLayout is at rest
            // at once; one inside it must not be refreshing and must sit at top 0.
            boolean rest = !(lv.getParent() instanceof PtrFrameLayout)
                    || !((PtrFrameLayout) lv.getParent()).isRefreshing() && lv.getTop() == 0;
            // The list must also be shown, have an adapter set and hold exactly count items.
            return rest && lv.getVisibility() == View.VISIBLE && lv.getAdapter() != null && lv.getAdapter().getCount() == count;
        });
        idleFor(500);
        ListView lv = activity.findViewById(id);
        // Robolectric does not lay out ListView children, so populateItems creates them from the
        // adapter. Without it, getChildAt may return null.
        shadowOf(lv).populateItems();
        return lv;
    }

    private static void assertLabels(Activity a, String one, String two, String three) {
        // The labels are concatenated so that one assertion compares all three.
        assertEquals(one + two + three, text(a, R.id.rb_one) + text(a, R.id.rb_two) + text(a, R.id.rb_three));
    }

    private static void confirmDialog(String title) {
        // Only the latest dialog is checked. String.valueOf turns a null title into "null", which
        // never matches a real title.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        // Presses the positive button of the dialog that was found.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static MyBusRespose.BusInfo bus(int carId, String plate, int seats, boolean chosen) {
        // Built by Gson from JSON. For example, carId 1 with 45 seats gives
        // {"carId":1,"plateNumber":"沪A10001","seatNumber":45}; the chosen flag is then set through
        // its setter.
        MyBusRespose.BusInfo bus = new Gson().fromJson("{\"carId\":" + carId + ",\"plateNumber\":\"" + plate
                + "\",\"seatNumber\":" + seats + "}", MyBusRespose.BusInfo.class);
        bus.setIsClick(chosen);
        return bus;
    }

    private static String chosenBuses() {
        // The leading "" forces string concatenation of the three lists, giving e.g.
        // "[1][沪A10001][45]".
        return "" + UserBusHolder.carIds + UserBusHolder.cphms + UserBusHolder.seatNumberList;
    }

    private static Intent busResult(String carIds, String plates) {
        // Mimics the chooser's result: both extras as List.toString text.
        return new Intent().putExtra("carId", carIds).putExtra("plateNumber", plates);
    }

    private static void hideOutOfBand(int orderId) {
        // A one-element array lets the anonymous listener set the flag. It turns true only when
        // the response's stat is "1", and the wait lasts until then.
        boolean[] done = {false};
        HttpOrderApi.cancleOrder(orderId, new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class) {
            @Override
            public void onResponse(MyOrderResponse response) {
                done[0] = "1".equals(response.getStat());
            }
        });
        waitFor(() -> done[0]);
    }
}
