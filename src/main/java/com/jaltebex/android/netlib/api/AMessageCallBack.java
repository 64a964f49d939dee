/*
 * Base callback that splits replies into success and failure. onMessage checks
 * AMessageReply.isSuccess and calls onSuccess; otherwise it calls onFailure with
 * SYSTEM_ERROR_CODE. Subclasses override the empty onSuccess and onFailure. Transport failures
 * from AHttpPostRequest go to onFailure directly.
 */
package com.jaltebex.android.netlib.api;

import android.util.Log;

import com.jaltebex.android.netlib.exception.MyNewsException;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.netlib.message.ErrorInfo;
import com.jaltebex.android.netlib.message.MessageCallBack;
import com.jaltebex.android.netlib.message.AReply;

public class  AMessageCallBack implements MessageCallBack {

    @Override
    public void onMessage(AMessageReply v) {
        onSuccessHandle(v);
    }

    @Override
    public void onFailure(int result_code, String reason, Throwable e) {
    }

    private void onSuccessHandle(AMessageReply messageReply) {
        if (AMessageReply.isSuccess(messageReply)) {
            Log.d("请求返回", "" + messageReply.getResponse().toString());
            onSuccess(messageReply);
        } else {
            ErrorInfo errorInfo = null;
            // Uses the reply's error message when info and its error are both present; otherwise a
            // generic network-failure message is reported.
            if (messageReply.getInfo() != null) {
                errorInfo = messageReply.getInfo().getError();
            }
            if (errorInfo == null) {
                onFailure(AReply.SYSTEM_ERROR_CODE, "网络请求失败，请稍后再试！", new MyNewsException(
                        "请求错误：网络请求失败，请稍后再试！"));
            } else {
                onFailure(AReply.SYSTEM_ERROR_CODE, errorInfo.getErrorMessage(),
                        new MyNewsException("请求错误：" + errorInfo.getErrorMessage()));
            }

        }
    }

    public void onSuccess(AMessageReply v) {
    }


}
