package com.albenia.newspaper.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Volley requests whose outcome is posted to a Handler. Each reply arrives as one Message: what =
 * the code the caller passed, arg1 = 1 on success and 0 on failure, arg2 = the HTTP status code (0
 * when there was no response at all), obj = the body as a String (on failure the error body if the
 * server sent one, otherwise a short message; never null).
 * Methods are the Volley Request.Method ints: 0 GET, 1 POST, 2 PUT, 3 DELETE.
 */
public class VolleyUtils {
    private static final String TAG = "VolleyUtils";

    /**
     * A request without a body; any parameters are already in the url's query string.
     */
    public static void SendHttp_Get(int method, String url, RequestQueue mQueue,
                                    final Handler handler, final int what) {
        send(method, url, null, mQueue, handler, what);
    }

    /**
     * A request whose body is the JSONObject, sent as application/json.
     */
    public static void SendHttp_Post(int method, String url, JSONObject json, RequestQueue mQueue,
                                     final Handler handler, final int what) {
        send(method, url, json, mQueue, handler, what);
    }

    private static void send(int method, String url, JSONObject json, RequestQueue mQueue,
                             final Handler handler, final int what) {
        Log.i(TAG, "request " + method + " " + url + (json == null ? "" : " " + json));
        final HandlerRequest[] holder = new HandlerRequest[1];
        HandlerRequest request = new HandlerRequest(method, url, json,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        sendMessage(handler, what, 1, holder[0].statusCode, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        int code = 0;
                        String body = null;
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            code = response.statusCode;
                            if (response.data != null && response.data.length > 0) {
                                body = decode(response.data);
                            }
                        }
                        if (body == null) {
                            body = error.getMessage() != null ? error.getMessage() : error.toString();
                        }
                        Log.i(TAG, "error " + code + " " + body);
                        sendMessage(handler, what, 0, code, body);
                    }
                });
        holder[0] = request;
        mQueue.add(request);
    }

    private static void sendMessage(Handler handler, int what, int arg1, int arg2, String obj) {
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    private static String decode(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    /**
     * A StringRequest that decodes the body as UTF-8, keeps the status code and, when given a
     * JSONObject, sends it as a JSON body.
     */
    private static class HandlerRequest extends StringRequest {
        private final JSONObject json;
        int statusCode;

        HandlerRequest(int method, String url, JSONObject json, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.json = json;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            statusCode = response.statusCode;
            return Response.success(decode(response.data),
                    HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        public String getBodyContentType() {
            if (json != null) {
                return "application/json; charset=utf-8";
            }
            return super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (json != null) {
                try {
                    return json.toString().getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return json.toString().getBytes();
                }
            }
            return super.getBody();
        }
    }
}
