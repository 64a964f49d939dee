/*
 * Covers the older "mine" screens: the hub, the profile, addresses, settings with feedback and
 * logout, the collections, the roast lists, the game and the gifts. Each test sets the login it
 * needs first, and start picks the community before every launch. After every test, leave clears
 * both. Users are built from JSON: the shared reader from OlderCommunityTest.logIn, or the
 * neighbour built here. The neighbour's oid, older-neighbour, must end the gift and game URLs
 * loaded in a WebView.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.browse.CropImageViewActivity;
import com.albenia.newspaper.ui.game.GrameActivity;
import com.albenia.newspaper.ui.mine.AddAddressActivity;
import com.albenia.newspaper.ui.mine.FeedbackActivity;
import com.albenia.newspaper.ui.mine.MineActivity;
import com.albenia.newspaper.ui.mine.MineInfoActivity;
import com.albenia.newspaper.ui.mine.MyAddressActivity;
import com.albenia.newspaper.ui.mine.SelectAddressActivity;
import com.albenia.newspaper.ui.mine.SettingActivity;
import com.albenia.newspaper.ui.mine.UpdateAddressActivity;
import com.albenia.newspaper.ui.web.CommonWebActivity;
import com.google.gson.Gson;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older "mine" screens: the hub, the profile, addresses, settings, feedback, the game and gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderMineTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @After
    public void leave() {
        OlderCommunityTest.leaveAll();
    }

    /** The stand-in's neighbour, logged in as LoginActivity leaves him. */
    private static UserEntity logInNeighbour() {
        // Same shape as OlderCommunityTest.logIn but for a second user. The entity is returned so
        // a test can pass it in an Intent.
        UserEntity user = new Gson().fromJson("{\"oid\":\"older-neighbour\",\"nickName\":\"邻居小王\","
                + "\"phoneNum\":\"13900000002\",\"sex\":\"男\",\"age\":35,\"role\":\"居民\"}", UserEntity.class);
        NewsManager.get().setLoginUser(user);
        return user;
    }

    private static void logOut() {
        // Logs out only when a user is stored, so a test can start logged out whatever came
        // before.
        if (NewsManager.get().isUserLogin()) {
            NewsManager.get().logout();
        }
    }

    private Activity start(Class<? extends Activity> type) {
        // Picks the community before each launch, so every screen opens with a street chosen.
        OlderCommunityTest.chooseCommunity();
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void theHubAsksForALoginThenOpensEachRowAndTheGiftsOfTheUser() {
        logOut();
        start(MineActivity.class);
        host.tap("地址管理");
        // With no user stored, the row only toasts.
        assertEquals("要登录才能执行此操作哦！", ShadowToast.getTextOfLatestToast());
        logInNeighbour();
        // Back closes the hub, so the relaunch reads the neighbour just logged in.
        host.back();
        start(MineActivity.class);
        assertTrue(host.show().contains("邻居小王"));
        host.tap("我的礼品");
        assertTrue(host.current() instanceof CommonWebActivity);
        WebView page = (WebView) host.current().findViewById(R.id.webview);
        // The gift row opens CommonWebActivity. Its WebView's last URL must end with the exchange
        // path and the user's oid.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/xwcb/game/toExchange?userId=older-neighbour"));
    }

    @Test
    public void myRoastsAndTheRoastsICommentedOnOpenTheirDetail() {
        OlderCommunityTest.logIn();
        start(com.albenia.newspaper.ui.mine.MinePostTopicActivity.class);
        String shown = host.show();
        // Both roast lists must carry their own title and show the reader's name.
        assertTrue(shown, shown.contains("我发表的吐槽") && shown.contains("name: 周到读者"));
        host.back();
        start(com.albenia.newspaper.ui.mine.MineMemberTopicActivity.class);
        shown = host.show();
        assertTrue(shown, shown.contains("我参与的吐槽") && shown.contains("name: 周到读者"));
        host.tap("content");
        assertTrue(host.current() instanceof com.albenia.newspaper.ui.community.CommunityRadioDetailActivity);
    }

    @Test
    public void theCollectedNewsShowInMyCollections() {
        logInNeighbour();
        // Collects news n103 directly through NewsApi with an empty callback. settle lets that
        // request finish before the collection screen loads.
        com.albenia.newspaper.apis.NewsApi.collectOrUnCollect(RuntimeEnvironment.getApplication(), "/news/collect", "n103",
                new com.jaltebex.android.netlib.api.AMessageCallBack() {
                });
        host.settle();
        start(com.albenia.newspaper.ui.mine.MineCollectActivity.class);
        String shown = host.show();
        assertTrue(shown, shown.contains("我收藏的新闻") && shown.contains("市民文化节开幕 百场活动进社区"));
        TextView tab = (TextView) host.find("新闻"); // the tab's label, whole within its tab
        // The tab must be at least as tall as its top and bottom padding plus its laid-out text,
        // so the label is not clipped.
        assertTrue(tab.getHeight() >= tab.getPaddingTop() + tab.getLayout().getHeight() + tab.getPaddingBottom());
        host.tap("市民文化节开幕 百场活动进社区");
        // More options opens the overflow menu. The news is uncollected and then collected again
        // from the same detail, which must toast 收藏成功.
        host.tap("More options");
        host.tap("取消收藏");
        host.tap("More options");
        host.tap("收藏"); // collected again from the same screen
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProfileEditsTheNicknameAndUploadsACroppedAvatar() throws IOException {
        UserEntity me = logInNeighbour();
        OlderCommunityTest.chooseCommunity();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MineInfoActivity.class)
                .putExtra("intent_obj", me).putExtra("intent_key", false));
        // The phone is shown masked, keeping its last four digits; either masked form is accepted.
        assertTrue(host.show().contains("13****0002") || host.show().contains("139****0002"));
        host.tap("mineInfo_name");
        host.type("edit", "小王");
        host.tap("确定");
        assertEquals("信息编辑成功！", ShadowToast.getTextOfLatestToast());
        // The new nickname must also reach the user that NewsManager holds.
        assertEquals("小王", NewsManager.get().getLoginUser().getNickName());
        host.tap("avatar");
        host.tap("从手机相册中选择");
        // Picking from the album passes through the crop screen; saving there uploads the avatar.
        assertTrue(host.current() instanceof CropImageViewActivity);
        host.tap("保存");
        assertEquals("头像上传成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(NewsManager.get().getLoginUser().getHeadIconUrl().contains("/xwcb/upload/"));
    }

    @Test
    public void anAddressIsRefusedWithABadPhoneThenAddedEditedAndDeleted() {
        logInNeighbour();
        start(MyAddressActivity.class);
        host.tap("新增收货地址");
        assertTrue(host.current() instanceof AddAddressActivity);
        host.type("update_address_name", "王先生");
        // 1390000 has only seven digits, so the first save must be refused; the phone is fixed to
        // eleven digits below.
        host.type("update_address_phone", "1390000");
        host.tap("update_address_area");
        assertTrue(host.current() instanceof SelectAddressActivity);
        // waitFor(3) gives the area list time to load before a street is tapped.
        host.waitFor(3);
        host.tap("南京东路街道");
        host.tap("确定");
        // Reads the field only if found, so a missing field fails the comparison instead of
        // throwing.
        assertEquals("上海市黄浦区南京东路街道", host.find("update_address_area") == null ? null
                : ((android.widget.TextView) host.find("update_address_area")).getText().toString());
        host.type("update_address_address", "虹桥路一号三楼");
        host.type("update_address_code", "200030");
        host.tap("保存");
        assertEquals("请输入合法的手机号！", ShadowToast.getTextOfLatestToast());
        host.type("update_address_phone", "13900000002");
        host.tap("保存");
        assertTrue(host.current() instanceof MyAddressActivity);
        assertTrue(host.show().contains("虹桥路一号三楼"));
        // Tapping the saved name opens UpdateAddressActivity, and its save must show the edited
        // address in the list.
        host.tap("王先生");
        assertTrue(host.current() instanceof UpdateAddressActivity);
        host.type("update_address_address", "虹桥路二号");
        host.tap("保存");
        assertTrue(host.show().contains("虹桥路二号"));
        host.tap("王先生");
        // Deleting returns to the list, which must no longer show the name.
        host.tap("删除地址");
        assertTrue(host.current() instanceof MyAddressActivity);
        assertTrue(!host.show().contains("王先生"));
    }

    @Test
    public void settingsChangeTheTextSizeSendFeedbackAndLogOut() {
        logInNeighbour();
        start(SettingActivity.class);
        host.tap("字号");
        host.tap("大号");
        // Choosing 大号 must store 22 as the detail text size and label the row 大号字.
        assertEquals(22, NewsManager.get().getNewsDetailTextSize());
        assertTrue(host.show().contains("大号字"));
        host.tap("关");
        // Tapping 关 must leave the detail view mode true.
        assertTrue(NewsManager.get().getNewsDetailViewMode());
        host.tap("建议反馈");
        assertTrue(host.current() instanceof FeedbackActivity);
        host.type("feedContent", "希望增加夜间模式的定时开关");
        host.type("phoneNum", "13900000002");
        host.tap("发送");
        // Sending feedback finishes FeedbackActivity and returns to SettingActivity.
        assertTrue(host.current() instanceof SettingActivity);
        host.tap("退出登录");
        // 注销 confirms the logout, after which no user is stored.
        host.tap("注销");
        assertTrue(!NewsManager.get().isUserLogin());
    }

    @Test
    public void theGameShowsTheLoginPromptThenTheSignInButtonOpensThePageOfTheUser() {
        logOut();
        start(GrameActivity.class);
        // With no user stored, the game shows only the login prompt.
        assertTrue(host.show().contains("登录后参加签到游戏"));
        logInNeighbour();
        host.back();
        start(com.albenia.newspaper.ui.MainActivity.class);
        host.tap("签到"); // the floating button over the older home
        assertTrue(host.current() instanceof GrameActivity);
        WebView page = (WebView) host.current().findViewById(R.id.webview);
        // The WebView's last URL must end with the game path and the neighbour's oid, and the view
        // must be visible.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/xwcb/game/toGame?userId=older-neighbour"));
        assertTrue(page.isShown());
    }
}
