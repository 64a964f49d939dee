/*
 * Covers the roast list of the chosen community, a roast's detail with its comments and praise,
 * and writing a new roast with a photo. It also holds static helpers that the other older tests
 * share: chooseCommunity stores a street division, logIn stores a user parsed from JSON, and
 * leaveAll clears both. NewsManager.get() state outlives a single test, so leave runs leaveAll
 * after each one.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.news.DivisionEntity;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.community.CommunityRadioActivity;
import com.albenia.newspaper.ui.community.CommunityRadioDetailActivity;
import com.albenia.newspaper.ui.community.CreateCommunityRoastActivity;
import com.google.gson.Gson;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older community: the roasts, a roast's comments and praise, writing a roast with a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderCommunityTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    /** The community chosen on the first run, as SelectTownShipActivity stores it. */
    static void chooseCommunity() {
        // The street name 徐家汇街道 is what the list and circle titles show after the dash.
        NewsManager.get().setDivison(new DivisionEntity("徐汇区", "310104", "徐家汇街道", "310104012"));
    }

    /** Leaves no community and no login behind for the next test of this JVM. */
    @After
    public void leave() {
        leaveAll();
    }

    static void leaveAll() {
        NewsManager.get().setDivison(null);
        // Logout is called only when a user is stored, so leaveAll also runs when no one is logged
        // in.
        if (NewsManager.get().isUserLogin()) {
            NewsManager.get().logout();
        }
    }

    /** The stand-in's older reader, logged in as LoginActivity leaves him. */
    static void logIn() {
        // Gson fills UserEntity from these fields. The oid older-reader is the id that
        // NewsManager.getLoginUserId must then return.
        NewsManager.get().setLoginUser(new Gson().fromJson("{\"oid\":\"older-reader\",\"nickName\":\"周到读者\","
                + "\"phoneNum\":\"13900000001\",\"sex\":\"女\",\"age\":30,\"role\":\"居民\"}", UserEntity.class));
    }

    private CommunityRadioActivity openRoasts() {
        chooseCommunity();
        // launch returns the activity it started, cast here to the roast list.
        return (CommunityRadioActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), CommunityRadioActivity.class));
    }

    @Test
    public void theRoastListOpensARoastWithItsComments() {
        openRoasts();
        assertTrue(host.show().contains("社区吐槽——徐家汇街道"));
        // tap returns whether it found and tapped the text, so a missing row fails here rather
        // than at the next check.
        assertTrue(host.tap("小区门口的路灯坏了一个星期，晚上回家黑乎乎的。"));
        assertTrue(host.current() instanceof CommunityRadioDetailActivity);
        assertTrue(host.show().contains("已经报修了，说明天来修。"));
    }

    @Test
    public void aCommentAndAPraiseShowOnTheRoastAndInTheListItCameFrom() {
        logIn();
        openRoasts();
        host.tap("菜场新开了早市，七点就有新鲜蔬菜。");
        host.type("commentFooter_word_inputEdit", "早市的豆腐很好");
        host.tap("发送");
        String shown = host.show();
        assertTrue(shown, shown.contains("早市的豆腐很好"));
        // One comment must show as 评论(1); the praise then must show as 已赞(1).
        assertTrue(shown, shown.contains("评论(1)"));
        host.tap("txt_vote");
        assertTrue(host.show().contains("已赞(1)"));
        host.back();
        assertTrue(host.current() instanceof CommunityRadioActivity);
        shown = host.show();
        // After going back, the row the roast came from must show both counts, so the detail's
        // changes reach the list.
        assertTrue(shown, shown.contains("已赞(1)") && shown.contains("评论(1)"));
    }

    @Test
    public void aNewRoastWithAPhotoIsUploadedAndAppearsInTheList() throws IOException {
        logIn();
        openRoasts();
        host.tap("发表");
        Activity create = host.current();
        assertTrue(create instanceof CreateCommunityRoastActivity);
        host.tap("吐槽");
        // Sending empty text must be refused with this toast.
        assertEquals("吐槽内容不能为空！", ShadowToast.getTextOfLatestToast());
        host.type("edit_text", "楼道里的自行车该清一清了");
        host.tap("图片");
        host.tap("从手机相册中选择");
        // photo_delete appears only once a picture is attached.
        assertNotNull(host.find("photo_delete"));
        host.tap("吐槽");
        assertTrue(host.current() instanceof CommunityRadioActivity);
        String shown = host.show();
        assertTrue(shown, shown.indexOf("楼道里的自行车该清一清了") >= 0);
        // The new roast must be present and come before the older 菜场 roast in the rendered text,
        // so it is listed above it.
        assertTrue(shown, shown.indexOf("楼道里的自行车该清一清了") < shown.indexOf("菜场新开了早市"));
    }
}
