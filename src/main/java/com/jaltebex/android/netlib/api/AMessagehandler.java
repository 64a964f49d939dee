/*
 * Lazily created shared instance that wraps each raw response string in a new AJsonMessageReply;
 * the instance is made on the first getInstance call and reused after that.
 */
package com.jaltebex.android.netlib.api;

import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.netlib.message.imp.AJsonMessageReply;

public class AMessagehandler {


    static AMessagehandler messageHandle;

    public static AMessagehandler getInstance() {

        if (messageHandle == null) {
            messageHandle = new AMessagehandler();
        }
        return messageHandle;

    }

    public AMessageReply getMessage(String data) {

        AMessageReply msg = new AJsonMessageReply(data);

        return msg;

    }

}
