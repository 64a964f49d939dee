package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.albenia.newspaper.detailactivity.NewsBaoliaoActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.server.Store;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.SaveUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The left menu's 新闻爆料: text, a photo from the gallery and the contact phone, posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TipOffTest {
    static {
        Host.server();
    }

    private final Host host = new Host();

    @Test
    public void aTipWithAPhotoIsUploadedAndPosted() throws Exception {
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
        assertEquals("请填写爆料内容", ShadowToast.getTextOfLatestToast());
        host.type("edit_teasing", "江滨路路灯不亮了");
        host.tap("添加图片或视频");
        host.tap("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(tip).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(tip).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.settle();
        host.tap("提交");
        host.waitFor(1);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray tips = Host.server().store().data.getAsJsonArray("tips");
        JsonObject posted = tips.get(tips.size() - 1).getAsJsonObject();
        assertEquals("江滨路路灯不亮了", Store.s(posted, "Content"));
        assertEquals("13800000001", Store.s(posted, "Contact"));
        String image = posted.getAsJsonArray("Images").get(0).getAsString();
        assertTrue(new URL(image).openConnection().getContentLength() > 0);
    }
}
