/*
 * Static settings: detail text sizes, location broadcast actions, outside service links, the
 * discover community id, verification-code request types and weather query templates. A single
 * NewsConfig instance holds the chosen ConfigEnvironment, and getHttpUrl and getHttpApiUrl pass
 * paths to it. Both environments build URLs by plain concatenation of a root, an optional
 * "/xwcb/api" segment and the path. The root comes from the newsapp.server system property, with
 * each environment's own default.
 */
package com.albenia.newspaper;

/**
 * 商品用户配置统一
 */
public class NewsConfig {

    /**
     * These four sizes feed NewsManager's default (MID, 18) and NewsAppHelper's label switch; any
     * other value gets the medium label.
     */
    public static final int NEWS_DETAIL_TEXTSIZE_MIN = 14;//小号文字
    public static final int NEWS_DETAIL_TEXTSIZE_MID = 18;//中号文字
    public static final int NEWS_DETAIL_TEXTSIZE_MAX = 22;//大号文字
    public static final int NEWS_DETAIL_TEXTSIZE_MAXEST = 24;//特大号文字
    public static final String COMMUNITYLOCATION_BROADCAST_ACTION = "com.location.apis.community.location.broadcast";//InmoLocationService location return info
    public static final String GPSLOCATION_BROADCAST_ACTION = "com.location.apis.gps.location.broadcast";//InmoGpsService location return info
    public static final String URL_LIFESERVICE = "http://mb.24tidy.com/";//生活服务URL
    public static final String URL_TACKAWAY = "http://m.ele.me/home";//外卖URL
    public static final String URL_VEGETABLE = "http://m.fruitday.com/";//甜啦啦URL

    /**
     * 发现社区ID
     */
    public static final String REQUEST_COMMUNITY_CIRCLEID = "99";

    /**
     * 验证码获取类型定义
     */
    public static final int REQUEST_TYPE_VERIFYCODE_REGISTER = 0;
    public static final int REQUEST_TYPE_VERIFYCODE_MEMORY = 1;

    static NewsConfig newsConfig = new NewsConfig();

    /**
     * This public field picks the server. It defaults to ProEnvrionment, and assigning
     * DevEnvrionment changes only the root used when the property is unset.
     */
    public ConfigEnvironment configEnvironment = new ProEnvrionment();

    public static NewsConfig get() {
        return newsConfig;
    }

    /**
     * For example, getHttpUrl(ConfigEnvironment.URL_LOGIN) returns the root followed by
     * "/user/login".
     */
    public String getHttpUrl(String path) {
        return configEnvironment.getHttpUrl(path);
    }

    /**
     * For example, the same login path here gives the root followed by "/xwcb/api/user/login".
     */
    public String getHttpApiUrl(String path) {
        return configEnvironment.getHttpApiUrl(path);
    }

    // weather parameter
    public static class Weather {

        public static String WEATHER_APPID = "YOUR_WEATHER_APPID";
        public static String WEATHER_PRIVATE_KEY = "YOUR_WEATHER_PRIVATE_KEY";
        public static String PUBLIC_KEY = "http://open.weather.com.cn/data/?areaid=%s&type=%s&date=%s&appid=%s";
        /**
         * The URL is built once at class initialisation, so later changes to PUBLIC_KEY don't
         * reach it. Its five %s slots take, in order, areaid, type, date, appid and key.
         */
        public static String URL = Weather.PUBLIC_KEY + "&key=%s";
        public static String AREAID_SH = "101020100";// 城市areaid
        public static String TYPE = "forecast_f"; // 天气预报
        public static String TYPE_INDEX = "index_f"; // 生活指数

    }

    static final class ProEnvrionment implements ConfigEnvironment {

        @Override
        public String getRootUrl() {
            // The property is read on every call, so a value set at runtime applies to the next
            // URL; paths are appended with no separator and must start with "/".
            return System.getProperty("newsapp.server", "http://203.0.113.10");
        }

        @Override
        public String getRootApiUrl() {
            return getRootUrl() + "/xwcb/api";
        }

        @Override
        public String getHttpUrl(String path) {
            return getRootUrl() + path;
        }

        @Override
        public String getHttpApiUrl(String path) {
            return getRootApiUrl() + path;
        }
    }

    /**
     * 应用开发环境
     *
     */
    public static final class DevEnvrionment implements ConfigEnvironment {

        @Override
        public String getRootUrl() {
            // This works like the default environment, differing only in its fallback root.
            return System.getProperty("newsapp.server", "http://203.0.113.20:8080");
        }

        @Override
        public String getRootApiUrl() {
            return getRootUrl() + "/xwcb/api";
        }

        @Override
        public String getHttpUrl(String path) {
            return getRootUrl() + path;
        }

        @Override
        public String getHttpApiUrl(String path) {
            return getRootApiUrl() + path;
        }
    }
}
