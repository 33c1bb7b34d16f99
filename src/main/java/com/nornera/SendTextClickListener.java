/*
 * Click handler that puts the typed text, as UTF-8 bytes, into Protocol's shared send buffer and
 * marks it ready.
 */
package com.nornera;

import android.view.View;

import java.io.UnsupportedEncodingException;

final class SendTextClickListener implements View.OnClickListener {
    final Test activity;
    SendTextClickListener(Test test) {
        activity = test;
    }

    @Override
    public final void onClick(View view) {
        try {
            Protocol.dataBuffer = activity.inputEdit.getText().toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException error) {
            error.printStackTrace();
        }

        // cmdReady is raised only after buffer and length are in place. If encoding failed, the
        // previous buffer is sent again.
        Protocol.dataLength = (byte)Protocol.dataBuffer.length;
        Protocol.cmdReady = 1;
    }
}
