/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the callback of a
 * request. The app only declares one; nothing here sends requests. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
