/*
 * Submits tips through NewsBaoliaoActivity and then reads what the server stored in its tips
 * array. Both tests save a login for user 10001 first, and that user's phone is expected to fill
 * edit_tel. One test attaches a gallery photo and a camera shot and checks the scaled shot, the
 * posted content, contact and image list; the other attaches a video. Uploaded files are checked
 * by opening their URLs and requiring a positive content length.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.albenia.newspaper.detailactivity.NewsBaoliaoActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.SaveUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The left menu's 新闻爆料: text, a photo from the gallery, one from the camera, or a video, and the contact phone, posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TipOffTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void aTipWithAPhotoIsUploadedAndPosted() throws Exception {
        // The tip screen fills its phone field from this signed-in user.
        SaveUtils.SaveLoginCid(RuntimeEnvironment.getApplication(), "10001", "token-10001");
        host.launch(HomeActivity.class);
        host.tap("closebt");
        while (host.find("GuideView") != null) {
            host.tap("GuideView");
        }
        host.tap("菜单");
        host.tap("新闻爆料");
        Activity tip = host.current();
        assertTrue(tip instanceof NewsBaoliaoActivity);
        assertEquals("13800000001", ((android.widget.TextView) host.find("edit_tel")).getText().toString());
        host.tap("提交");
        // Submitting with no text is refused with a toast, before anything is posted.
        assertEquals("请填写爆料内容", ShadowToast.getTextOfLatestToast());
        host.type("edit_teasing", "江滨路路灯不亮了");
        host.tap("添加图片或视频");
        host.tap("从相册选择");
        // 添加 is the grid's add tile, tapped again to attach a second picture, this time from the
        // camera.
        host.tap("添加");
        host.tap("拍照");
        assertEquals(3, ((android.widget.GridView) host.find("gv_pic")).getCount()); // two pictures and the add tile
        // the camera's whole 160x120 shot is kept, at a quarter of its size
        android.graphics.Bitmap shot = (android.graphics.Bitmap) ((android.widget.GridView) host.find("gv_pic")).getItemAtPosition(1);
        // Each side is divided by four: 160 / 4 = 40 and 120 / 4 = 30.
        assertEquals("40x30", shot.getWidth() + "x" + shot.getHeight());
        host.tap("提交");
        // The wait gives the uploads and the post time to finish before the toast is read.
        host.waitFor(1);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray tips = Host.server().store().data.getAsJsonArray("tips");
        // The newest tip is the last element of the array.
        JsonObject posted = tips.get(tips.size() - 1).getAsJsonObject();
        assertEquals("江滨路路灯不亮了", Store.s(posted, "Content"));
        assertEquals("13800000001", Store.s(posted, "Contact"));
        // Two images are posted: the add tile counted in the grid is not among them.
        assertEquals(2, posted.getAsJsonArray("Images").size());
        String image = posted.getAsJsonArray("Images").get(1).getAsString();
        // getContentLength is -1 when unknown and 0 for an empty body, so a positive value means
        // the uploaded file is served with content.
        assertTrue(new URL(image).openConnection().getContentLength() > 0);
    }

    @Test
    public void aTipWithAVideoPostsTheClip() throws Exception {
        SaveUtils.SaveLoginCid(RuntimeEnvironment.getApplication(), "10001", "token-10001");
        host.launch(NewsBaoliaoActivity.class);
        host.type("edit_teasing", "桥下积水没过脚踝");
        host.tap("添加图片或视频");
        host.tap("选择视频");
        // Once a clip is chosen, the rendered screen must show the video view's label.
        assertTrue(host.show().contains("vv_video_label: 视频"));
        host.tap("提交");
        host.waitFor(1);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray tips = Host.server().store().data.getAsJsonArray("tips");
        // Video holds the uploaded clip's address, checked the same way as the photo.
        String video = Store.s(tips.get(tips.size() - 1).getAsJsonObject(), "Video");
        assertTrue(new URL(video).openConnection().getContentLength() > 0);
    }
}
