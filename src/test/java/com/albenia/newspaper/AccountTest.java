/*
 * Robolectric tests that drive the account screens (login, registration, password reset, phone
 * binding) through Host, then check toasts, the login saved by SaveUtils and the records in the
 * Store of Host.server(). The static block starts the server before any Host is built. The helpers
 * write to Store directly: newPhone hands out fresh numbers, newUser appends a user record,
 * signedIn also saves a session as a login would, and smsTo reads back the SMS code the server
 * logged so a test can type it. openPersonal reaches the personal centre, and logIn submits the
 * login form on whatever screen is current.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.albenia.newspaper.detailactivity.BinDingPwdActivity;
import com.albenia.newspaper.detailactivity.BindingActivity;
import com.albenia.newspaper.detailactivity.ForgetPassActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.ResigerActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.Code;
import com.albenia.newspaper.util.SaveUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Register and log in, from the personal centre as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountTest {
    static {
        Host.server();
    }

    /**
     * Counter behind newPhone; starting at 1000 makes the first number issued 13900001001.
     */
    private static int phones = 1000;

    private final Host host = new Host();

    /** A phone number no test has used yet. */
    static synchronized String newPhone() {
        // Pre-increment under the class lock, so two calls never get the same number. Example: the
        // first call gives "1390000" + 1001 = "13900001001", eleven digits like the fixed account
        // 13800000001.
        return "1390000" + (++phones);
    }

    /** A user the stand-in keeps, added as a registration would add it. */
    static JsonObject newUser(String phone, String password) {
        Store store = Host.server().store();
        // Appends under the store's monitor, so this does not interleave with other code that
        // locks the same store.
        synchronized (store) {
            JsonObject u = new JsonObject();
            // Derived fields for 13900001001: UserId is "2" + "00001001" = "200001001" and the
            // nickname ends in substring(7) = "1001"; a phone shorter than 8 characters would make
            // substring throw.
            u.addProperty("UserId", "2" + phone.substring(3));
            u.addProperty("UserName", phone);
            u.addProperty("UserNeekName", "读者" + phone.substring(7));
            u.addProperty("Phone", phone);
            u.addProperty("Password", password);
            u.addProperty("Display", "");
            u.addProperty("HeadImageUrl", "");
            // The returned object is the one held in the users array, so changes the server later
            // makes to it (password, phone) show when a test reads it with Store.s.
            store.data.getAsJsonArray("users").add(u);
            return u;
        }
    }

    /** A new user of the stand-in, signed in as the app saves a login. */
    static JsonObject signedIn() {
        JsonObject u = newUser(newPhone(), "pw0001");
        // signIn returns the session token, which is saved together with the user id so the app
        // starts out logged in as this user.
        SaveUtils.SaveLoginCid(RuntimeEnvironment.getApplication(), Store.s(u, "UserId"),
                Host.server().store().signIn(u));
        return u;
    }

    /** The code the stand-in logged for the last SMS to phone. */
    static String smsTo(String phone) {
        String code = null;
        // Each value holds the phone at index 0 and the code at index 1. The loop keeps the last
        // match in the map's iteration order, and the method returns null if no SMS went to phone.
        for (String[] sent : Host.server().store().smsCodes.values()) {
            if (sent[0].equals(phone)) {
                code = sent[1];
            }
        }
        return code;
    }

    /** Home, past the pop-up ad and guides, on the 个人中心 tab. */
    static HomeActivity openPersonal(Host host) {
        HomeActivity home = (HomeActivity) host.launch(HomeActivity.class);
        // closebt dismisses the pop-up ad shown over home.
        host.tap("closebt");
        // Taps until no GuideView is found; if a tap did not remove a guide, this loop would never
        // end.
        while (host.find("GuideView") != null) {
            host.tap("GuideView");
        }
        host.tap("个人中心");
        return home;
    }

    /**
     * Returns the activity that is current after submitting, so a caller can tell a successful
     * login (the screen that opened login is back) from a refused one (LoginActivity is still
     * shown).
     */
    Activity logIn(String name, String password) {
        host.type("edit_name", name);
        host.type("edit_password", password);
        host.tap("登录");
        return host.current();
    }

    @Test
    public void logInFromThePersonalCentreShowsTheUser() {
        HomeActivity home = openPersonal(host);
        host.tap("登录/注册");
        assertTrue(host.current() instanceof LoginActivity);
        // The fixed account 13800000001/123456 is expected in the server data as user 10001;
        // equality with home means login finished back to the same HomeActivity instance.
        assertEquals(home, logIn("13800000001", "123456"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", SaveUtils.getUserId(home));
        // The saved token must be a live session key in Store, not just any stored string.
        assertTrue(Host.server().store().sessions.containsKey(SaveUtils.getToken(home)));
        assertNotNull(host.find("江城读者"));
        assertNull(host.find("登录/注册"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        openPersonal(host);
        // Opening favourites while logged out is expected to lead to the login screen.
        host.tap("我的收藏");
        assertTrue(logIn("13800000001", "654321") instanceof LoginActivity);
        assertEquals("用户名或密码输入错误", ShadowToast.getTextOfLatestToast());
        // A refused login saves no user id, so it reads back as an empty string.
        assertEquals("", SaveUtils.getUserId(host.current()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the captcha's pixels are drawn
    public void registerWithCaptchaAndSmsCodeThenLogIn() {
        openPersonal(host);
        host.tap("登录/注册");
        host.tap("注册");
        assertTrue(host.current() instanceof ResigerActivity);
        String phone = newPhone();
        host.type("edit_name", phone);
        host.type("et_phoneCodes", Code.getInstance().getCode());
        host.tap("获取验证码");
        // The code is read after the SMS request, so the one logged for this phone is already
        // there.
        host.type("edit_yanzheng", smsTo(phone));
        host.type("edit_password1", "pass01");
        host.type("edit_password2", "pass01");
        host.tap("我已阅读并同意");
        host.tap("btn_commit");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof LoginActivity);
        assertTrue(logIn(phone, "pass01") instanceof HomeActivity);
        assertNotNull(host.find("用户" + phone.substring(7)));
        // every captcha character lies inside the picture: its last column has ink only where one of
        // the random lines crosses it (about 1 picture in 30); a cut-off fourth character inked 4 in 10
        int inked = 0;
        // Each picture counts at most once, because the break stops at the first pixel in the last
        // column that differs from the background grey. At the rates above, random lines would ink
        // under 2 of 50 pictures while a clipped character would ink about 20, so the limit of 10
        // separates the two cases.
        for (int i = 0; i < 50; i++) {
            Bitmap picture = Code.getInstance().createBitmap();
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(picture.getWidth() - 1, y) != Color.rgb(0xee, 0xee, 0xee)) {
                    inked++;
                    break;
                }
            }
        }
        assertTrue(inked + " of 50", inked < 10);
    }

    @Test
    public void aTakenUserNameIsRefused() {
        String phone = newPhone();
        // The phone is a user name in Store before registration starts, so the server is expected
        // to answer with the taken-name message.
        newUser(phone, "pass02");
        host.launch(ResigerActivity.class);
        host.type("edit_name", phone);
        host.type("et_phoneCodes", Code.getInstance().getCode());
        host.tap("获取验证码");
        host.type("edit_yanzheng", smsTo(phone));
        host.type("edit_password1", "other");
        host.type("edit_password2", "other");
        host.tap("我已阅读并同意");
        host.tap("注册");
        assertEquals("该用户名已存在", ShadowToast.getTextOfLatestToast());
        // A refused registration keeps the register screen open.
        assertTrue(host.current() instanceof ResigerActivity);
    }

    @Test
    public void aWrongSmsCodeIsReportedAsSuch() {
        String phone = newPhone();
        host.launch(ResigerActivity.class);
        host.type("edit_name", phone);
        host.type("et_phoneCodes", Code.getInstance().getCode());
        host.tap("获取验证码");
        // Appending "0" yields a string longer than the logged code, so it can never match.
        host.type("edit_yanzheng", smsTo(phone) + "0");
        host.type("edit_password1", "pass03");
        host.type("edit_password2", "pass03");
        host.tap("我已阅读并同意");
        host.tap("注册");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPasswordIsCheckedBeforeAnyCall() {
        host.launch(LoginActivity.class);
        // An empty password must be caught by the login screen itself, which stays open.
        logIn("13800000001", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void theLoginScreenReadsInNightMode() {
        // "2" is stored before launch to get the night look; labels are checked with reads(...,
        // false) and the input field with true.
        SaveUtils.SaveIsDay(RuntimeEnvironment.getApplication(), "2");
        host.launch(LoginActivity.class);
        for (String words : new String[] {"返回", "登录", "忘记密码", "其他方式登录"}) {
            assertTrue(words, SettingsTest.reads((TextView) host.find(words), false));
        }
        assertTrue(SettingsTest.reads((TextView) host.find("edit_name"), true));
    }

    @Test
    public void forgotPasswordSetsANewOneAfterAnSmsCode() {
        String phone = newPhone();
        // newUser returned the object held in Store, so the Password check below sees the change
        // the server makes.
        JsonObject user = newUser(phone, "old001");
        host.launch(LoginActivity.class);
        host.tap("忘记密码");
        assertTrue(host.current() instanceof ForgetPassActivity);
        host.type("edit_name", phone);
        host.type("et_phoneCodes", Code.getInstance().getCode());
        host.tap("获取验证码");
        host.type("edit_yanzheng", smsTo(phone));
        host.type("edit_password1", "new001");
        host.type("edit_password2", "new001");
        host.tap("提交");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new001", Store.s(user, "Password"));
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void aThirdPartyAccountBindsANewPhoneAndSetsItsPassword() {
        // A user with no phone, user name or password, like a third-party account; signIn gives it
        // the session passed as the LoginId extra.
        JsonObject user = newUser(newPhone(), "");
        user.addProperty("Phone", "");
        user.addProperty("UserName", "");
        String token = Host.server().store().signIn(user);
        String phone = newPhone();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), BindingActivity.class)
                .putExtra("UserId", Store.s(user, "UserId")).putExtra("LoginId", token));
        host.type("edit_name", phone);
        host.type("et_phoneCodes", Code.getInstance().getCode());
        host.tap("获取验证码");
        host.type("edit_yanzheng", smsTo(phone));
        host.tap("我已阅读并同意");
        host.tap("绑定");
        // A successful binding first leads to the password screen; only after 完成 do the phone and
        // password land on the stored user object.
        assertTrue(host.current() instanceof BinDingPwdActivity);
        host.type("edit_password1", "bind01");
        host.tap("完成");
        assertEquals(phone, Store.s(user, "Phone"));
        assertEquals("bind01", Store.s(user, "Password"));
        // Binding also saves the login for this user in the app's settings.
        assertEquals(Store.s(user, "UserId"), SaveUtils.getUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aBindingTheServerRefusesKeepsThePasswordScreen() {
        JsonObject user = newUser(newPhone(), "");
        // Opens the password screen directly with an smsid and smscode that no SMS request in this
        // test produced, so the binding is expected to be refused and the screen to stay open.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), BinDingPwdActivity.class)
                .putExtra("UserId", Store.s(user, "UserId")).putExtra("LoginId", Host.server().store().signIn(user))
                .putExtra("phone", newPhone()).putExtra("smsid", "sms-0").putExtra("smscode", "000000"));
        host.type("edit_password1", "bind02");
        host.tap("完成");
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof BinDingPwdActivity);
    }
}
