/*
 * Exercises the older register, login, third-party login and reset-password screens, each started
 * from an explicit Intent through the Host. Registration and reset read the texted code back
 * through OlderApi.sentCode, passing 0 as the second argument when registering and 1 when
 * resetting. Phones come from one shared counter, so each registration uses a number not yet seen
 * in this JVM. Success is judged by the activity finishing, with current() returning null, and by
 * the user NewsManager then holds.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.albenia.newspaper.server.OlderApi;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.LoginActivity;
import com.albenia.newspaper.ui.RegisterActivity;
import com.albenia.newspaper.ui.ResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older account screens, started as the host starts an activity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderAccountTest {
    static {
        Host.server();
    }

    /**
     * Static, so the counter keeps climbing across every test in the JVM and no phone is
     * registered twice.
     */
    private static int phones = 5000;

    private final Host host = new Host();

    /**
     * Pre-increments under the class lock. The first call gives 13700005001 and the next
     * 13700005002: eleven digits while the counter stays below 10000.
     */
    static synchronized String newPhone() {
        return "1370000" + (++phones);
    }

    private void start(Class<?> type) {
        // Builds the Intent on the Robolectric application context, so the activity starts without
        // any other activity behind it.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Fills the register form and asks for the SMS code; answers the code the stand-in sent. */
    private String fillRegisterForm(String phone, String name) {
        start(RegisterActivity.class);
        host.type("register_name", name);
        host.type("register_phone", phone);
        host.type("register_password", "secret66");
        host.type("register_password_confirm", "secret66");
        host.tap("获取验证码");
        host.waitFor(1); // the SMS request goes out on loopj's own threads
        // Reads the code back with 0 as the second argument; the wait above gives the request time
        // to arrive first.
        return OlderApi.sentCode(Host.server(), 0, phone);
    }

    @Test
    public void registerWithTheTextedCodeCountsDownAndLogsIn() {
        String phone = newPhone();
        // substring(8) keeps the last three digits, so 13700005001 gives 001 and each nickname
        // differs.
        String code = fillRegisterForm(phone, "新人" + phone.substring(8));
        TextView getCode = (TextView) host.find("register_getcode");
        // After the code is requested, the button must show a countdown starting 重新获取( and must
        // not be clickable, so no second request can go out during it.
        assertTrue(getCode.getText().toString().startsWith("重新获取("));
        assertTrue(!getCode.isClickable());
        host.type("register_verifycode", code);
        host.tap("registerTv");
        // A successful registration finishes the activity and logs in the user of the new phone.
        assertNull(host.current());
        assertEquals(phone, NewsManager.get().getLoginUser().getPhoneNum());
    }

    @Test
    public void aWrongVerifyCodeIsRefused() {
        String phone = newPhone();
        String code = fillRegisterForm(phone, "错码" + phone.substring(8));
        // Chooses a six-digit code sure to differ from the real one: 111111 when the real code is
        // 000000, else 000000.
        host.type("register_verifycode", code.equals("000000") ? "111111" : "000000");
        host.tap("registerTv");
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof RegisterActivity);
    }

    @Test
    public void loginWithNameAndPasswordStoresTheUser() {
        start(LoginActivity.class);
        assertNull(host.find("返回[2]")); // its title only: the Up button is the bare arrow
        host.type("et_username", "周到读者");
        host.type("et_password", "wrong-password");
        host.tap("登录");
        host.waitFor(1);
        // The wrong password must only toast; the same form is then retried with the right one.
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        host.type("et_password", "reader123");
        host.tap("登录");
        assertNull(host.current());
        // older-reader is the oid that OlderCommunityTest.logIn also stores for this reader.
        assertEquals("older-reader", NewsManager.get().getLoginUserId());
    }

    @Test
    public void theSinaButtonSignsInThroughTheWeiboClient() {
        start(LoginActivity.class);
        host.tap("第三方登录");
        host.tap("新浪微博");
        // No Weibo client is present, so sign-in must fail with this toast and leave LoginActivity
        // in place.
        assertEquals("Auth exception : 微博客户端未安装", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void resetPasswordWithTheTextedCode() {
        String phone = newPhone();
        // Registers a fresh user so there is a phone to reset, then logs out so ResetPwdActivity
        // runs with no one logged in.
        host.type("register_verifycode", fillRegisterForm(phone, "重置" + phone.substring(8)));
        host.tap("registerTv");
        NewsManager.get().logout();

        start(ResetPwdActivity.class);
        assertNull(host.find("返回"));
        host.type("register_phone", phone);
        host.tap("获取验证码");
        host.waitFor(1);
        // Reads back the reset code, which is keyed with 1 rather than the 0 used for
        // registration.
        host.type("register_verifycode", OlderApi.sentCode(Host.server(), 1, phone));
        host.type("register_password", "newpass88");
        host.type("register_password_confirm", "newpass88");
        host.tap("重置密码");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful reset toasts and finishes the activity.
        assertNull(host.current());
    }
}
