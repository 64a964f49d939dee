package com.jaltebex.android.netlib.message;

/**
 * The "page" block of a reply's info object. Gson fills it while parsing; nothing reads it yet.
 */
public class Page {

}
