/*
 * Plain RequestParams subtype used by AsyncNetClient's get and post.
 */
package com.jaltebex.android.netlib.common;

import com.loopj.android.http.RequestParams;

public class NetRequestParams extends RequestParams {

}
