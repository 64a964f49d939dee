/*
 * Groups several unrelated requests. Weather and weather-index data come through AsyncNetClient
 * GETs to URLs supplied by WeatherHelper. Adverts are fetched through BaseApi.invokeAsync, and the
 * township list through BaseApi.get. The weather methods are instance methods but read no instance
 * state; the others are static.
 */
package com.albenia.newspaper.apis;

import android.content.Context;

import com.albenia.newspaper.NewsConfig;
import com.albenia.newspaper.helper.WeatherHelper;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.common.AsyncNetClient;
import com.jaltebex.android.netlib.common.AsyncNetResponseHandler;
import com.jaltebex.android.netlib.common.NetRequestParams;

import java.util.HashMap;

/**
 * 其他接口
 *
 */
public class OtherApi {

    public static final String TAG = OtherApi.class.getSimpleName();

    /**
     * Set by the constructor; none of the shown methods read it.
     */
    Context context;

    public OtherApi(Context context) {
        this.context = context;
    }

    public void getWeather(AsyncNetResponseHandler asyncNetResponseHandler) {
        // No parameters are sent; the full request comes from the URL WeatherHelper returns.
        AsyncNetClient.get(WeatherHelper.getUrl(), null, asyncNetResponseHandler);
    }

    public void getWeatherIndex(AsyncNetResponseHandler asyncNetResponseHandler) {
        AsyncNetClient.get(WeatherHelper.getIndexUrl(), null, asyncNetResponseHandler);
    }

    /**
     * 广告
     *
     * @param context
     * @param callBack
     */
    public static void getADIMG(Context context, AMessageCallBack callBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends an empty parameter map with no user id.
        String url = NewsConfig.get().getHttpApiUrl("/advertisement/getADIMG");
        BaseApi.invokeAsync(context, url, params, callBack);
    }

    /**
     * 乡镇列表
     *
     * @param context
     * @param responseHandler
     */
    public static void getTownShipList(Context context, AsyncNetResponseHandler responseHandler) {

        NetRequestParams params = new NetRequestParams();
        // Uses getHttpUrl instead of the getHttpApiUrl used by the other requests to resolve the
        // path of a JSON resource. An empty NetRequestParams is passed.
        String url = NewsConfig.get().getHttpUrl("/xwcb/resources/district&township.json");

        BaseApi.get(url, params, responseHandler);

    }
}
