/*
 * Converts between JSON strings and objects; GsonHandler is the implementation used here.
 */
package com.jaltebex.android.netlib.parse;

public interface AbstractJsonHandler {
    public Object convertString2Object(String str,Class type);
    public String convertObject2String(Object obj);
}
