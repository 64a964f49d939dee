/*
 * Publishes reader news from the create screens and checks that it reaches the reader's list of
 * news awaiting review. The server starts once in the static block and the After hook logs out
 * after every test. chooseArea drives the district dialog and expects the choice echoed in 『』
 * brackets, and openPending opens the state "5" list and expects the title there. Titles carry a
 * suffix from System.nanoTime() % 100000, so items left in the store by earlier tests are not
 * matched by title. The picture test also queries the server's pending endpoint itself to check
 * photo order and captions.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.ui.ScaleMainActivity;
import com.albenia.newspaper.ui.news.create.CreateNewsFragment;
import com.albenia.newspaper.ui.news.create.DistinctListDialog;
import com.albenia.newspaper.ui.news.create.MoreStateNewsActivity;
import com.albenia.newspaper.ui.news.create.PublishNewsActivity;
import com.albenia.newspaper.ui.news.create.PublishNewsActivityOnlyText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Publishing news from the create tab's screens, and the reader's news awaiting review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OlderPublishTest {
    static {
        // Runs once on class load so every test finds the server up.
        Host.server();
    }

    private final Host host = new Host();

    @After
    public void logOut() {
        // Called whether or not the test logged in.
        NewsManager.get().logout();
    }

    private void chooseArea(String district) {
        // The district dialog must come to the top before a district can be tapped.
        host.tap("select_community");
        assertTrue(host.current() instanceof DistinctListDialog);
        host.tap(district);
        // The form shows the chosen district wrapped in 『』, which is what confirms the choice.
        assertNotNull(host.find("『" + district + "』"));
    }

    private void openPending(String title) {
        // State "5" selects the pending list, the group OlderTabsTest reads as 待审核.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MoreStateNewsActivity.class)
                .putExtra("intent_news_state", "5"));
        assertNotNull(host.find(title));
    }

    @Test
    public void theCreateTabsPictureIsTakenAtOnce() {
        ScaleMainActivity main = (ScaleMainActivity) host.launch(ScaleMainActivity.class);
        host.tap("发布");
        // The create fragment is fetched by its layout id after the create tab is tapped, so the
        // tab has been built.
        CreateNewsFragment create = (CreateNewsFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_create_news);
        create.takeScreenShot(); // as leaving the tab does, then its reveal reads the picture
        // After takeScreenShot the fragment must hold a non-null bitmap.
        assertNotNull(create.getBitmap());
    }

    @Test
    public void textNewsRefusesAnEmptyTitleThenAwaitsReview() {
        OlderNewsTest.logIn();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), PublishNewsActivityOnlyText.class));
        host.tap("发布");
        // With no title typed, publishing stops at this toast.
        assertEquals("新闻标题不能为空！", ShadowToast.getTextOfLatestToast());
        // The remainder keeps the suffix to at most five digits, e.g. a nanoTime ending in
        // 123456789 gives "小区新开书店56789".
        String title = "小区新开书店" + System.nanoTime() % 100000;
        host.type("editTitle", title);
        host.type("editContent", "小区门口新开了一家书店，周末有读书会。");
        chooseArea("徐汇区");
        host.tap("发布");
        assertEquals("新闻发布成功待审核！", ShadowToast.getTextOfLatestToast());
        openPending(title);
        // Opening the pending row shows its body text, proving the content was stored too.
        host.tap(title);
        assertNotNull(host.find("小区门口新开了一家书店，周末有读书会。"));
    }

    @Test
    public void theLocatedDistrictCanBeChosen() {
        OlderNewsTest.logIn();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), PublishNewsActivityOnlyText.class));
        host.tap("select_community");
        // Sets the device location to these coordinates before locating.
        host.place(31.2240, 121.4460);
        host.tap("定位");
        host.waitFor(2.5); // the next try of the location client finds the fix
        host.tap("静安区[1]"); // the locate row, now named by the fix
        // The located district is echoed in 『』 like one picked from the list.
        assertNotNull(host.find("『静安区』"));
    }

    @Test
    public void pictureNewsUploadsItsPhotosWithCaptions() throws Exception {
        OlderNewsTest.logIn();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), PublishNewsActivity.class));
        String title = "街角花园" + System.nanoTime() % 100000;
        host.type("editTitle", title);
        chooseArea("黄浦区");
        for (int i = 1; i <= 3; i++) { // the three photo slots share their ids
            // Each pass picks a photo from the album, opens that slot's caption field and confirms
            // the caption typed into the dialog.
            host.tap("news_image[" + i + "]");
            host.tap("从手机相册中选择");
            host.tap("news_desc[" + i + "]");
            host.type("edit", "第" + i + "张花");
            host.tap("确定");
        }
        host.tap("发布");
        host.waitFor(2); // the photos are compressed and sent off the main thread
        assertEquals("新闻发布成功待审核！", ShadowToast.getTextOfLatestToast());
        openPending(title);

        // The stand-in keeps the three uploaded photos, in order, each with its caption.
        HttpURLConnection call = (HttpURLConnection) new URL(Host.server().baseUrl()
                + "/xwcb/api/news/publishPending").openConnection();
        call.setDoOutput(true);
        call.getOutputStream().write("{\"param\":{\"userId\":\"older-reader\",\"state\":\"5\"}}".getBytes("UTF-8"));
        JsonObject kept = null;
        for (JsonElement e : JsonParser.parseReader(new InputStreamReader(call.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("items")) {
            // Keeps the last item whose title matches; the suffixed title makes one match the
            // usual case.
            kept = title.equals(e.getAsJsonObject().get("title").getAsString()) ? e.getAsJsonObject() : kept;
        }
        // Exactly three attachments must be stored for this news.
        assertEquals(3, kept.getAsJsonArray("attachments").size());
        for (int i = 0; i < 3; i++) {
            JsonObject photo = kept.getAsJsonArray("attachments").get(i).getAsJsonObject();
            // Index i holds the caption typed for slot i + 1, so order must match the upload
            // order.
            assertEquals("第" + (i + 1) + "张花", photo.get("desc").getAsString());
            // getContentLength is -1 when unknown, so only a stored, non-empty photo passes.
            assertTrue(new URL(photo.get("url").getAsString()).openConnection().getContentLength() > 0);
        }
    }
}
