package com.dorvanor.sdk.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Stand-in for the BXM SDK's timer handler: hands each message to its callback. */
public class TimerHandler extends Handler {
    private final TimerCallback callback;

    public TimerHandler(Looper looper, TimerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) { callback.handleMessage(msg); }

    public interface TimerCallback {
        void handleMessage(Message msg);
    }
}
