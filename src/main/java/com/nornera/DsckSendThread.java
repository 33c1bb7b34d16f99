package com.nornera;

import android.os.Message;

// Send time data via protocol layer, then notify handler
final class DsckSendThread extends Thread {
    final DsckSendListener owner;

    @Override
    public final void run() {
        try {
            byte[] codeBytes = this.owner.owner.code.getBytes("utf-8");
            // The frame is the code bytes followed by the entire buffer, including any bytes past
            // index 5.
            Protocol.dataBuffer = Protocol.buildTypedFrame(
                    Protocol.concatBytes(codeBytes, this.owner.owner.code.length(),
                            this.owner.owner.buffer,
                            this.owner.owner.buffer.length),
                    (byte) 1);
        } catch (Exception e) {
            // Nothing is sent and no success is reported.
            e.printStackTrace();
            return;
        }
        // The byte cast wraps lengths above 127.
        Protocol.dataLength = (byte) Protocol.dataBuffer.length;
        Protocol.cmdReady = 1;
        Message msg = new Message();
        msg.what = 1;
        // sendMessage is how this background thread reaches the handler. what=1 is the "done"
        // message.
        this.owner.owner.pickerListener.sendMessage(msg);
    }

    DsckSendThread(DsckSendListener arg0) {
        owner = arg0;
    }
}
