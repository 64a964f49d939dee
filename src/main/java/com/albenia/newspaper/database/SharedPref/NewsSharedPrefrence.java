/*
 * Keeps per-install and per-user settings in Android SharedPreferences. The logged-in UserEntity,
 * the chosen DivisionEntity and the LocationEntity are stored as whole objects through
 * NewsAppHelper.getSharePrefernceWithUser(). Text size and night mode live inside that stored
 * UserEntity, so every user save first reads it back and copies those two fields across. The
 * first-launch flag sits in its own file named "link_page_mode". The Wi-Fi and cached weather
 * values go in a file whose name getSharedName rebuilds from the login user id on each call, so
 * they switch files when the user changes.
 */
package com.albenia.newspaper.database.SharedPref;

import android.content.Context;
import android.content.SharedPreferences;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.entity.LocationEntity;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.news.DivisionEntity;

public class NewsSharedPrefrence {

    /**
     * Written by getSharedName on every call. It starts null and is first set while USER_INFO is
     * initialised at class loading, because static initialisers run in textual order.
     */
    public static String FILE_NAME = null;
    public static final String NIGHT_MODE = "night_mode";
    public static final String FIRST_LINK_PAGE_MODE = "link_page_mode";
    public static final String TEXT_SIZE = "textsize";

    public static final String USER_OBJ = "userObj";
    /**
     * Computed once at class load from whatever user id NewsManager reports at that moment. Unlike
     * getSharedName, it does not change when a different user logs in later.
     */
    public static final String USER_INFO = getSharedName();
    public static final String DIVISION = "divisionObj";
    public static final String LOCATION = "locationObj";

    /**
     * Replaces the stored user with an empty UserEntity that keeps only the previous text size and
     * night-mode flag, so logging out does not reset reading settings. The old values come from
     * NewsManager rather than from this class's own getLoginUser.
     */
    public static void clearLoginUser() {
        UserEntity userEntity = new UserEntity();
        UserEntity oldUser = NewsManager.get().getLoginUser();
        if (oldUser != null) { // nothing stored yet: a logged-out reset has no settings to keep
            userEntity.setTextSize(oldUser.getTextSize());
            userEntity.setIsNight(oldUser.isNight());
        }
        NewsAppHelper.getSharePrefernceWithUser().setObject(USER_OBJ, userEntity);
    }

    /**
     * Follows the current login user on every call. User id "42" gives "42newsShared", and
     * FILE_NAME is updated when the login user changes.
     */
    private static String getSharedName() {
        String name = NewsManager.get().getLoginUserId() + "newsShared";
        // The comparison only skips assigning an equal string; either way the returned value
        // equals name.
        if (FILE_NAME == null || !FILE_NAME.equals(name)) {
            FILE_NAME = name;
        }
        return FILE_NAME;
    }

    public static void saveNewsDetailTextSize(int size) {
        // Read-modify-write: the stored user is loaded so that only its size changes and its other
        // fields survive. With nothing stored, a blank entity carries just the size.
        UserEntity user = getLoginUser();
        if (user == null) {
            user = new UserEntity();
        }
        user.setTextSize(size);
        NewsAppHelper.getSharePrefernceWithUser().setObject(USER_OBJ, user);
    }
    /**
     * 是否是第一次介绍
     *
     * @param context
     * @return 返回真表示第一次进入
     */
    public static boolean isStart(Context context) {
        // Uses a separate preferences file whose name matches the key, so this flag is not
        // affected by user switches or by clearLoginUser.
        SharedPreferences sp = context.getSharedPreferences(FIRST_LINK_PAGE_MODE, Context.MODE_PRIVATE);
        // With the key absent the result is false, so nothing counts as a first entry until
        // saveStartStatus(context, true) has been written.
        boolean isfirst = sp.getBoolean(FIRST_LINK_PAGE_MODE, false);
        return isfirst;
    }

    /**
     * 保存首页介绍状态
     * @param context
     * @param isFirst 该值为真标识第一次进入
     */
    public static void saveStartStatus(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences(FIRST_LINK_PAGE_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(FIRST_LINK_PAGE_MODE, isFirst);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();

    }
    public static int getNewsDetailTextSize() {
        UserEntity user = getLoginUser();
        if (user != null) {
            return user.getTextSize();
        }
        // 0 means no user object is stored; callers get the same value as for a stored size of 0.
        return 0;
    }

    public static void saveNewsDetailViewMode(boolean isNight) {
        // Same read-modify-write as saveNewsDetailTextSize, changing only the night flag.
        UserEntity user = getLoginUser();
        if (user == null) {
            user = new UserEntity();
        }
        user.setIsNight(isNight);
        NewsAppHelper.getSharePrefernceWithUser().setObject(USER_OBJ, user);
    }

    public static boolean getNewsDetailViewMode() {
        UserEntity user = getLoginUser();
        if (user != null) {
            return user.isNight();
        }
        // No stored user means day mode.
        return false;
    }

    public static void saveLoginUser(UserEntity user) {
        // Carries text size and night mode from the previously stored user onto the incoming one,
        // overwriting those two fields on the passed object itself. A null user with a stored
        // predecessor becomes a blank entity holding only those settings. With no predecessor, the
        // argument is stored unchanged, null included.
        UserEntity oldEntity = getLoginUser();
        if (oldEntity != null) {
            if (user == null) {
                user = new UserEntity();
            }
            user.setTextSize(oldEntity.getTextSize());
            user.setIsNight(oldEntity.isNight());
        }
        NewsAppHelper.getSharePrefernceWithUser().setObject(USER_OBJ, user);
    }

    public static UserEntity getLoginUser() {
        // Returns whatever the helper deserialises under USER_OBJ; every caller in this class
        // treats null as no user stored.
        return NewsAppHelper.getSharePrefernceWithUser().getObject(USER_OBJ, UserEntity.class);
    }

    public static void saveDivison(DivisionEntity divisionEntity) {
        NewsAppHelper.getSharePrefernceWithUser().setObject(DIVISION, divisionEntity);
    }

    public static DivisionEntity getDivison() {
        return NewsAppHelper.getSharePrefernceWithUser().getObject(DIVISION, DivisionEntity.class);
    }

    public static void saveLocation(LocationEntity location) {
        NewsAppHelper.getSharePrefernceWithUser().setObject(LOCATION, location);
    }

    public static LocationEntity getLocation() {
        LocationEntity locationEntity = NewsAppHelper.getSharePrefernceWithUser().getObject(LOCATION, LocationEntity
                .class);
        if (locationEntity == null) {
            // Falls back to 0.0, 0.0 so callers never receive null, though that result looks the
            // same as a stored location at those coordinates.
            locationEntity = new LocationEntity(0.0, 0.0);
        }
        return locationEntity;
    }

    public static String getLoginUserId() {

        // Reads the same USER_OBJ entry as getLoginUser. A missing user and a user without an oid
        // both give an empty string, never null.
        UserEntity user = NewsAppHelper.getSharePrefernceWithUser().getObject(USER_OBJ, UserEntity.class);
        if (user == null) {
            return "";
        }
        if (user.getOid() == null) {
            return "";
        }
        return user.getOid();
    }

    /**
     * Keys for the per-user preferences file named by getSharedName. A non-static inner class may
     * hold these static fields only because each one is a compile-time constant.
     */
    class ItemKey {

        public static final String USER_NAME = "user_name";

        public static final String USER_ID = "user_id";
        public static final String ONLY_WIFI_LOADING = "only_wifi_loading";
        public static final String LOGIN_TIME = "login_time";
        /**
         * 上次天气时间
         */
        public static final String LAST_WEATHER_TIME = "last_weather_time";
        /**
         * 上次白天温度
         */
        public static final String LAST_DAYTIME_TEMPERATURE = "last_daytime_temperature";
        /**
         * 上次晚上温度
         */
        public static final String LAST_NIGHT_TEMPERATURE = "last_night_temperature";
        /**
         * 上次白天天气
         */
        public static final String LAST_DAYTIME_WEATHER = "last_daytime_weather";
        /**
         * 上次晚上天气
         */
        public static final String LAST_NIGHT_WEATHER = "last_night_weather";
        /**
         * 上次穿衣指数
         */
        public static final String LAST_CYZS = "last_cyzs";
        /**
         * 上次CLZS指数
         */
        public static final String LAST_CLZS = "last_clzs";

    }


    public static boolean isOnlyWifiLoading() {
        // Resolves the file name on each call, so the value follows the current login user; an
        // unset key gives false.
        return NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).getBoolean
                (ItemKey.ONLY_WIFI_LOADING, false);
    }

    public static void setOnlyWifiLoading(boolean isOnlyWifiLoad) {
        // commit writes synchronously on the calling thread.
        NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).edit()
                .putBoolean(ItemKey.ONLY_WIFI_LOADING, isOnlyWifiLoad).commit();
    }

    //*************************************天气***********************************

    /**
     * 获取上次天气时间
     */
    public static String getWeatherTime() {
        // Each weather getter returns an empty string when the key was never written to the
        // current user's file.
        return NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).getString
                (ItemKey.LAST_WEATHER_TIME, "");
    }

    /**
     * 设置上次天气时间
     */
    public static void setWeatherTime(String weatherTime) {
        // Each weather setter commits into the file of the user logged in at call time, so values
        // written under one user are not seen after switching to another.
        NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).edit()
                .putString(ItemKey.LAST_WEATHER_TIME, weatherTime).commit();
    }

    /**
     * 上次白天温度
     */
    public static String getDayTimeTemperature() {
        return NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).getString
                (ItemKey.LAST_DAYTIME_TEMPERATURE, "");
    }

    /**
     * 上次白天温度
     */
    public static void setDayTimeTemperature(String weatherTime) {
        NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).edit()
                .putString(ItemKey.LAST_DAYTIME_TEMPERATURE, weatherTime).commit();
    }

    /**
     * 上次晚上温度
     */
    public static String getNightTemperature() {
        return NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).getString
                (ItemKey.LAST_NIGHT_TEMPERATURE, "");
    }

    /**
     * 上次晚上温度
     */
    public static void setNightTemperature(String weatherTime) {
        NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).edit()
                .putString(ItemKey.LAST_NIGHT_TEMPERATURE, weatherTime).commit();
    }

    /**
     * 上次白天天气
     */
    public static String getDayTimeWeather() {
        return NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).getString
                (ItemKey.LAST_DAYTIME_WEATHER, "");
    }

    /**
     * 上次白天天气
     */
    public static void setDayTimeWeather(String weatherTime) {
        NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).edit()
                .putString(ItemKey.LAST_DAYTIME_WEATHER, weatherTime).commit();
    }

    /**
     * 上次晚上天气
     */
    public static String getNightWeather() {
        return NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).getString
                (ItemKey.LAST_NIGHT_WEATHER, "");
    }

    /**
     * 上次晚上天气
     */
    public static void setNightWeather(String weatherTime) {
        NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).edit()
                .putString(ItemKey.LAST_NIGHT_WEATHER, weatherTime).commit();
    }

    /**
     * 上次CLZS指数
     */
    public static String getCLZS() {
        return NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).getString
                (ItemKey.LAST_CLZS, "");
    }

    /**
     * 上次CLZS指数
     */
    public static void setCLZS(String weatherTime) {
        NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).edit()
                .putString(ItemKey.LAST_CLZS, weatherTime).commit();
    }

    /**
     * 上次穿衣指数
     */
    public static String getCYZS() {
        // Stored as an opaque string like every weather value; no parsing or validation happens
        // here.
        return NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).getString
                (ItemKey.LAST_CYZS, "");
    }

    /**
     * 上次穿衣指数
     */
    public static void setCYZS(String weatherTime) {
        NewsAppHelper.getContext().getSharedPreferences(getSharedName(), Context.MODE_PRIVATE).edit()
                .putString(ItemKey.LAST_CYZS, weatherTime).commit();
    }

}
