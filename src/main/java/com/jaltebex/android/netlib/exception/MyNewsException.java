/*
 * Checked exception for the networking library; the message-only constructor prefixes the class
 * tag to the text, and the message-and-cause constructor also logs both through ALogUtil.
 */
package com.jaltebex.android.netlib.exception;

import com.jaltebex.android.netlib.util.ALogUtil;

public class MyNewsException extends Exception {

    private static final long serialVersionUID = -6882730788130956899L;
    private static final String TAG = "MyNewsException";

    public MyNewsException() {
        super();
    }

    public MyNewsException(String message) {
        super(TAG + message);
    }

    public MyNewsException(Throwable cause) {
        super(cause);
    }

    public MyNewsException(String message, Throwable cause) {
        super(message, cause);
        ALogUtil.e(TAG, message, cause);
    }

}
