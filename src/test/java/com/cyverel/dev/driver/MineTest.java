/*
 * Robolectric tests of the mine tab, head picking, the bus list and the bus HTTP calls against the
 * ServiceStub. Its seed keeps only the buses whose userId is 1, which gives user 1 four buses.
 * Screen tests drive UIMain and read its started intents and dialogs through shadows. API tests
 * call HttpMyApi and HttpUserApi directly with an Answer and block in waitFor until the response
 * arrives.
 */
package com.cyverel.dev.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyverel.dev.driver.application.Config;
import com.cyverel.dev.driver.constant.UrlConst;
import com.cyverel.dev.driver.entity.json.BusDetailsResponse;
import com.cyverel.dev.driver.entity.json.LoginResponse;
import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpMyApi;
import com.cyverel.dev.driver.http.impl.HttpUserApi;
import com.cyverel.dev.driver.ui.UIMain;
import com.cyverel.dev.driver.ui.my.UIBus;
import com.cyverel.dev.driver.ui.my.UIEwm;
import com.cyverel.dev.driver.ui.user.UIEditPwd;
import com.cyverel.dev.driver.ui.user.UILogin;
import com.cyverel.dev.driver.ui.user.UIMyInfo;
import com.cyverel.dev.driver.ui.user.UIXY;
import com.cyverel.dev.driver.util.prefrence.UserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import busservice.ServiceStub;

public class MineTest extends AppTestBase {

    /** Driver 2 keeps no buses here. */
    @Override
    protected String seed() {
        JsonObject seed = JsonParser.parseString(ServiceStub.defaultSeed()).getAsJsonObject();
        JsonArray buses = new JsonArray();
        seed.getAsJsonArray("buses").forEach(b -> {
            if (b.getAsJsonObject().get("userId").getAsInt() == 1) buses.add(b);
        });
        seed.add("buses", buses);
        return seed.toString();
    }

    /**
     * Records only the parsed response, in a volatile field that can be written off the test
     * thread. await drives the main looper until a value is present, so responses delivered
     * through the looper are also seen, and a call that never answers fails at waitFor's limit.
     */
    static class Answer<T> extends HttpRequestListener<T> {
        volatile T value;

        Answer(Class<T> cls) {
            super(cls);
        }

        @Override
        public void onResponse(T response) {
            value = response;
        }

        T await() {
            waitFor(() -> value != null);
            return value;
        }
    }

    /**
     * Rows are clicked and checked in order, because each waitForStarted consumes started intents
     * up to its match. The saved info and UIEwm intents are started afterwards to check the phone
     * text and that img_ewm holds a drawable.
     */
    @Test
    public void mineTabShowsNameAndOpensAccountScreens() {
        signIn();
        UIMain main = start(UIMain.class);
        assertEquals("13800000001", text(main, R.id.txt_name));
        click(main, R.id.rel_edit_pwd);
        waitForStarted(UIEditPwd.class);
        click(main, R.id.rel_my_info);
        Intent info = waitForStarted(UIMyInfo.class);
        click(main, R.id.rel_my_bus);
        waitForStarted(UIBus.class);
        click(main, R.id.rel_ewm);
        Intent ewm = waitForStarted(UIEwm.class);
        click(main, R.id.rel_cluase);
        waitForStarted(UIXY.class);
        assertEquals("13800000001", text(start(UIMyInfo.class, info), R.id.txt_phone));
        ImageView qr = start(UIEwm.class, ewm).findViewById(R.id.img_ewm);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertNotNull(qr.getDrawable());
    }

    /**
     * The exit row first shows a confirm dialog. Its negative button keeps the user id and starts
     * nothing; its positive button clears the id to "" and opens UILogin.
     */
    @Test
    public void logOutAsksFirstThenClearsTheUserAndOpensLogin() {
        signIn();
        UIMain main = start(UIMain.class);
        click(main, R.id.rel_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提醒", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("1", UserUtil.getUserID());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(main, R.id.rel_exit);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("", UserUtil.getUserID());
        waitForStarted(UILogin.class);
    }

    /**
     * Choosing the gallery starts an ACTION_PICK. Returning a file Uri for a small PNG makes the
     * fragment copy its bytes into head.jpg, and the saved head then becomes that file's Uri. A
     * fresh login then reports a head address ending in user 1's upload path.
     */
    @Test
    public void headFromGalleryIsCopiedStoredAndUploaded() throws Exception {
        signIn();
        UIMain main = start(UIMain.class);
        AlertDialog picker = openHeadPicker(main);
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(picker).getItems()) items.add(item.toString());
        assertEquals(List.of("拍照", "从相册选择"), items);
        shadowOf(picker).clickOnItem(1);
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = png();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        File head = new File(Config.PIC_PATH, "head.jpg");
        assertEquals(Uri.fromFile(head).toString(), UserUtil.getUserHead());
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(head.toPath()));
        waitFor(() -> loginHead().endsWith("/upload/head/1.jpg"));
    }

    @Test
    public void headCameraStartsCaptureAndCancelledPicksChangeNothing() throws Exception {
        signIn();
        UIMain main = start(UIMain.class);
        shadowOf(openHeadPicker(main)).clickOnItem(0);
        idle();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT is the same head.jpg that a gallery pick copies into.
        assertEquals(Uri.fromFile(new File(Config.PIC_PATH, "head.jpg")), out);
        shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
        idle();
        shadowOf(openHeadPicker(main)).clickOnItem(1);
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(png())));
        idle();
        assertEquals("", UserUtil.getUserHead());
        assertEquals("", loginHead());
        // the camera writes the photo to EXTRA_OUTPUT; RESULT_OK takes that file
        shadowOf(openHeadPicker(main)).clickOnItem(0);
        idle();
        camera = shadowOf(main).getNextStartedActivityForResult().intent;
        out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(png().toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals(out.toString(), UserUtil.getUserHead());
        waitFor(() -> loginHead().endsWith("/upload/head/1.jpg"));
    }

    @Test
    public void myBusesListsTheDriversBusesWithStateAndType() {
        signIn();
        UIBus screen = start(UIBus.class);
        ListView list = screen.findViewById(R.id.lv_bus);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_no).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        shadowOf(list).populateItems();
        assertRow(list.getChildAt(0), "宇通", "沪A10001", "45", "正常", "旅游巴士");
        assertRow(list.getChildAt(2), "宇通", "沪A10003", "45", "正常", "省际包车");
        assertRow(list.getChildAt(3), "金龙", "沪A10004", "35", "正常", "免费巴士");
    }

    @Test
    public void myBusesShowsLinNoForADriverWithoutBuses() {
        UserUtil.savaUserID("2");
        UserUtil.savaUserName("13800000002");
        UIBus screen = start(UIBus.class);
        waitFor(() -> screen.findViewById(R.id.lin_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.lv_bus).getVisibility());
    }

    @Test
    public void addBusThenViewItsDetailsThenDeleteIt() {
        signIn();
        Answer<LoginResponse> added = new Answer<>(LoginResponse.class);
        HttpMyApi.addBus(0, "沪C30001", "金龙", 35, "王师傅", "2020-01-01", 1, "巴士之家车队", "SN1", "13800000009", "新车",
                "a.png", "b.png", "c.png", "d.png", "front.png", "in.png", "side.png", "1", added);
        assertEquals("1", added.await().getStat());
        Answer<MyBusRespose> mine = new Answer<>(MyBusRespose.class);
        HttpMyApi.getMyBus(1, 100, mine);
        List<MyBusRespose.BusInfo> buses = mine.await().getData();
        assertEquals(5, buses.size());
        MyBusRespose.BusInfo bus = buses.get(4);
        assertEquals("沪C30001", bus.getPlateNumber());
        String carId = String.valueOf(bus.getCarId());
        BusDetailsResponse.BusDetails details = details(carId).getData();
        assertEquals("沪C30001", details.getPlateNumber());
        assertEquals("金龙", details.getCarBrand());
        assertEquals(35, details.getSeatNumber());
        assertEquals("王师傅", details.getDriver());
        assertEquals("13800000009", details.getDriverPhone());
        assertEquals("front.png", details.getCarFrontPic());
        assertEquals(1, details.getUserId());
        Answer<LoginResponse> deleted = new Answer<>(LoginResponse.class);
        HttpMyApi.deleteBus(carId, deleted);
        assertEquals("1", deleted.await().getStat());
        BusDetailsResponse gone = details(carId);
        assertEquals("0", gone.getStat());
        assertEquals("车辆不存在", gone.getMessage());
    }

    @Test
    public void uploadedBusPhotoIsServedBack() throws Exception {
        File png = png();
        Answer<LoginResponse> uploaded = new Answer<>(LoginResponse.class);
        HttpMyApi.uploadPhoto(png.getPath(), uploaded);
        assertEquals("1", uploaded.await().getStat());
        URL url = new URL(UrlConst.URL_SERVER_IMG + png.getName());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection(
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
        try (InputStream in = conn.getInputStream()) {
            assertEquals(200, conn.getResponseCode());
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    /**
     * Comparing with the dialog shown before the click stops a picker from an earlier round from
     * passing, and the new picker must be showing.
     */
    private static AlertDialog openHeadPicker(UIMain main) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(main, R.id.img_header);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker != null && picker != before && picker.isShowing());
        return picker;
    }

    /**
     * Logs in again as the signed-in user and returns the head address the server now holds, so an
     * upload can be checked on the server side.
     */
    private static String loginHead() {
        Answer<LoginResponse> login = new Answer<>(LoginResponse.class);
        HttpUserApi.login("13800000001", "123456", login);
        return login.await().getData().getHeadPic();
    }

    private static BusDetailsResponse details(String carId) {
        Answer<BusDetailsResponse> answer = new Answer<>(BusDetailsResponse.class);
        HttpMyApi.busDetails(carId, answer);
        return answer.await();
    }

    /**
     * Writes a 4 by 4 solid-colour bitmap as a PNG to a new temp file that is deleted when the JVM
     * exits, giving a new file name on each call.
     */
    private static File png() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("bus", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    private static void assertRow(View row, String brand, String plate, String seats, String state, String type) {
        assertEquals(brand, text(row, R.id.txt_car_name));
        assertEquals(plate, text(row, R.id.txt_car_mobe));
        assertEquals(seats, text(row, R.id.txt_zw));
        assertEquals(state, text(row, R.id.txt_state));
        assertEquals(type, text(row, R.id.txt_car_type));
    }

    /**
     * Runs every task due now on the main looper without moving the clock, unlike idleFor's
     * frame-by-frame loop.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
