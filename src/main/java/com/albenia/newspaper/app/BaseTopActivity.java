/*
 * Routes xUtils string request results to two hooks that subclasses can override: a failure passes
 * its error message to ERROR, and a success passes the response body to SUCCESS. Subclasses give
 * httpCallBack to their requests and override only the hooks they need.
 */
package com.albenia.newspaper.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class BaseTopActivity extends FragmentActivity
{
    protected HttpCallBack httpCallBack = new HttpCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses reach this class only through the protected httpCallBack field.
     */
    private class HttpCallBack extends RequestCallBack<String>
    {
        @Override
        public void onFailure(HttpException exception, String errmsg)
        {
            //网络连接失败 默认执行
            ERROR(errmsg);
        }

        public void onSuccess(ResponseInfo<String> result)
        {
            //连接成功 默认执行
            SUCCESS(result.result);
        }
    }

    protected void SUCCESS(String result)
    {
        //预留代码方法 继承类可重载
    }

    protected void ERROR(String errortips)
    {
        //预留代码方法 继承类可重载
    }
}
