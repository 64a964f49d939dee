/*
 * Drives the reading screens through Host: each test launches one activity, acts on it by visible
 * text or view id, and then checks the activity Host reports as current, intent extras, the text
 * Host.show() renders, toasts, broadcasts or values kept by SaveUtils. The static block calls
 * Host.server() when the class loads, before the fields below ask it for its base URL. Every page
 * and image address in these tests is built on that base.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.albenia.newspaper.detailactivity.GuanggaoActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.ReaderModerActivity;
import com.albenia.newspaper.detailactivity.ReporterChannelDetailsActivity;
import com.albenia.newspaper.detailactivity.ShowImageFromWebActivity;
import com.albenia.newspaper.detailactivity.jizepindActivity;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.SaveUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reporters, the web and ad pages, the image viewer and the reader mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReadingScreensTest {
    static {
        // Runs once at class load, ahead of the instance field initializers, so the first call to
        // Host.server() happens here and not inside a test.
        Host.server();
    }

    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Addresses are built on this base, so the asserted URLs match whatever host and port the
     * server reports.
     */
    private final String base = Host.server().baseUrl();

    @Test
    public void theReportersListOpensOneReportersArticles() {
        host.launch(jizepindActivity.class);
        assertNotNull(host.find("记者频道"));
        assertNotNull(host.find("关注城市与文化"));
        // Tapping a reporter's name moves the current activity to ReporterChannelDetailsActivity,
        // and that screen is expected to show the same name.
        host.tap("记者王芳");
        assertTrue(host.current() instanceof ReporterChannelDetailsActivity);
        assertNotNull(host.find("记者王芳"));
        host.tap("博物馆推出夜游专场 每周五延时开放");
        // The tapped headline must reach the article screen with its id in the contentid extra;
        // 1013 is the id the test expects for that headline.
        assertEquals("1013", host.current().getIntent().getStringExtra("contentid"));
    }

    @Test
    public void theWebScreenLoadsItsAddressUnderItsTitle() {
        host.launch(new Intent(app, IterActivity.class).putExtra("url", base + "/html/ad/9002.html")
                .putExtra("AdTitle", "本地生活节"));
        // The layout and page checks below come only after this wait, once the screen has had time
        // to load its page.
        host.waitFor(3);
        // The title's parent is taken as the bar; comparing child indexes inside the web view's
        // parent checks that the bar comes before the page in that container.
        View bar = (View) host.find("本地生活节").getParent();
        View page = host.current().findViewById(R.id.wb_view);
        android.view.ViewGroup column = (android.view.ViewGroup) page.getParent();
        assertTrue("the title stands above the page", column.indexOfChild(bar) < column.indexOfChild(page));
        // The rendered description must name the page by its full address, so the url extra
        // reaches the web view unchanged.
        assertTrue(host.show().contains("(web page " + base + "/html/ad/9002.html)"));
        host.tap("返回");
        // After 返回 the screen is finished and nothing is left on top, so current() is null.
        assertNull(host.current());
    }

    @Test
    public void theAdScreenLoadsItsPage() {
        // This screen takes its address in the contentid extra, not in url as IterActivity does.
        host.launch(new Intent(app, GuanggaoActivity.class).putExtra("contentid", base + "/html/ad/9001.html"));
        assertTrue(host.show().contains("(web page " + base + "/html/ad/9001.html)"));
    }

    @Test
    public void theImageViewerPagesShowsTheIndexAndSaves() {
        String a = base + "/img/news_1001.png";
        String b = base + "/img/news_1002.png";
        // The list holds a twice, so three entries stand for two images; opening on b must read
        // 2/2, which shows the repeat of a is not counted.
        ShowImageFromWebActivity viewer = (ShowImageFromWebActivity) host.launch(new Intent(app, ShowImageFromWebActivity.class)
                .putStringArrayListExtra("images", new ArrayList<String>(Arrays.asList(a, b, a))).putExtra("image", b));
        TextView index = (TextView) viewer.findViewById(R.id.tv_image_index);
        assertEquals("2/2", index.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.vp_image_browser)).setCurrentItem(0);
        // settle() lets the page change reach the index label before it is read again.
        host.settle();
        // Moving to item 0 shows a, the first of the two images, as 1/2.
        assertEquals("1/2", index.getText().toString());
        host.tap("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReaderModeSavesTheImageModeAndBroadcastsIt() {
        host.launch(ReaderModerActivity.class);
        host.tap("无图");
        assertEquals("2", SaveUtils.getIswifi(app));
        // opened again, the screen keeps the mode chosen
        host.launch(ReaderModerActivity.class);
        assertEquals("2", SaveUtils.getIswifi(app));
        // Broadcasts are recorded in the order they were sent, so the last one is the newest;
        // earlier entries may come from other screens.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("change_iswifi", sent.getAction());
        assertEquals("iswifi", sent.getStringExtra("guangbo"));
        // Tapping this view switches the mode back, and the saved value returns to "1".
        host.tap("id_iv_d1");
        assertEquals("1", SaveUtils.getIswifi(app));
    }
}
