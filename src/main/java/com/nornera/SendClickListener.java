/*
 * On click, turns the owner's time, weekday and LED state into a frame and queues it through
 * Protocol's shared fields. Without a selected weekday it only shows a toast. Otherwise it fills
 * timeBytes, lays out frame by Protocol.saveState, then queues either a typed frame prefixed with
 * the owner's code (connectMode 3: dataBuffer, dataLength, cmdReady) or a data frame (online 1:
 * frameBuffer, frameLength, dataReady), and posts message 1 to timeListener.
 */
package com.nornera;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

// Send button: build data frame and send via protocol
final class SendClickListener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        // timeBytes[4] to [10] hold the seven weekday flags, which the weekday toggles set to 49;
        // the toast shows only when none of them is 49.
        if (this.owner.timeBytes[4] != 49
                && this.owner.timeBytes[5] != 49
                && this.owner.timeBytes[6] != 49
                && this.owner.timeBytes[7] != 49
                && this.owner.timeBytes[8] != 49
                && this.owner.timeBytes[9] != 49
                && this.owner.timeBytes[10] != 49) {
            Toast.makeText(this.owner.getApplicationContext(),
                    this.owner.getString(R.string.timi_text5), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // hour and minute take the two wheels' d() values before updateTimeText runs.
            this.owner.hour = this.owner.hourWheel.d();
            this.owner.minute = this.owner.minuteWheel.d();
            Ds_time.updateTimeText(this.owner);
            this.owner.timeText = new StringBuilder(String
                    .valueOf(this.owner.hourText)).append(this.owner.minuteText)
                    .toString();
            try {
                // timeBytes[0] to [3] get the first four UTF-8 bytes of hourText plus minuteText.
                byte[] ts = this.owner.timeText.getBytes("utf-8");
                this.owner.timeBytes[0] = ts[0];
                this.owner.timeBytes[1] = ts[1];
                this.owner.timeBytes[2] = ts[2];
                this.owner.timeBytes[3] = ts[3];
            } catch (UnsupportedEncodingException e) {
                this.owner.clearTimeBytes();
            }
            this.owner.frame[0] = 50;
            // index is how many frame bytes are sent; with a saveState other than 1, 2 or 3 it
            // stays 0.
            this.owner.index = 0;
            if (Protocol.saveState == 1) {
                if (this.owner.online == 1) {
                    this.owner.buffer = Protocol.socketLanBuffer;
                } else if (Protocol.connectMode == 3) {
                    this.owner.buffer = Protocol.socketServerBuffer;
                }
                // In saveState 1, frame[1] keeps the LED0 byte and frame[3] to [13] get timeBytes,
                // so index 14 covers frame[0] to [13].
                for (int c = 0; c < 11; ++c) {
                    this.owner.frame[c + 3] = this.owner.timeBytes[c];
                }
                this.owner.index = 14;
                Protocol.socketServerBuffer[0] = 0;
                Protocol.socketLanBuffer[0] = 0;
            } else if (Protocol.saveState == 2) {
                if (this.owner.online == 1) {
                    this.owner.buffer = Protocol.humidifierLanBuffer;
                } else if (Protocol.connectMode == 3) {
                    this.owner.buffer = Protocol.humidifierServerBuffer;
                }
                // If online is not 1 and connectMode is not 3, buffer keeps its earlier value and
                // these three bytes come from it.
                this.owner.frame[1] = this.owner.buffer[2];
                this.owner.frame[2] = this.owner.buffer[3];
                this.owner.frame[3] = this.owner.buffer[4];
                // timeBytes go to frame[6] to [16]; index 20 also sends frame[17] to [19], written
                // by the switch, tab and LED2 toggles.
                for (int c = 0; c < 11; ++c) {
                    this.owner.frame[c + 6] = this.owner.timeBytes[c];
                }
                this.owner.index = 20;
                Protocol.humidifierLanBuffer[0] = 0;
                Protocol.humidifierServerBuffer[0] = 0;
            } else if (Protocol.saveState == 3) {
                if (this.owner.online == 1) {
                    this.owner.buffer = Protocol.multiLanBuffer;
                } else if (Protocol.connectMode == 3) {
                    this.owner.buffer = Protocol.multiServerBuffer;
                }
                // saveState 3 writes a fixed 49, 50, 50, 50 header; frame[4] keeps the LED0 byte
                // and frame[17] to [19] the LED1 to LED3 bytes.
                this.owner.frame[0] = 49;
                this.owner.frame[1] = 50;
                this.owner.frame[2] = 50;
                this.owner.frame[3] = 50;
                for (int c = 0; c < 11; ++c) {
                    this.owner.frame[c + 6] = this.owner.timeBytes[c];
                }
                this.owner.index = 20;
                Protocol.multiLanBuffer[0] = 0;
                Protocol.multiServerBuffer[0] = 0;
            }
            // DsTimeHandler sets flag back to 1 on message 0.
            this.owner.flag = 0;
            // connectMode 3 wins over online 1. With neither set, nothing is queued, but the
            // screen still closes below.
            if (Protocol.connectMode == 3) {
                try {
                    byte[] codeBytes = this.owner.code.getBytes("utf-8");
                    Protocol.dataBuffer = Protocol.buildTypedFrame(
                            Protocol.concatBytes(codeBytes, this.owner.code.length(),
                                    this.owner.frame, this.owner.index), (byte) 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Protocol.dataLength = (byte) Protocol.dataBuffer.length;
                Protocol.cmdReady = 1;
            } else if (this.owner.online == 1) {
                try {
                    Protocol.frameBuffer = Protocol.buildDataFrame(this.owner.frame,
                            this.owner.index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Protocol.frameLength = (byte) Protocol.frameBuffer.length;
                Protocol.dataReady = 1;
            }
            Message msg = new Message();
            msg.what = 1;
            this.owner.timeListener.sendMessage(msg);
        }
    }

    SendClickListener(Ds_time args0) {
        owner = args0;
    }
}
