/*
 * Handles timer messages on the handler's thread: 1000 redraws the LoopView, 2000 runs
 * LoopView.onScrollFinished and 3000 calls onItemSelected. Every message then also goes to the
 * base Handler.
 */
package com.albenia.newspaper.selfview.pickerview;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler(Handle the messages sent from timer).
 *
 */
final class MessageHandler extends Handler {

    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            loopView.invalidate();
        }
        if (message.what == 2000) {
            LoopView.onScrollFinished(loopView);
        } else if (message.what == 3000) {
            loopView.onItemSelected();
        }
        super.handleMessage(message);
    }
}
