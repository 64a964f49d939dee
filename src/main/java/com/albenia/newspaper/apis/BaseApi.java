/*
 * Static entry points for network calls. Both invokeAsync overloads wrap the parameter map in a
 * RequestBody, one of them also with a DivisionEntity, and serialize it through the app's parse
 * handler. They log the URL and the body, then post only when a network is available, and
 * otherwise report failure to the callback straight away. uploadAttachment hands a raw map
 * straight to AHttpPostRequest. get forwards to AsyncNetClient without serialization or a network
 * check.
 */
package com.albenia.newspaper.apis;

import android.content.Context;
import android.util.Log;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.entity.news.DivisionEntity;
import com.albenia.newspaper.entity.request.RequestBody;
import com.jaltebex.android.netlib.api.AHttpPostRequest;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.common.AsyncNetClient;
import com.jaltebex.android.netlib.common.AsyncNetResponseHandler;
import com.jaltebex.android.netlib.common.NetRequestParams;
import com.jaltebex.android.utility.MobileUtils;

import java.util.HashMap;
import java.util.Map;
import com.jaltebex.android.netlib.message.AReply;

public class BaseApi {

    /**
     * @param context
     * @param url
     * @param requestBean
     * @param messageCallBack void (异步网络请求)
     */
    public static void invokeAsync(Context context, String url,
                                   HashMap<String, Object> requestBean,
                                   AMessageCallBack messageCallBack) {

        String data = getRequestBody(requestBean);
        // Appending an empty string lets a null url or body log as the text null instead of an
        // empty value.
        Log.d("请求地址", url + "");
        Log.d("请求数据", data + "");
        // With no network, the callback's onFailure runs synchronously on the caller's thread
        // before invokeAsync returns. It receives code MOBILE_NET_FAIL_WORK and a Throwable that
        // carries the same message.
        if (MobileUtils.isHasNetwork(context)) {
            AHttpPostRequest.invokeAsync(context, url, data,
                    messageCallBack);
        } else {
            messageCallBack.onFailure(AReply.MOBILE_NET_FAIL_WORK, "网络连接失败，请检查网络！", new Throwable("网络连接失败，请检查网络！"));
        }
    }

    /**
     * @param context_           上下文
     * @param url_               请求地址
     * @param requestBean        请求参数
     * @param divisionEntity     单位
     * @param messageCallBack_   回调
     */
    public static void invokeAsync(Context context_, String url_, HashMap<String, Object> requestBean,
                                   DivisionEntity divisionEntity, AMessageCallBack messageCallBack_) {
        // Same flow as the first overload, except that the DivisionEntity is also placed into the
        // RequestBody before serialization.
        String data = getRequestBody(requestBean, divisionEntity);
        Log.d("请求地址", url_ + "");
        Log.d("请求数据", data + "");
        if (MobileUtils.isHasNetwork(context_)) {
            AHttpPostRequest.invokeAsync(context_, url_, data,
                    messageCallBack_);
        } else {
            messageCallBack_.onFailure(AReply.MOBILE_NET_FAIL_WORK, "网络连接失败，请检查网络！", new Throwable("网络连接失败，请检查网络！"));
        }
    }

    /**
     * The two helpers differ only in the RequestBody constructor; the serializer is fetched from
     * NewsAppHelper on each call.
     */
    private static String getRequestBody(HashMap<String, Object> requestBean) {
        RequestBody requestBody = new RequestBody(requestBean);
        return NewsAppHelper.getParseGonsHandler().convertObject2String(
                requestBody);
    }

    private static String getRequestBody(HashMap<String, Object> requestBean, DivisionEntity divisionEntity) {
        RequestBody requestBody = new RequestBody(requestBean, divisionEntity);
        return NewsAppHelper.getParseGonsHandler().convertObject2String(
                requestBody);
    }

    public static void uploadAttachment(Context context, String url,
                                        Map reqeustBean, String requestName,
                                        AMessageCallBack messageCallBack_) {
        // There is no network check here. If the upload throws, the exception is printed and
        // passed to the callback's onFailure.
        try {
            AHttpPostRequest.uploadAttachments(context, url, reqeustBean, requestName, messageCallBack_);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception's message, which may be null, becomes the failure text, and the
            // exception itself is passed on as the cause.
            messageCallBack_.onFailure(AReply.MOBILE_NET_FAIL_WORK, e.getMessage(), e);
        }
    }

    /**
     * Unlike invokeAsync, this neither logs nor checks connectivity; the handler sees whatever
     * AsyncNetClient reports.
     */
    public static void get(String url, NetRequestParams requestBean,
                           AsyncNetResponseHandler handler) {
        AsyncNetClient.get(url, requestBean, handler);
    }
}
