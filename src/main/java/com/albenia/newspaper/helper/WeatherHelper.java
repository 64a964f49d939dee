/*
 * Builds signed request URLs for a weather service and reads fields out of its JSON replies. A URL
 * is made by filling a timestamp and a request type into a configured string, signing that string
 * with HMAC-SHA1 and the private key, and placing the URL-encoded signature into a second
 * configured format. The parsers pull values from fixed paths and turn weather codes into names
 * through an embedded code table. Fixed name lists group those names into rain, heavy rain, dust
 * and snow categories.
 */
package com.albenia.newspaper.helper;

import com.albenia.newspaper.NewsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherHelper {
    /**
     * Built once at class load from getRainList; the other category lists are rebuilt on each
     * call.
     */
    public static List<String> rainList = getRainList();
    /**
     * Maps each two-digit weather code to a name; the codes run from 00 to 31, plus 53 and 99.
     */
    static String json = "{\n" +
            "  \"00\" : \"晴\",\n" +
            "  \"01\" : \"多云\",\n" +
            "  \"02\" : \"阴\",\n" +
            "  \"03\" : \"阵雨\",\n" +
            "  \"04\" : \"雷阵雨\",\n" +
            "  \"05\" : \"雷阵雨伴有冰雹\",\n" +
            "  \"06\" : \"雨夹雪\",\n" +
            "  \"07\" : \"小雨\",\n" +
            "  \"08\" : \"中雨\",\n" +
            "  \"09\" : \"大雨\",\n" +
            "  \"10\" : \"暴雨\",\n" +
            "  \"11\" : \"大暴雨\",\n" +
            "  \"12\" : \"特大暴雨\",\n" +
            "  \"13\" : \"阵雪\",\n" +
            "  \"14\" : \"小雪\",\n" +
            "  \"15\" : \"中雪\",\n" +
            "  \"16\" : \"大雪\",\n" +
            "  \"17\" : \"暴雪\",\n" +
            "  \"18\" : \"雾\",\n" +
            "  \"19\" : \"冻雨\",\n" +
            "  \"20\" : \"沙尘暴\",\n" +
            "  \"21\" : \"小到中雨\",\n" +
            "  \"22\" : \"中到大雨\",\n" +
            "  \"23\" : \"大到暴雨\",\n" +
            "  \"24\" : \"暴雨到大暴雨\",\n" +
            "  \"25\" : \"大暴雨到特大暴雨\",\n" +
            "  \"26\" : \"小到中雪\",\n" +
            "  \"27\" : \"中到大雪\",\n" +
            "  \"28\" : \"大到暴雪\",\n" +
            "  \"29\" : \"浮尘\",\n" +
            "  \"30\" : \"扬沙\",\n" +
            "  \"31\" : \"强沙尘暴\",\n" +
            "  \"53\" : \"霾\",\n" +
            "  \"99\" : \"无\"\n" +
            "}";

    /**
     * 生成签名。
     */
    private static String computeSignature(String baseString, String keyString) throws GeneralSecurityException, UnsupportedEncodingException {
        // HMAC-SHA1 over baseString keyed by keyString, both turned into bytes with the platform
        // default charset, then Base64-encoded and trimmed.
        SecretKey secretKey = null;

        byte[] keyBytes = keyString.getBytes();
        secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");

        Mac mac = Mac.getInstance("HmacSHA1");

        mac.init(secretKey);

        byte[] text = baseString.getBytes();

        return new String(Base64.encodeBase64(mac.doFinal(text))).trim();
    }

    private static String getPublicKey(String timeStr, String type) {
        // The string to sign is the area id, type, time and full app id filled into the configured
        // format.
        return String.format(NewsConfig.Weather.PUBLIC_KEY, NewsConfig.Weather.AREAID_SH, type, timeStr, NewsConfig.Weather.WEATHER_APPID);
    }

    private static String getUrl(String timeStr, String key, String type) {
        // The URL carries only the first six characters of the app id plus the signature, while
        // the signed string used the full id.
        return String.format(NewsConfig.Weather.URL, NewsConfig.Weather.AREAID_SH, type, timeStr, NewsConfig.Weather.WEATHER_APPID.substring(0, 6), key);
    }

    private static String getUrl(String type) {
        String url = null;
        // Twelve digits from year to minute in local time; the same timeStr goes into both the
        // signed string and the URL.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        String timeStr = df.format(new Date(System.currentTimeMillis()));

        String publicKey = getPublicKey(timeStr, type);
        String key2 = null;
        try {
            key2 = computeSignature(publicKey, NewsConfig.Weather.WEATHER_PRIVATE_KEY);
            // Base64 output can contain '+', '/' and '=', which are percent-encoded before they go
            // into the query.
            key2 = URLEncoder.encode(key2);
            url = getUrl(timeStr, key2,type);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Null when signing fails.
        return url;
    }

    public static String getIndexUrl() {
        return getUrl(NewsConfig.Weather.TYPE_INDEX);
    }

    public static String getUrl() {
        return getUrl(NewsConfig.Weather.TYPE);
    }

    /**
     * Parses the table on every call; a code missing from it, such as "40", makes getString throw,
     * and "--" is returned.
     */
    public static String getWeatherValue(String key) {
        String value = "--";
        JSONObject json1;
        try {
            json1 = new JSONObject(json);

            value = json1.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();

        }


        return value;
    }

    /**
     * Reads fc and fd from the first element of f.f1. Fields read before a failure are kept, so if
     * fd is missing, temp1 holds fc and temp2 stays "".
     */
    public static String[] getTemperatures(String json) {
        String temp1 = "";
        String temp2 = "";

        try {
            JSONObject j = new JSONObject(json);
            JSONObject f = j.getJSONObject("f");
            JSONArray weatherArr = f.getJSONArray("f1");
            JSONObject weather1 = (JSONObject) weatherArr.get(0);
            temp1 = weather1.getString("fc");
            temp2 = weather1.getString("fd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String[]{temp1, temp2};
    }

    /**
     * Reads codes fa and fb from f.f1[0] and maps them to names through the table. If fb is
     * missing, weather1 is left as the raw, unmapped code.
     */
    public static String[] getWeather(String json) {
        String weather1 = "";
        String weather2 = "";

        try {
            JSONObject j = new JSONObject(json);
            JSONObject f = j.getJSONObject("f");
            JSONArray weatherArr = f.getJSONArray("f1");
            JSONObject weather = (JSONObject) weatherArr.get(0);
            weather1 = weather.getString("fa");
            weather2 = weather.getString("fb");
            weather1 = getWeatherValue(weather1);
            weather2 = getWeatherValue(weather2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{weather1, weather2};
    }

    /**
     * Takes i4 from entries 0 and 2 of array i, skipping entry 1; with only two entries, indexA is
     * set and indexB stays empty.
     */
    public static String[] getIndex(String json) {
        String indexA = "";
        String indexB = "";

        try {
            JSONObject j = new JSONObject(json);
            JSONArray array = j.getJSONArray("i");
            indexA = ((JSONObject) array.get(0)).getString("i4");
            indexB = ((JSONObject) array.get(2)).getString("i4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{indexA, indexB};
    }

    /**
     * Each category method returns a new, changeable list of names spelled exactly as in the
     * table, so a name from getWeather can be tested with contains.
     */
    public static List<String> getRainList() {
        List<String> list = new ArrayList<>();
        list.add("小雨");
        list.add("中雨");
        list.add("小到中雨");
        return list;
    }

    public static List<String> getHeavyRainList() {
        List<String> list = new ArrayList<>();
        list.add("阵雨");
        list.add("雷阵雨");
        list.add("雷阵雨伴有冰雹");
        list.add("大雨");
        list.add("暴雨");
        list.add("大暴雨");
        list.add("特大暴雨");
        list.add("冻雨");
        list.add("中到大雨");
        list.add("大到暴雨");
        list.add("暴雨到大暴雨");
        list.add("大暴雨到特大暴雨");
        return list;
    }
    
    /**
     * Groups the dust, sand and haze names from the table.
     */
    public static List<String> getStormList() {
        List<String> list = new ArrayList<>();
        list.add("沙尘暴");
        list.add("浮尘");
        list.add("扬沙");
        list.add("强沙尘暴");
        list.add("霾");
        return list;
    }

    /**
     * Holds every snow name in the table, including the ranged ones.
     */
    public static List<String> getSnowList() {
        List<String> list = new ArrayList<>();
        list.add("阵雪");
        list.add("小雪");
        list.add("中雪");
        list.add("大雪");
        list.add("暴雪");
        list.add("小到中雪");
        list.add("中到大雪");
        list.add("大到暴雪");
        return list;
    }
}
