/*
 * Covers a circle that CircleMainActivity opens from a name and an id passed in its Intent. Circle
 * 1 holds a topic with a comment, and circle 2 starts empty. Each test logs in and picks the
 * community through OlderCommunityTest's helpers. After every test, leave clears both, so later
 * tests in the JVM start logged out with no community.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.circle.CircleMainActivity;
import com.albenia.newspaper.ui.circle.CircleTopicDetailActivity;
import com.albenia.newspaper.ui.circle.CircleTopicPublishActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The circle: its topics, a topic's comments, publishing a topic with a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderCircleTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @After
    public void leave() {
        OlderCommunityTest.leaveAll();
    }

    private void openCircle(String id) {
        OlderCommunityTest.chooseCommunity();
        // The title joins the name extra with the chosen street, giving 邻里圈——徐家汇街道 as asserted
        // below.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CircleMainActivity.class)
                .putExtra("intent_circle_name", "邻里圈").putExtra("intent_circle_id", id));
    }

    @Test
    public void aTopicOpensWithItsCommentsAndTakesANewOne() {
        OlderCommunityTest.logIn();
        openCircle("1");
        assertTrue(host.show().contains("邻里圈——徐家汇街道"));
        host.tap("周末社区广场有义诊，带上医保卡。");
        assertTrue(host.current() instanceof CircleTopicDetailActivity);
        assertTrue(host.show().contains("几点开始？"));
        host.type("commentFooter_word_inputEdit", "上午九点");
        host.tap("发送");
        String shown = host.show();
        // The whole rendered screen is the failure message. The new comment must appear alongside
        // the one already there.
        assertTrue(shown, shown.contains("上午九点") && shown.contains("几点开始？"));
    }

    @Test
    public void aPublishedTopicWithAPhotoAppearsInTheCircle() throws IOException {
        OlderCommunityTest.logIn();
        openCircle("2");
        // 暂无 shows that circle 2 holds no topics before one is published.
        assertTrue(host.show().contains("暂无"));
        host.tap("action_send");
        Activity publish = host.current();
        assertTrue(publish instanceof CircleTopicPublishActivity);
        host.type("edit_text", "谁家的猫走丢了？");
        host.tap("添加图片");
        host.tap("从手机相册中选择");
        // Picking from the album must attach exactly one picture, as counted in tv_uploadPicNum.
        assertTrue(host.show().contains("tv_uploadPicNum: 1"));
        host.tap("发送");
        assertTrue(host.current() instanceof CircleMainActivity);
        String shown = host.show();
        // Publishing returns to the circle, which must list the new text together with an
        // attachment image.
        assertTrue(shown, shown.contains("谁家的猫走丢了？") && shown.contains("attachment_image_image"));
    }
}
