/*
 * Exercises profile editing and the settings screens for an account set up by
 * AccountTest.signedIn(), and after each action checks what the server store and SaveUtils hold.
 * Profile fields are read back from the user's JsonObject with Store.s. The password-change and
 * logout tests also check that the old session token has left store.sessions. reads() is also used
 * by SubjectTest to judge whether a text stands out from the backgrounds painted behind it.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.albenia.newspaper.detailactivity.AboutUaActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.ModifyPwdActivity;
import com.albenia.newspaper.detailactivity.SetActivity;
import com.albenia.newspaper.detailactivity.TextSizeActivity;
import com.albenia.newspaper.detailactivity.UserActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.SaveUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's profile and settings screens, for a signed-in user of the test's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsTest {
    static {
        Host.server();
    }

    private final Host host = new Host();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The store behind Host.server(); tests read its user objects and its sessions map directly.
     */
    private final Store store = Host.server().store();

    @Test
    public void profileEditsAreStoredAndShown() {
        // u is the stored user object, so each save below can be checked on it without another
        // request.
        JsonObject u = AccountTest.signedIn();
        AccountTest.openPersonal(host);
        host.tap("text_name");
        assertTrue(host.current() instanceof UserActivity);
        // 昵称, 手机号 and 个人简介 each open the same edit_name field; 保存 writes it to UserNeekName, Phone
        // and Display in turn.
        host.tap("昵称");
        host.type("edit_name", "新昵称");
        host.tap("保存");
        assertEquals("新昵称", Store.s(u, "UserNeekName"));
        host.tap("手机号");
        host.type("edit_name", "13712345678");
        host.tap("保存");
        assertEquals("13712345678", Store.s(u, "Phone"));
        host.tap("个人简介");
        host.type("edit_name", "喜欢读报");
        host.tap("保存");
        assertEquals("喜欢读报", Store.s(u, "Display"));
        assertTrue(host.current() instanceof UserActivity);
        assertNotNull(host.find("新昵称"));
        assertNotNull(host.find("13712345678"));
        host.back();
        // The bio is only checked after going back, on the screen below UserActivity.
        assertNotNull(host.find("喜欢读报"));
    }

    @Test
    public void changingThePasswordLogsOut() {
        JsonObject u = AccountTest.signedIn();
        // The token is read before the change because logging out empties it in SaveUtils, and the
        // old value is needed to check the server session is gone.
        String token = SaveUtils.getToken(app);
        host.launch(SetActivity.class);
        host.tap("修改密码");
        assertTrue(host.current() instanceof ModifyPwdActivity);
        // pw0001 is the password the signed-in account starts with, the same value
        // aWrongOldPasswordIsRefused expects to stay unchanged.
        host.type("edit_pwd0", "pw0001");
        host.type("edit_pwd1", "pw0002");
        host.type("edit_pwd2", "pw0002");
        host.tap("确认修改");
        assertEquals("pw0002", Store.s(u, "Password"));
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals("", SaveUtils.getToken(app));
        assertFalse(store.sessions.containsKey(token));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        JsonObject u = AccountTest.signedIn();
        host.launch(ModifyPwdActivity.class);
        host.type("edit_pwd0", "nope");
        host.type("edit_pwd1", "pw0003");
        host.type("edit_pwd2", "pw0003");
        host.tap("确认修改");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A refused change leaves the stored password as it was.
        assertEquals("pw0001", Store.s(u, "Password"));
    }

    @Test
    public void textSizeAndFontAreSavedAndShown() {
        host.launch(SetActivity.class);
        host.tap("字号与字体");
        assertTrue(host.current() instanceof TextSizeActivity);
        // 大 must save "1" as the text size; the chosen font must save "2" once the wait below is
        // over.
        host.tap("大");
        assertEquals("1", SaveUtils.getIsTextSize(app));
        host.tap("更换字体");
        host.tap("兰亭黑");
        host.waitFor(4);
        assertEquals("2", SaveUtils.getIsTextChange(app));
        host.back();
        // Back on the settings screen, both choices must appear in their labels.
        assertNotNull(host.find("大字号"));
        assertNotNull(host.find("兰亭黑"));
    }

    @Test
    public void nightModeAboutAndLogout() {
        AccountTest.signedIn();
        String token = SaveUtils.getToken(app);
        HomeActivity home = AccountTest.openPersonal(host);
        host.tap("设置");
        host.tap("夜间");
        assertEquals("2", SaveUtils.getIsDay(app));
        host.tap("关于我们");
        assertTrue(host.current() instanceof AboutUaActivity);
        assertNotNull(host.find("V1.0.0"));
        host.back();
        host.tap("退出登录");
        // Logout lands on the same HomeActivity instance that openPersonal returned, clears the
        // saved user id and removes the server session.
        assertEquals(home, host.current());
        assertEquals("", SaveUtils.getUserId(app));
        assertFalse(store.sessions.containsKey(token));
        assertNotNull(host.find("登录/注册"));
    }

    @Test
    public void clearCacheEmptiesItAndTheVersionCheckAnswers() throws Exception {
        SaveUtils.SaveIsDay(app, "2"); // in night mode, whose light words the popup once had on its white
        java.io.File cached = new java.io.File(app.getCacheDir(), "page.html");
        // An empty file is enough, since only its existence before and after clearing is checked.
        new java.io.FileOutputStream(cached).close();
        host.launch(SetActivity.class);
        host.tap("清除缓存");
        host.tap("清除");
        assertFalse(cached.exists());
        host.tap("检查更新");
        // The version check's reply must be present and must read against the night-mode
        // backgrounds behind it.
        assertTrue(reads((TextView) host.find("当前已是最新版本"), false));
    }

    /**
     * Whether a text (or its hint) reads on what is drawn behind it: the backgrounds from its window
     * down to it, each laid over the one before, at a contrast of at least 3 to 1.
     */
    static boolean reads(TextView text, boolean hint) {
        // Each view is added at the front, so the chain runs from the top of the window down to
        // the text, the order in which backgrounds are painted.
        java.util.List<View> chain = new java.util.ArrayList<>();
        // Climbing stops at the first parent that is not a View, the parent of the window's root
        // view.
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            chain.add(0, v);
        }
        // The walk starts from black, so views with no background or only transparent ones are
        // judged against black.
        int behind = Color.BLACK;
        for (View v : chain) {
            Drawable d = v.getBackground();
            if (d instanceof ColorDrawable) {
                // A colour background is blended over what is behind it; other drawables, such as
                // shapes or state lists, leave behind as it was.
                behind = over(((ColorDrawable) d).getColor(), behind);
            } else if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                // a placeholder picture, by its colour in src/main/res/drawable (not drawn here)
                int id = shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId();
                try {
                    java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(new java.io.File(
                            "src/main/res/drawable/" + v.getResources().getResourceEntryName(id) + ".png"));
                    behind = over(png.getRGB(png.getWidth() / 2, png.getHeight() / 2), behind);
                } catch (java.io.IOException e) {
                    // An unreadable picture fails the test rather than being skipped.
                    throw new AssertionError(e);
                }
            }
        }
        // The text colour is blended too, so a half-transparent text counts only as strongly as it
        // shows.
        int colour = over(hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor(), behind);
        // Each side's relative luminance plus 0.05, lighter over darker: white on black gives 1.05
        // / 0.05 = 21, and #777777 on white (luminance about 0.184) gives 1.05 / 0.234, about 4.5.
        double a = Color.luminance(colour) + 0.05;
        double b = Color.luminance(behind) + 0.05;
        return Math.max(a, b) / Math.min(a, b) >= 3;
    }

    /**
     * Blends top over an opaque under, channel by channel, weighted by top's alpha, and returns an
     * opaque colour; for example, black at alpha 128 over white gives round(255 × 0.498) = 127 in
     * each channel.
     */
    private static int over(int top, int under) {
        float a = Color.alpha(top) / 255f;
        return Color.rgb(Math.round(Color.red(top) * a + Color.red(under) * (1 - a)),
                Math.round(Color.green(top) * a + Color.green(under) * (1 - a)),
                Math.round(Color.blue(top) * a + Color.blue(under) * (1 - a)));
    }
}
