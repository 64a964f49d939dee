/*
 * Declares an activity whose behaviour all comes from the social library's DingCallBack, adding
 * nothing of its own.
 */
package com.albenia.newspaper.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
};
