/*
 * Static hub shared across the app. It keeps the application Context, a list of open activities,
 * and lazily built singletons for image loading, user preferences and JSON parsing. One exitTime
 * stamp drives both the click throttle and the press-back-twice exit. The exit path finishes every
 * registered activity and drops the cached loaders, so later getters rebuild them. It also
 * measures screen and status bar sizes and parses the district JSON asset into AreaEntity lists.
 */
package com.albenia.newspaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albenia.newspaper.common.FloatActionView;
import com.albenia.newspaper.database.SharedPref.NewsSharedPrefrence;
import com.albenia.newspaper.entity.news.AreaEntity;
import com.albenia.newspaper.helper.SharedPreferencesHelper;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.share.ShareManager;
import com.albenia.share.sina.SinaShareFactory;
import com.jaltebex.android.netlib.common.NetResourceFactory;
import com.jaltebex.android.netlib.parse.AbstractJsonHandler;
import com.jaltebex.android.netlib.parse.GsonHandler;
import com.jaltebex.android.utility.image.load.AsyncImagerManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP Helper
 *
 */
public class NewsAppHelper {

    /**
     * The Context is assigned from outside, in NewsApplication.onCreate; the lazy getters,
     * readJson and the toasts all need it to be set before they run.
     */
    public static Context context;
    /**
     * This registry becomes null after finishActivitys; addActivity rebuilds it, and
     * removeActivity ignores calls while it is null.
     */
    public static List<Activity> activitys = new ArrayList<Activity>();
    private static AsyncImagerManager imagerLoadManager;
    private static SharedPreferencesHelper sharedPreferencesUser;
    private static AbstractJsonHandler gsonHandler;
    /**
     * ConfirmClick and ConfirmExit both read and write this stamp, so a throttled click also
     * resets the window used for the exit prompt, and the other way round.
     */
    private static long exitTime = 0;
    public static boolean isFinish = false;//finish all activity

    public static Context getContext() {
        return context;
    }

    public static AsyncImagerManager getAsyncImageManager() {
        // The lazy creation has no lock; the first caller builds the manager from the stored
        // Context.
        if (imagerLoadManager == null) {
            imagerLoadManager = new AsyncImagerManager(getContext());
        }
        return imagerLoadManager;
    }

    public static SharedPreferencesHelper getSharePrefernceWithUser() {
        if (sharedPreferencesUser == null) {
            // The helper is bound to the NewsSharedPrefrence.USER_INFO preference file, and
            // finishActivitys never resets it.
            sharedPreferencesUser = new SharedPreferencesHelper(getContext(), NewsSharedPrefrence.USER_INFO);
        }
        return sharedPreferencesUser;
    }

    public static AbstractJsonHandler getParseGonsHandler() {
        if (gsonHandler == null) {
            gsonHandler = NetResourceFactory.getJsonHandler();
        }
        return gsonHandler;
    }

    public static int getWidthForScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    // 获取新浪微博分享
    public static SinaShareFactory getSinaShareFactory(Activity act) {
        return ShareManager.getSinaShareFactory(act);
    }

    /**
     * activity manage
     */
    public static void addActivity(Activity act) {
        if (activitys == null)
            activitys = new ArrayList<Activity>();
        activitys.add(act);

    }

    public static void removeActivity(Activity act) {
        if (activitys != null)
            activitys.remove(act);
    }

    /**
     * This runs only while the list exists. It finishes each activity, clears the list and sets it
     * to null, and drops the image and JSON handlers so the next getter creates new ones; the
     * Context and the preference helper are kept. A second call does nothing until addActivity
     * rebuilds the list.
     */
    public static void finishActivitys() {
        if (activitys != null) {
            for (Activity act : activitys) {
                act.finish();
            }
            activitys.clear();
            activitys = null;
            imagerLoadManager = null;
            gsonHandler = null;
            System.gc();
        }
    }

    /**
     * click
     */
    public static void ConfirmClick() {
        // Once more than 2000 ms have passed since the stamp, the stamp is set to now and nothing
        // is shown; otherwise the toast appears and the stamp is left unchanged. For example,
        // clicks at 0, 1500 and 2500 ms give pass, toast, pass, because 2500 - 0 > 2000.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
        } else {
            ToastUtil.show(context, "操作过于频繁！");
        }
    }

    /**
     * exit app
     */
    public static void ConfirmExit() {
        // The first press shows the hint and stamps the time. A second press within 2000 ms shuts
        // down the floating view and finishes all activities. For example, presses at 0 and 1200
        // ms exit the app, while presses at 0 and 2100 ms show the hint twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show(context, "再按一次返回键，可退出周到上海");
            exitTime = System.currentTimeMillis();
        } else {
            FloatActionView.get().shutDestory();
            finishActivitys();
        }

    }

    public static boolean isSelf(String userId) {
        // The stored login id is the receiver of equals, so a null userId simply returns false.
        if (NewsManager.get().getLoginUserId().equals(userId)) {
            return true;
        }
        return false;
    }

    public static String getCurrentNewsTextSize(int textsize) {
        String txt = "中号字";
        // Any size that is not one of the four NewsConfig constants keeps the medium label; for
        // example 20 gives the medium label and 22 gives the large one.
        switch (textsize) {
            case NewsConfig.NEWS_DETAIL_TEXTSIZE_MIN:
                txt = "小号字";
                break;
            case NewsConfig.NEWS_DETAIL_TEXTSIZE_MID:
                txt = "中号字";
                break;
            case NewsConfig.NEWS_DETAIL_TEXTSIZE_MAX:
                txt = "大号字";
                break;
            case NewsConfig.NEWS_DETAIL_TEXTSIZE_MAXEST:
                txt = "特大号字";
                break;
        }
        return txt;
    }

    public static int getStatusHeight(Context activity) {
        int statusBarHeight = -1;
        try {
            // Reflection reads the status_bar_height resource id from the platform's internal
            // dimension class and turns it into pixels; any failure on that path leaves the result
            // at -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(
                    height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    // 获取ActionBar高度
    public static int getActionBarHeight(Activity activity) {
        // The content view's top edge, minus the status bar height, gives the action bar height;
        // getTop is 0 until layout has run, so call this after layout.
        return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop()
                - getStatusHeight(activity);
    }

    /**
     * 判断是否处理状态栏
     *
     * @return
     */
    public static boolean isInitStatusColor() {
        // KITKAT is API level 19, the first level checked here for tinting the status bar.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    /**
     * The asset text is read, the array under the Chinese district-table key is taken, and Gson
     * parses it into AreaEntity objects. The result is null when the asset can't be read, is
     * empty, or fails JSON parsing.
     */
    public static List<AreaEntity> parserJson() {
        List<AreaEntity> list = null;
        // We will create a JSONObject from our JSONFile.
        String json = readJson();
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("上海市行政区划名称表");
                AbstractJsonHandler gsonHandler = new GsonHandler();
                list = getList(array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;

    }

    public static List<AreaEntity> parserJson(String json) {
        List<AreaEntity> list = null;
        // We will create a JSONObject from our JSONFile.
        if (!json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("上海市行政区划名称表");
                AbstractJsonHandler gsonHandler = new GsonHandler();
                list = getList(array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Gson errors are swallowed, so a malformed array yields the empty list created above instead
     * of an exception.
     */
    private static List<AreaEntity> getList(String jsonString) {
        List<AreaEntity> retList = new ArrayList<AreaEntity>();
        try {
            Gson gson = new Gson();
            retList = gson.fromJson(jsonString,
                    new TypeToken<List<AreaEntity>>() {
                    }.getType());
        } catch (Exception e) {
        }
        return retList;
    }

    /**
     * Returns the whole asset file as one String, or null on any exception; the finally block
     * closes the stream on both paths.
     */
    private static String readJson() {
        // We will receive all our JSON code in an unique String.
        InputStream is = null;
        try {
            is = context.getResources().getAssets()
                    .open("district&township.json");
            // The buffer is sized from available(), and each chunk read is appended as a String
            // decoded with the platform default charset.
            int size = is.available();

            StringBuffer out = new StringBuffer();
            byte[] b = new byte[size];
            for (int n; (n = is.read(b)) != -1; ) {
                out.append(new String(b, 0, n));
            }
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is checked. When its package differs from this app's, the
        // floating view is destroyed and false is returned; an empty task list counts as
        // foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                FloatActionView.get().onDestroy();
                return false;
            }
        }
        return true;
    }
}
