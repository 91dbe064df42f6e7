/*
 * Robolectric tests of UIMain's tabs and its home tab against the ServiceStub. A signed-in user
 * opens UIMain, the home tab loads trips and an ad banner, taps select a trip, and the check
 * button opens CaptureActivity, whose result is sent to the server. Tests whose names start with
 * noTrips get a seed with an empty lines array. The helpers wait on log lines, looper time and
 * server counters instead of fixed sleeps.
 */
package com.cyverel.dev.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyverel.dev.driver.ewm.CaptureActivity;
import com.cyverel.dev.driver.fragment.HomeFragment;
import com.cyverel.dev.driver.fragment.MyFragment;
import com.cyverel.dev.driver.fragment.RushFragment;
import com.cyverel.dev.driver.ui.UIMain;
import com.cyverel.dev.driver.ui.UIWebViewctivity;
import com.cyverel.dev.driver.widget.IndicatorView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import in.srain.cube.views.ptr.PtrFrameLayout;

import busservice.ServiceStub;

public class HomeTest extends AppTestBase {
    @Rule public TestName name = new TestName();

    @Override
    protected String seed() {
        // JUnit rules wrap the @Before methods, so the test name is already known when startServer
        // calls seed().
        if (!name.getMethodName().startsWith("noTrips")) return super.seed();
        JsonObject seed = JsonParser.parseString(ServiceStub.defaultSeed()).getAsJsonObject();
        seed.add("lines", new JsonArray());
        return seed.toString();
    }

    private UIMain main() {
        signIn();
        return start(UIMain.class);
    }

    private Fragment shown(UIMain main) {
        idleFor(0);
        return main.getSupportFragmentManager().findFragmentById(R.id.fg_main);
    }

    /** Opens the home tab and waits for both loads of today's trips (the first and the 300 ms auto-refresh). */
    private ListView home(UIMain main) {
        ((RadioButton) main.findViewById(R.id.rb_home)).setChecked(true);
        idleFor(0);
        PtrFrameLayout ptr = (PtrFrameLayout) main.findViewById(R.id.ptr_lx);
        // Its scroll re-posts itself with no delay; Robolectric's own idle() (as in buildActivity().setup()) would spin on it.
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // Counts log lines tagged driver whose message is "lines" followed by digits. It also
        // requires that the pull-to-refresh frame has stopped refreshing and scrolled its content
        // back to the top, so the list is at rest before any row is read.
        waitFor(() -> ShadowLog.getLogsForTag("driver").stream().filter(l -> l.msg.matches("lines\\d+")).count() >= 2
                && !ptr.isRefreshing() && ptr.getContentView().getTop() == 0);
        return (ListView) main.findViewById(R.id.lv_lx);
    }

    private static View row(ListView lv, int i) {
        // No real layout pass runs, so the shadow builds the child views from the adapter. This
        // runs before every lookup, so a row read after a tap reflects the adapter's current
        // state.
        shadowOf(lv).populateItems();
        return lv.getChildAt(i);
    }

    private static boolean selected(ListView lv, int i) {
        return row(lv, i).findViewById(R.id.img_select).getVisibility() == View.VISIBLE;
    }

    private static void tap(ListView lv, int i) {
        shadowOf(lv).performItemClick(i);
        idleFor(0);
    }

    /**
     * The page in view is the child whose left edge equals the pager's horizontal scroll; for
     * example, at a scroll of 720 it is the child whose left edge is 720. The short idle first
     * lets a page change settle.
     */
    private static View currentPage(ViewPager pager) {
        idleFor(20);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page in view");
    }

    private static Intent result(String text) {
        return new Intent().putExtra("result", text);
    }

    /**
     * Builds a preview frame in YUV 4:2:0 layout: w*h luminance bytes followed by half as many
     * chroma bytes, so 240 by 240 gives 57600 + 28800 = 86400 bytes. Chroma is neutral 128, and
     * each luminance byte is 0 for a dark module and 255 for a light one.
     */
    private static byte[] qrFrame(String text, int w, int h) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                frame[y * w + x] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    private boolean logged(String part) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(part));
    }

    @Test
    public void mainOpensOnMineTabAndSwitchesToHomeAndGrab() {
        UIMain main = main();
        assertTrue(shown(main) instanceof MyFragment);
        home(main);
        assertTrue(shown(main) instanceof HomeFragment);
        ((RadioButton) main.findViewById(R.id.rb_rush)).setChecked(true);
        assertTrue(shown(main) instanceof RushFragment);
    }

    @Test
    public void mainSetsUpPushAndNavigationLogsMessagesAndExitsOnSecondBack() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UIMain main = main();
        // The test waits for the failure messages that push and navigation setup write to the log,
        // which show that both setup calls ran.
        waitFor(() -> logged("Failed to set alias and tags due to timeout"));
        assertTrue(logged("key校验失败"));

        // The broadcast carries the message and a JSON extras string, and UIMain logs a line
        // starting with msg that contains the message text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UIMain.MESSAGE_RECEIVED_ACTION)
                .putExtra("message", "新订单来了").putExtra("extras", "{\"orderId\":1}"));
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("msg") && l.msg.contains("新订单来了")));

        // The first back press only shows the toast. The second, with no time moved forward,
        // finishes the activity.
        main.onBackPressed();
        idleFor(0);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsAdBannerWithDotsAndTapOpensTheAdPage() {
        UIMain main = main();
        home(main);
        ViewGroup head = (ViewGroup) main.findViewById(R.id.rel_headView);
        // The IndicatorView is added as the last child of rel_headView after the ads load, one dot
        // per ad, so the test waits for it to appear.
        waitFor(() -> head.getChildAt(head.getChildCount() - 1) instanceof IndicatorView);
        IndicatorView dots = (IndicatorView) head.getChildAt(head.getChildCount() - 1);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_index);
        assertEquals(0, pager.getCurrentItem());
        // Tapping the visible page starts UIWebViewctivity with that ad's url extra and reports a
        // click on ad 1 to the server, while ad 2's count stays 0.
        click(currentPage(pager));
        Intent web = waitForStarted(UIWebViewctivity.class);
        assertEquals("http://www.example.com/ad/1.html", web.getStringExtra("url"));
        waitFor(() -> server.adClicks(1) == 1);
        assertEquals(0, server.adClicks(2));

        pager.setCurrentItem(1, false);
        idleFor(0);
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        click(currentPage(pager));
        assertEquals("http://www.example.com/ad/2.html", waitForStarted(UIWebViewctivity.class).getStringExtra("url"));
        waitFor(() -> server.adClicks(2) == 1);

        // Starting the web screen from the captured intent shows that it loads the url extra into
        // web_view.
        UIWebViewctivity adPage = start(UIWebViewctivity.class, web);
        WebView view = (WebView) adPage.findViewById(R.id.web_view);
        assertEquals("http://www.example.com/ad/1.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void homeListsTodaysTripsAndTapSelectsOne() {
        // The default seed gives two trips. The first row shows its start, destination, time and
        // passenger count, and a tap marks only that row.
        ListView lv = home(main());
        assertEquals(2, lv.getAdapter().getCount());
        View first = row(lv, 0);
        assertEquals("上海南站", ((TextView) first.findViewById(R.id.txt_start_area)).getText().toString());
        assertEquals("杭州东站", ((TextView) first.findViewById(R.id.txt_to_area)).getText().toString());
        assertEquals("08:30", ((TextView) first.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("3位乘客", ((TextView) first.findViewById(R.id.txt_ck)).getText().toString());
        assertFalse(selected(lv, 0));
        tap(lv, 0);
        assertTrue(selected(lv, 0));
        assertFalse(selected(lv, 1));
    }

    @Test
    public void tripTapsDeselectAndMoveTheSelection() {
        UIMain main = main();
        ListView lv = home(main);
        // A second tap on the same row clears the selection, and the check button then only shows
        // a toast and starts nothing.
        tap(lv, 0);
        tap(lv, 0);
        assertFalse(selected(lv, 0));
        click(main, R.id.btn_jp);
        assertEquals("请选择需要检票的车次", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Selecting another row moves the selection. The check button then opens CaptureActivity,
        // and its result text makes the server mark ticket T1001 checked.
        tap(lv, 1);
        tap(lv, 0);
        assertTrue(selected(lv, 0));
        assertFalse(selected(lv, 1));
        click(main, R.id.btn_jp);
        Intent scan = waitForStarted(CaptureActivity.class);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result("x,y,T1001"));
        waitForToast("检票成功");
        assertTrue(server.ticketChecked("T1001"));
    }

    /**
     * With no lines in the seed, the list is empty, lin_no shows and the check button is not
     * clickable.
     */
    @Test
    public void noTripsShowsHintAndDisablesCheckButton() {
        UIMain main = main();
        ListView lv = home(main);
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_no).getVisibility());
        assertFalse(main.findViewById(R.id.btn_jp).isClickable());
    }

    @Test
    public void scanningATicketChecksItIn() throws Exception {
        UIMain main = main();
        tap(home(main), 0);
        click(main, R.id.btn_jp);
        Intent scan = waitForStarted(CaptureActivity.class);

        // The capture screen is built from the intent UIMain started, and its private camera field
        // is read by reflection to feed it preview frames. The preview size matches the 240 by 240
        // frames: a blank white frame leaves the activity open, while a coded frame finishes it
        // with the text in the result extra.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(240, 240);
        camera.setParameters(params);
        byte[] blank = new byte[240 * 240 * 3 / 2];
        Arrays.fill(blank, (byte) 255);
        shadowOf(camera).invokePreviewCallback(blank);
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(qrFrame("x,y,T1001", 240, 240));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent data = shadowOf(capture).getResultIntent();
        assertEquals("x,y,T1001", data.getStringExtra("result"));

        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, data);
        waitForToast("检票成功");
        assertTrue(server.ticketChecked("T1001"));
        assertFalse(server.ticketChecked("T1002"));
    }

    @Test
    public void checkedAgainShowsServerMessageAndMalformedCodeShowsRawText() {
        UIMain main = main();
        tap(home(main), 0);
        click(main, R.id.btn_jp);
        Intent scan = waitForStarted(CaptureActivity.class);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result("x,y,T1001"));
        waitForToast("检票成功");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result("x,y,T1001"));
        waitForToast("该票已检");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result("garbage"));
        waitForToast("garbage");
    }
}
