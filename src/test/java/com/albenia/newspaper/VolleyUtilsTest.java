/*
 * Sends two GET requests through VolleyUtils.SendHttp_Get, one for an existing api.php action and
 * one for an unknown action, each tagged with its own what code and both answering to one
 * main-looper Handler. After Host settles them, the test checks that exactly two messages arrived
 * and that each one carries the fields its outcome calls for.
 */
package com.albenia.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.start.Host;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Handler contract every screen reads: what, arg1 (1 = success), arg2 (status), obj (body). */
@RunWith(RobolectricTestRunner.class)
public class VolleyUtilsTest {
    static {
        Host.server();
    }

    @Test
    public void repliesReachTheHandlerWithStatusAndBody() {
        final List<Message> replies = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy because the Looper recycles the original once
                // handleMessage returns, which would clear its fields before the assertions read
                // them.
                replies.add(Message.obtain(msg));
            }
        };
        // The what codes 20 and 21 let the loop below tell the replies apart without relying on
        // their arrival order.
        VolleyUtils.SendHttp_Get(Request.Method.GET, HttpUrls.ID + "api.php?a=Version",
                MyApplication.getInstance().getRequestQueue(), handler, 20);
        VolleyUtils.SendHttp_Get(Request.Method.GET, HttpUrls.ID + "api.php?a=NoSuchAction",
                MyApplication.getInstance().getRequestQueue(), handler, 21);
        new Host().settle();

        assertEquals(2, replies.size());
        for (Message reply : replies) {
            if (reply.what == 20) {
                assertEquals(1, reply.arg1);
                assertTrue(((String) reply.obj).contains("Android_Version"));
            } else {
                assertEquals(21, reply.what);
                // The failed request only has to avoid reporting success in arg1, while arg2 must
                // carry the 404 status.
                assertTrue(reply.arg1 != 1);
                assertEquals(404, reply.arg2);
            }
        }
    }
}
