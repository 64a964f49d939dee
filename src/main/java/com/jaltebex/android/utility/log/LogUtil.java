/*
 * Provides static logging helpers that forward to android.util.Log, but only when the shared
 * isDebug switch is on and the message is not null. The two Throwable/Exception overloads of e
 * also print the stack trace to standard error.
 */
package com.jaltebex.android.utility.log;

import android.util.Log;

public class LogUtil {
	
    /**
     * Public and mutable, so setting it to false at run time silences every method here from then
     * on.
     */
    public static boolean isDebug = true;

    public static void v(String tag, String s) {
        if (s != null && isDebug)
            Log.v(tag, s);
    }

    public static void v(String tag, String s, Throwable throwable) {
        if (s != null && isDebug)
            Log.v(tag, s, throwable);
    }

    public static void d(String tag, String s) {
        if (s != null  && isDebug)
            Log.d(tag, s);
    }
    
    /**
     * The null check comes first, so toString is never called on a null object.
     */
    public static void d(String tag, Object s) {
        if (s != null  && isDebug)
            Log.d(tag, s.toString());
    }

    public static void d(String tag, String s, Throwable throwable) {
        if (s != null  && isDebug)
            Log.d(tag, s, throwable);
    }

    public static void i(String tag, String s) {
        if (s != null  && isDebug)
            Log.i(tag, s);
    }

    public static void i(String tag, String s, Throwable throwable) {
        if (s != null  && isDebug)
            Log.i(tag, s, throwable);
    }

    public static void w(String tag, String s) {
        if (s != null  && isDebug)
            Log.w(tag, s);
    }

    public static void w(String tag, String s, Throwable throwable) {
        if (s != null  && isDebug)
            Log.w(tag, s, throwable);
    }

    public static void e(String tag, String s) {
        if (s != null && isDebug)
            Log.e(tag, s);
    }

    /**
     * Passes the throwable to Log.e and then also prints its stack trace.
     */
    public static void e(String tag, String s, Throwable throwable) {
       
        if (s != null  && isDebug) {
            Log.e(tag,s, throwable);
            if (throwable != null)
                throwable.printStackTrace();
        }
    }
    /**
     * Calls passing an Exception pick this overload over the Throwable one because it is more
     * specific. Here the exception is not given to Log, so the logcat line has no stack trace; it
     * is printed only through printStackTrace.
     */
    public static void e(String tag, String s, Exception throwable) {
        
        if (s != null  && isDebug) {
            e(tag,s);
            if (throwable != null)
                throwable.printStackTrace();
        }
    }
}
