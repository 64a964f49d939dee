/*
 * Supplies the JSON handler, returning a new GsonHandler as the AbstractJsonHandler on every call.
 */
package com.jaltebex.android.netlib.common;

import com.jaltebex.android.netlib.parse.AbstractJsonHandler;
import com.jaltebex.android.netlib.parse.GsonHandler;

public class NetResourceFactory {
    public static AbstractJsonHandler getJsonHandler(){
        return new GsonHandler();
    }
}
