/* Stand-in for the Umeng share SDK's DingTalk callback screen (com.umeng.socialize.media), which
 * no registry serves: the screen DingTalk returns a share's result to. No DingTalk client is
 * reachable from this build, so no result ever arrives with data: the screen notes the intent it
 * was opened with and closes, as the real one does once it has handed the result on. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class DingCallBack extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("DingCallBack", "DingTalk callback: " + getIntent() + ", no share is pending");
        finish();
    }
}
