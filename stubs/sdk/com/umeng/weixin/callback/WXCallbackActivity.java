/* Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.weixin.callback), which no
 * registry serves: the screen WeChat returns a share's or sign-in's result to. No WeChat client
 * is reachable from this build, so no result ever arrives with data: the screen notes the intent
 * it was opened with and closes, as the real one does once it has handed the result on. */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXCallbackActivity", "WeChat callback: " + getIntent() + ", no share is pending");
        finish();
    }
}
