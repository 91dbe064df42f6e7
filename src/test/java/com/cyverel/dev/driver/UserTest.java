/*
 * Robolectric tests for login, registration, password recovery and password change, each driven
 * through the screens against a ServiceStub server whose first user is given a head picture URL.
 * Success paths end by checking what UserUtil stored and by logging in with the new password.
 * Failure paths check each toast in the order the screens validate, then check that no screen
 * opened and nothing was stored. SMS codes are read from each screen's private smsCode field.
 */
package com.cyverel.dev.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.cyverel.dev.driver.ui.UIMain;
import com.cyverel.dev.driver.ui.user.UIEditPwd;
import com.cyverel.dev.driver.ui.user.UIFindPWD;
import com.cyverel.dev.driver.ui.user.UIFindPwdFinsh;
import com.cyverel.dev.driver.ui.user.UILogin;
import com.cyverel.dev.driver.ui.user.UIRegist;
import com.cyverel.dev.driver.ui.user.UIXY;
import com.cyverel.dev.driver.util.prefrence.UserUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import busservice.ServiceStub;

public class UserTest extends AppTestBase {
    /**
     * seed() writes this into the first user's headPic; login must copy it into UserUtil.
     */
    private static final String HEAD = "http://img.example/upload/head/1.jpg";

    /**
     * Every test in this class uses this seed.
     */
    @Override
    protected String seed() {
        JsonObject seed = JsonParser.parseString(ServiceStub.defaultSeed()).getAsJsonObject();
        seed.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("headPic", HEAD);
        return seed.toString();
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        // The first seeded user has id "1".
        logIn("13800000001", "123456");
        assertEquals("1", UserUtil.getUserID());
        assertEquals("13800000001", UserUtil.getUserName());
        assertEquals(HEAD, UserUtil.getUserHead());
    }

    @Test
    public void registerWithTheSmsCodeStoresTheNewUserAndOpensMain() {
        click(start(UILogin.class), R.id.btn_regist);
        UIRegist reg = start(UIRegist.class, waitForStarted(UIRegist.class));
        Button btnCode = reg.findViewById(R.id.btn_code);
        type(reg, R.id.edit_username, "13900000009");
        expectToast(reg, R.id.btn_code, "验证码已经下发");
        // The code button counts down in seconds and stays unclickable: 59 right after sending, 58
        // after one more second.
        assertEquals("59", btnCode.getText().toString());
        assertFalse(btnCode.isClickable());
        idle(1000);
        assertEquals("58", btnCode.getText().toString());
        // Reads the activity's private smsCode field by reflection and types the code it holds.
        type(reg, R.id.edit_code, ReflectionHelpers.getField(reg, "smsCode"));
        type(reg, R.id.edit_pwd, "abc123");
        click(reg, R.id.btn_regist);
        waitForStarted(UIMain.class);
        // With this seed the server gives the new user id "3", and logging in again with the same
        // details returns it.
        assertEquals("3", UserUtil.getUserID());
        assertEquals("13900000009", UserUtil.getUserName());
        logIn("13900000009", "abc123");
        assertEquals("3", UserUtil.getUserID());

        // The registration screen is still alive: the terms link opens UIXY and the login link
        // finishes the screen.
        click(reg, R.id.txt_bszj_xy);
        waitForStarted(UIXY.class);
        click(reg, R.id.txt_login);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void findPasswordSetsANewPasswordThatLogsIn() {
        click(start(UILogin.class), R.id.txt_action_right);
        UIFindPWD find = start(UIFindPWD.class, waitForStarted(UIFindPWD.class));
        type(find, R.id.edit_username, "13800000001");
        expectToast(find, R.id.btn_code, "验证码已经下发");
        String code = ReflectionHelpers.getField(find, "smsCode");
        type(find, R.id.edit_code, code);
        // Next passes the phone and the accepted code on as extras.
        click(find, R.id.btn_next);
        Intent next = waitForStarted(UIFindPwdFinsh.class);
        assertEquals("13800000001", next.getStringExtra("phone"));
        assertEquals(code, next.getStringExtra("code"));
        UIFindPwdFinsh finish = start(UIFindPwdFinsh.class, next);
        type(finish, R.id.edit_pwd, "654321");
        type(finish, R.id.edit_pwd_again, "654321");
        expectToast(finish, R.id.btn_finish, "修改成功");
        waitForStarted(UIMain.class);
        assertEquals("1", UserUtil.getUserID());
        // After the change the old password is refused and only the new one logs in.
        expectLoginError("13800000001", "123456", "密码错误");
        logIn("13800000001", "654321");
    }

    @Test
    public void changePasswordClosesTheScreenAndTheNewPasswordLogsIn() {
        signIn();
        UIEditPwd edit = start(UIEditPwd.class);
        type(edit, R.id.edit_pwd, "123456");
        type(edit, R.id.edit_pwd_new, "abcdef");
        type(edit, R.id.edit_pwd_again, "abcdef");
        expectToast(edit, R.id.btn_edit_pwd, "修改成功");
        // Success closes the screen.
        assertTrue(edit.isFinishing());
        logIn("13800000001", "abcdef");
    }

    @Test
    public void loginRejectsABadPhoneAndShowsTheServersMessage() {
        // A phone starting with 2 is refused with the phone-format message, and a wrong password
        // gets the server's message. Neither stores a user id.
        expectLoginError("23800000001", "123456", "请输入正确的手机号！");
        expectLoginError("13800000001", "12345678", "密码错误");
        assertEquals("", UserUtil.getUserID());
    }

    @Test
    public void registerChecksItsFieldsTheCodeAndAnExistingPhone() {
        UIRegist reg = start(UIRegist.class);
        // Ten digits are rejected by both buttons, and the code button keeps its label, so no
        // countdown starts.
        type(reg, R.id.edit_username, "1390000000");
        expectToast(reg, R.id.btn_code, "请输入正确的手机号！");
        assertEquals("获取验证码", ((Button) reg.findViewById(R.id.btn_code)).getText().toString());
        expectToast(reg, R.id.btn_regist, "请输入正确的手机号！");
        type(reg, R.id.edit_username, "13900000009");
        // Checks then run in order: empty code, empty password, password under six characters, and
        // finally a code that matches none sent.
        expectToast(reg, R.id.btn_regist, "验证码不能为空！");
        type(reg, R.id.edit_code, "123456");
        expectToast(reg, R.id.btn_regist, "密码不能为空");
        type(reg, R.id.edit_pwd, "12345");
        expectToast(reg, R.id.btn_regist, "密码长度不能少于6位");
        type(reg, R.id.edit_pwd, "123456");
        expectToast(reg, R.id.btn_regist, "请输入正确的验证码！");
        expectToast(reg, R.id.btn_code, "验证码已经下发");
        String sent = ReflectionHelpers.getField(reg, "smsCode");
        // Picks a code that always differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(reg, R.id.edit_code, "000000".equals(sent) ? "111111" : "000000");
        expectToast(reg, R.id.btn_regist, "请输入正确的验证码！");

        UIRegist again = start(UIRegist.class);
        // 13800000002 is already registered in the seed, so even a correct code ends in the
        // server's refusal.
        type(again, R.id.edit_username, "13800000002");
        expectToast(again, R.id.btn_code, "验证码已经下发");
        type(again, R.id.edit_code, ReflectionHelpers.getField(again, "smsCode"));
        type(again, R.id.edit_pwd, "123456");
        expectToast(again, R.id.btn_regist, "该手机号已注册");
        assertNoScreenOpened();
        assertEquals("", UserUtil.getUserID());
    }

    @Test
    public void findPasswordChecksThePhoneTheCodeAndBothPasswords() {
        UIFindPWD find = start(UIFindPWD.class);
        type(find, R.id.edit_username, "1380000000");
        expectToast(find, R.id.btn_code, "请输入正确的手机号");
        expectToast(find, R.id.btn_next, "请输入正确的手机号");
        type(find, R.id.edit_username, "13800000001");
        expectToast(find, R.id.btn_next, "验证码不能为空！");
        expectToast(find, R.id.btn_code, "验证码已经下发");
        String sent = ReflectionHelpers.getField(find, "smsCode");
        type(find, R.id.edit_code, "000000".equals(sent) ? "111111" : "000000");
        expectToast(find, R.id.btn_next, "请输入正确的验证码！");
        assertNoScreenOpened();

        // Opens the final step directly with a sent code, to check that step's own password rules.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIFindPwdFinsh.class)
                .putExtra("phone", "13800000001").putExtra("code", sent);
        UIFindPwdFinsh finish = start(UIFindPwdFinsh.class, intent);
        type(finish, R.id.edit_pwd, "12345");
        type(finish, R.id.edit_pwd_again, "12345");
        expectToast(finish, R.id.btn_finish, "密码长度不能少于6为！");
        type(finish, R.id.edit_pwd, "654321");
        type(finish, R.id.edit_pwd_again, "654320");
        expectToast(finish, R.id.btn_finish, "两次输入的密码不相同！");
        assertNoScreenOpened();
        // Nothing changed: the old password still logs in.
        logIn("13800000001", "123456");
    }

    @Test
    public void changePasswordChecksItsFieldsAndAWrongOldPassword() {
        signIn();
        UIEditPwd edit = start(UIEditPwd.class);
        // Fields are checked in order: old, new, repeat, then whether the two new entries match.
        // Only after that does the server judge the old password, here wrong by one digit.
        expectToast(edit, R.id.btn_edit_pwd, "请输入旧密码");
        type(edit, R.id.edit_pwd, "123457");
        expectToast(edit, R.id.btn_edit_pwd, "请输入新密码");
        type(edit, R.id.edit_pwd_new, "abcdef");
        expectToast(edit, R.id.btn_edit_pwd, "请再次输入新密码");
        type(edit, R.id.edit_pwd_again, "abcdeg");
        expectToast(edit, R.id.btn_edit_pwd, "两次密码不相同");
        type(edit, R.id.edit_pwd_again, "abcdef");
        expectToast(edit, R.id.btn_edit_pwd, "旧密码错误");
        assertFalse(edit.isFinishing());
        logIn("13800000001", "123456");
    }

    private static void logIn(String phone, String pwd) {
        // A fresh login screen per call, so text typed earlier does not carry over.
        UILogin login = start(UILogin.class);
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_pwd, pwd);
        click(login, R.id.btn_login);
        waitForStarted(UIMain.class);
    }

    private static void expectLoginError(String phone, String pwd, String message) {
        UILogin login = start(UILogin.class);
        type(login, R.id.edit_username, phone);
        type(login, R.id.edit_pwd, pwd);
        expectToast(login, R.id.btn_login, message);
        assertNoScreenOpened();
    }

    private static void expectToast(Activity activity, int id, String text) {
        // Clears the recorded toasts first, so only a toast caused by this click can satisfy the
        // wait.
        ShadowToast.reset();
        click(activity, id);
        waitForToast(text);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis, running the tasks that fall due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertNoScreenOpened() {
        // Gives delayed work 300 ms before checking that no activity start was recorded.
        idle(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
