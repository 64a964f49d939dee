/*
 * Keeps the app's small settings and user values in Android SharedPreferences through static
 * save/get pairs; nothing is held in the class itself. Each pair uses one preference file name and
 * one key. The "Login" file is shared: it holds the user id, the token under key "LoginId" and an
 * int "login". The "User" file holds three profile fields written together. Every save calls
 * commit, which writes before returning, and every getter returns a fixed default when the key is
 * absent. countShareToday chains getDate and getCountfen with SaveDate and SaveCount to keep a
 * per-day counter.
 */
package com.albenia.newspaper.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/**
 * 数据保存
 */
public class SaveUtils {


    /**
     * 保存用户cid和id
     */
    public static void SaveLoginCid(Context context, String UserId,String token) {
        // The "Login" file is also read and written by getUserId, getToken, both Clear methods,
        // SaveLogin and getLogin, so a key name changed here must change there too.
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UserId", UserId);
        // The token parameter is stored under the key "LoginId", and getToken reads that same key
        // back.
        editor.putString("LoginId", token);
        // commit writes to storage before it returns and gives back a boolean, which is not
        // checked here; the later save methods follow the same pattern.
        editor.commit();
    }

    /**
     * 保存用户信息
     */
    public static void SaveUser(Context context, String UserNeekName, String HeadImageUrl, String Display) {
        // The three profile values go into the "User" file in one commit, so they are written
        // together; getUser, getJianjie and getUserHeadurl each read one of them back.
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UserNeekName", UserNeekName);
        editor.putString("HeadImageUrl", HeadImageUrl);
        // This "Display" key lives in the "User" file and is separate from the "dis" key in the
        // "Display" file used by SaveUserDisplay, so writing one leaves the other unchanged.
        editor.putString("Display", Display);
        editor.commit();
    }
    /**
     * 保存用户点击内容id
     */
    public static void SaveContentId(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("ContentId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ContentId", value);
        editor.commit();
    }

    /**
     * 获取用户点击内容id
     */
    public static String getContentId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ContentId", Context.MODE_PRIVATE);
        // An empty string comes back when no content id has been saved yet, so callers cannot tell
        // "never saved" from a saved empty id.
        String result = sp.getString("ContentId", "");
        return result;
    }
    /**
     * 获取用户信息
     */
    public static String getUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        // Only the nickname is returned; the head image url and Display need their own getters.
        String result = sp.getString("UserNeekName", "");
        return result;
    }

    /**
     * 获取用户简介
     */
    public static String getJianjie(Context context) {
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        // The value comes from the "User" file written by SaveUser, not from the "Display" file
        // that getUserDisplay reads.
        String result = sp.getString("Display", "");
        return result;
    }


    /**
     * 获取用户头像url
     */
    public static String getUserHeadurl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        String result = sp.getString("HeadImageUrl", "");
        return result;
    }


    /**
     * 清除账户信息
     */
    public static void ClearLoginStates(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // UserId is overwritten with "" rather than removed, so getUserId afterwards returns the
        // same "" as before any login; LoginId and the int "login" in the same file stay as they
        // were.
        editor.putString("UserId", "");
        editor.commit();
    }
    /**
     * 清除账户Id信息
     */
    public static void ClearLoginIdStates(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only the token is blanked; UserId and the int "login" keep their values, so the two
        // Clear methods are called separately when both must go.
        editor.putString("LoginId", "");
        editor.commit();
    }
    /**
     * 获取uid
     */
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Returns "" when no id is stored or after ClearLoginStates.
        String result = sp.getString("UserId", "");
        return result;
    }

    /**
     * 获取token
     */
    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Reads the "LoginId" key that SaveLoginCid filled with its token argument; "" after
        // ClearLoginIdStates.
        String result = sp.getString("LoginId", "");
        return result;
    }

    /**
     * 日夜间模式切换
     */
    public static void SaveIsDay(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("dayup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The mode is kept as a string, so readers compare against string values such as "1", not
        // booleans or ints.
        editor.putString("turn", value);
        editor.commit();
    }


    /**
     * 获取日夜间模式
     */
    public static String getIsDay(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dayup", Context.MODE_PRIVATE);
        // "1" is returned until SaveIsDay has been called once, so a fresh install reads as
        // whatever state "1" means to callers.
        String result = sp.getString("turn", "1");
        return result;
    }

    /**
     * 非wifi是否允许加载图片
     */
    public static void SaveIsMeng(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("meng", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a string flag; getIsMeng falls back to "1" when nothing is saved.
        editor.putString("ismeng", value);
        editor.commit();
    }


    /**
     * 是否允许
     */
    public static String getIsMeng(Context context) {
        SharedPreferences sp = context.getSharedPreferences("meng", Context.MODE_PRIVATE);
        String result = sp.getString("ismeng", "1");//1表示允许
        return result;
    }

    /**
     * 保存用户名
     */
    public static void SaveUserName(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("userName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("name", value);
        editor.commit();
    }

    /**
     * 获取用户名
     */
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("userName", Context.MODE_PRIVATE);
        // "" when no name has been saved.
        String result = sp.getString("name", "");
        return result;
    }

    /**
     * 保存用户简介
     */
    public static void SaveUserDisplay(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("Display", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("dis", value);
        editor.commit();
    }

    /**
     * 获取用户简介
     */
    public static String getUserDisplay(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Display", Context.MODE_PRIVATE);
        // Reads the "dis" key from the "Display" file, which is separate from the "Display" key
        // that getJianjie reads from the "User" file.
        String result = sp.getString("dis", "");
        return result;
    }

    /**
     * 保存用户手机
     */
    public static void SaveUserPhone(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("Phone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone", value);
        editor.commit();
    }

    /**
     * 获取用户手机
     */
    public static String getUserPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Phone", Context.MODE_PRIVATE);
        // "" when no phone number has been saved.
        String result = sp.getString("phone", "");
        return result;
    }

    /**
     * 保存用户性别
     */
    public static void SaveUserSex(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("Sex", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sex", value);
        editor.commit();
    }

    /**
     * 获取用户性别
     */
    public static String getUserSxe(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Sex", Context.MODE_PRIVATE);
        // Reads the "sex" key that SaveUserSex writes; "" when nothing has been saved.
        String result = sp.getString("sex", "");
        return result;
    }


    /**
     * 保存用户地址
     */
    public static void SaveUserAd(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("Ad", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ad", value);
        editor.commit();
    }

    /**
     * 获取用户地址
     */
    public static String getUserAd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Ad", Context.MODE_PRIVATE);
        // "" when no address has been saved.
        String result = sp.getString("ad", "");
        return result;
    }


    /**
     * 保存用户生日
     */
    public static void SaveUserBirthday(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("Birthday", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("birthday", value);
        editor.commit();
    }

    /**
     * 获取用户生日
     */
    public static String getUserBirthday(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Birthday", Context.MODE_PRIVATE);
        // The birthday is kept as a plain string, so its format is whatever the caller saved.
        String result = sp.getString("birthday", "");
        return result;
    }

    /**
     * 保存搜索历史记录
     */
    @SuppressLint("NewApi")
    public static void SaveSearch(Context context, Set<String> value) {
        SharedPreferences sp = context.getSharedPreferences("search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The whole set replaces any earlier set under "set"; adding one entry means reading the
        // set, changing it and saving it again.
        editor.putStringSet("set", value);
        editor.commit();
    }

    /**
     * 获取搜索历史记录
     */
    @SuppressLint("NewApi")
    public static Set<String> getset(Context context) {
        SharedPreferences sp = context.getSharedPreferences("search", Context.MODE_PRIVATE);
        // The default is null, not an empty set, so a caller that has never saved a search gets
        // null and must check for it before iterating.
        Set<String> result = sp.getStringSet("set", null);
        return result;
    }

    /**
     * 清空搜索历史记录
     */
    public static void getClearset(Context context) {
        SharedPreferences sp = context.getSharedPreferences("search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in the "search" file, not only "set"; in this class that file
        // holds only "set", so afterwards getset returns null again.
        editor.clear();
        editor.commit();
    }

    /**
     * 保存fragment tab唯一标识
     */
    public static void SaveMark(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("Mark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as an int; geteMark returns 0 until a value is saved.
        editor.putInt("mark", value);
        editor.commit();
    }

    /**
     * 获取fragment tab唯一标识
     */
    public static int geteMark(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Mark", Context.MODE_PRIVATE);
        // 0 is the default when no tab mark has been saved.
        int result = sp.getInt("mark", 0);
        return result;
    }

    /**
     * 保存fragmentlogin tab唯一标识
     */
    public static void SaveLogin(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // This int shares the "Login" file with UserId and LoginId, but neither Clear method
        // resets it.
        editor.putInt("login", value);
        editor.commit();
    }

    /**
     * 获取登录唯一标识
     */
    public static int getLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // 0 is returned when no login value has been saved.
        int result = sp.getInt("login", 0);
        return result;
    }

    /**
     * 保存关注
     */
    public static void SaveFlag(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("Flag", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as an int in its own "Flag" file; geteFlag returns 0 when nothing has been saved.
        editor.putInt("flag", value);
        editor.commit();
    }

    /**
     * 获取关注唯一标识
     */
    public static int geteFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Flag", Context.MODE_PRIVATE);
        int result = sp.getInt("flag", 0);
        return result;
    }

    /**
     * 保存日期
     */
    public static void SaveDate(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("Date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // countShareToday writes here a date formatted as year, month and day, and compares it
        // with the formatted current date on its next call.
        editor.putString("date", value);
        editor.commit();
    }

    /**
     * 获取日期
     */
    public static String getDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Date", Context.MODE_PRIVATE);
        // "" when nothing has been saved, which never equals a formatted date, so countShareToday
        // starts a new count.
        String result = sp.getString("date", "");
        return result;
    }

    /**
     * 保存倒计时
     */
    public static void SaveCount(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("Count", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // countShareToday keeps its running count of today's shares here.
        editor.putInt("count", value);
        editor.commit();
    }

    /**
     * 获取倒计时
     */
    public static int getCountfen(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Count", Context.MODE_PRIVATE);
        // 0 when nothing has been saved.
        int result = sp.getInt("count", 0);
        return result;
    }

    /**
     * Counts one completed share and returns the day's count: it goes on from the saved count
     * while the saved date is today, and starts again at 1 on a new day.
     */
    public static int countShareToday(Context context) {
        // The date uses the device's default time zone and locale, so the day changes at local
        // midnight.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        // Worked example: saved date equals today and saved count is 3, so this yields 4; saved
        // date is yesterday, or nothing was saved ("" never matches), so it yields 1 whatever the
        // old count was.
        int count = today.equals(getDate(context)) ? getCountfen(context) + 1 : 1;
        // Date and count sit in separate files with separate commits; both are written on every
        // call so the next call compares against today and adds to this count.
        SaveDate(context, today);
        SaveCount(context, count);
        return count;
    }

    /**
     * 保存字体大小
     */
    public static void SaveTextSize(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("textsize", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("text", value);
        editor.commit();
    }

    /**
     * 获取字体大小
     */
    public static String getIsTextSize(Context context) {
        SharedPreferences sp = context.getSharedPreferences("textsize", Context.MODE_PRIVATE);
        // "2" is returned until a text size has been saved.
        String result = sp.getString("text", "2");
        return result;
    }

    /**
     * 保存字体格式
     */
    public static void SaveTextChange(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("textchange", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("textge", value);
        editor.commit();
    }

    /**
     * 获取字体格式
     */
    public static String getIsTextChange(Context context) {
        SharedPreferences sp = context.getSharedPreferences("textchange", Context.MODE_PRIVATE);
        // "2" is returned until a text style has been saved.
        String result = sp.getString("textge", "2");
        return result;
    }

    /**
     * 保存推送是否允许提示tab
     */
    public static void SaveIsTab(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("istab", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a string flag; getIsTab falls back to "1" when nothing has been saved.
        editor.putString("tab", value);
        editor.commit();
    }

    /**
     * 获取是否允许提示
     */
    public static String getIsTab(Context context) {
        SharedPreferences sp = context.getSharedPreferences("istab", Context.MODE_PRIVATE);
        String result = sp.getString("tab", "1");//1表示允许
        return result;
    }

    /**标是否第一次进入
     */
    public static void SaveIsfirst(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a string; getIsfirst returns "1" until a value is saved, so a new install
        // reads as a first entry.
        editor.putString("first", value);
        editor.commit();
    }

    /**
     * 获取是否第一次进入
     */
    public static String getIsfirst(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
        String result = sp.getString("first", "1");//1表示允许
        return result;
    }

    /**标是否第一次进入弹出框
     */
    public static void SaveIstant(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("istan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The file is "istan" and the key "tan"; getIstan reads them with a default of "1".
        editor.putString("tan", value);
        editor.commit();
    }

    /**
     * 获取是否第一次进入弹出框
     */
    public static String getIstan(Context context) {
        SharedPreferences sp = context.getSharedPreferences("istan", Context.MODE_PRIVATE);
        String result = sp.getString("tan", "1");//1表示允许
        return result;
    }


    /**
     * 保存上一次账号
     */
    public static void Saveshenbian(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("isbian", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored under key "shenbian" in the "isbian" file.
        editor.putString("shenbian", value);
        editor.commit();
    }

    /**
     * 获取上一次账号
     */
    public static String getshenbian(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isbian", Context.MODE_PRIVATE);
        // The default here is "1", not "", so an empty result means an empty string was saved.
        String result = sp.getString("shenbian", "1");
        return result;
    }

    /**
     *判断首页是否显示
     *
     */
    public static void Saveshouye(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("shouye", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a string flag; getshouye returns "1" when nothing has been saved.
        editor.putString("shou", value);
        editor.commit();
    }

    /**
     * 获取首页显示
     */
    public static String getshouye(Context context) {
        SharedPreferences sp = context.getSharedPreferences("shouye", Context.MODE_PRIVATE);
        String result = sp.getString("shou", "1");//1表示允许
        return result;
    }




    /**wifi是否允许加载图片
     */
    public static void SaveIsWifi(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // File and key are both named "wifi"; getIswifi returns "1" when nothing has been saved.
        editor.putString("wifi", value);
        editor.commit();
    }

    /**
     * 获取wifi是否允许加载图片
     */
    public static String getIswifi(Context context) {
        SharedPreferences sp = context.getSharedPreferences("wifi", Context.MODE_PRIVATE);
        String result = sp.getString("wifi", "1");//1表示允许
        return result;
    }

    /**
     *  保存是否开屏广告
     */
    public static void SaveIsImage(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("NesBao", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key "add" is also used by SaveIsPopImage, but in the "popAd" file, so the two values
        // are kept apart.
        editor.putString("add", value);
        editor.commit();
    }

    /**
     * 获取是否允许显示加载图片
     */
    public static String getIsImage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NesBao", Context.MODE_WORLD_READABLE);
        // Reads the "add" key of the "NesBao" file that SaveIsImage writes; "" when nothing has
        // been saved.
        String result = sp.getString("add", "");
        return result;
    }

    /**
     *  保存是否弹出框广告
     */
    public static void SaveIsPopImage(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("popAd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("add", value);
        editor.commit();
    }

    /**
     * 获取是否允许显示弹出框加载图片
     */
    public static String getIsPopImage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("popAd", Context.MODE_WORLD_READABLE);
        // Reads the "add" key of the "popAd" file written by SaveIsPopImage; "" when nothing has
        // been saved.
        String result = sp.getString("add", "");
        return result;
    }

    /**
     *  保存广告背景图图片
     */
    public static void SaveBgImage(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("BgImage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a plain string under "bg" in the "BgImage" file.
        editor.putString("bg", value);
        editor.commit();
    }

    /**
     * 获取广告背景图片
     */
    public static String getBgImage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("BgImage", Context.MODE_WORLD_READABLE);
        // "" when no background image value has been saved.
        String result = sp.getString("bg", "");
        return result;
    }

    /**
     * 保存广告停留时间
     */
    public static void  SaveImageTime(Context context, Long value) {
        SharedPreferences sp = context.getSharedPreferences("imageTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The Long argument is unboxed for putLong, so passing null throws a NullPointerException
        // before anything is written.
        editor.putLong("imageTime", value);
        editor.commit();
    }

    /**
     * 获取广告停留时间
     */
    public static long getImageTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("imageTime", Context.MODE_PRIVATE);
        // 2 (seconds) is used only while no time has been saved. A stored value always wins, including 0.
        long result = sp.getLong("imageTime", 2);
        return result;
    }

    /**
     * 保存限时赛倒计时Time
     */
    public static void SaveLimitTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences("limittime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a long under "time" in the "limittime" file.
        editor.putLong("time", time);
        editor.commit();
    }

    /**
     * 获取限时赛倒计时Time
     */
    public static long getLimitTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("limittime", Context.MODE_WORLD_READABLE);
        // 0 when no time has been saved, so a caller cannot tell "never saved" from a saved 0.
        long result = sp.getLong("time", 0);
        return result;
    }

    /**
     * 保存广告允许
     */
    public static void Saveguanggao(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("guang", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a string flag; getguanggao returns "1" when nothing has been saved.
        editor.putString("gao", value);
        editor.commit();
    }

    /**
     * 获取广告允许
     */
    public static String getguanggao(Context context) {
        SharedPreferences sp = context.getSharedPreferences("guang", Context.MODE_PRIVATE);
        String result = sp.getString("gao", "1");//1表示允许
        return result;
    }
    /**
     * 保存活动详情页活动名字
     */
    public static void SaveEventName(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("eventName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only the latest event name is kept; each save overwrites the previous one.
        editor.putString("e_name", value);
        editor.commit();
    }

    /**
     * 获取活动详情页活动名字
     */
    public static String getEventName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("eventName", Context.MODE_PRIVATE);
        // "" when no event name has been saved.
        String result = sp.getString("e_name", "");
        return result;
    }
    /**
     * 保存活动详情页活动是否收藏
     */
    public static void SaveIsFavorited(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("IsFavorited", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The favourite state is kept as a string under "fav", so callers compare string values.
        editor.putString("fav", value);
        editor.commit();
    }

    /**
     * 获取活动详情页活动是否收藏
     */
    public static String getIsFavorited(Context context) {
        SharedPreferences sp = context.getSharedPreferences("IsFavorited", Context.MODE_PRIVATE);
        // "" when nothing has been saved, which is distinct from any saved favourite value.
        String result = sp.getString("fav", "");
        return result;
    }

    /**
     * 保存活动详情页活动图片
     */
    public static void SaveEventImg(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("EventImg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only one image value is kept; each save replaces the last.
        editor.putString("img", value);
        editor.commit();
    }

    /**
     * 获取活动详情页活动图片
     */
    public static String getEventImg(Context context) {
        SharedPreferences sp = context.getSharedPreferences("EventImg", Context.MODE_PRIVATE);
        // "" when no event image has been saved.
        String result = sp.getString("img", "");
        return result;
    }
}
