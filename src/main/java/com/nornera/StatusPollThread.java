/*
 * Background loop that watches Protocol's change flags and reply buffers and sends message code 2
 * to Glsb's uiHandler when any is set. Each pass clears only one group, LAN before server. If both
 * groups are set, the server group stays set and yields a second message on the next pass, 35 ms
 * later. Clearing Protocol.busy, as ExitConfirmListener and MenuItemClickListener do, ends the
 * loop.
 */
package com.nornera;

import android.os.Message;

final class StatusPollThread extends Thread {
    final Glsb owner;

    StatusPollThread(Glsb activity) {
        this.owner = activity;
    }

    /**
     * Polls every 35 ms while Protocol.busy is true, and reports only while listReady is 1.
     */
    public final void run() {
        while(Protocol.busy) {
            // Nothing is reported until MainPagerAdapter sets listReady after building page 0.
            // Flags raised before then stay set and are reported on the first pass after it.
            if(this.owner.listReady == 1 && (Protocol.lanListChanged == 1 || Protocol.humidifierLanBuffer[0] == 1 || Protocol.multiLanBuffer[0] == 1 || Protocol.socketLanBuffer[0] == 1 || Protocol.listChanged == 1 || Protocol.humidifierServerBuffer[0] == 1 || Protocol.socketServerBuffer[0] == 1 || Protocol.multiServerBuffer[0] == 1)) {
                if(Protocol.lanListChanged == 1 || Protocol.humidifierLanBuffer[0] == 1 || Protocol.multiLanBuffer[0] == 1 || Protocol.socketLanBuffer[0] == 1) {
                    Protocol.lanListChanged = 0;
                    Protocol.humidifierLanBuffer[0] = 0;
                    Protocol.multiLanBuffer[0] = 0;
                    Protocol.socketLanBuffer[0] = 0;
                } else if(Protocol.listChanged == 1 || Protocol.humidifierServerBuffer[0] == 1 || Protocol.socketServerBuffer[0] == 1 || Protocol.multiServerBuffer[0] == 1) {
                    Protocol.socketServerBuffer[0] = 0;
                    Protocol.multiServerBuffer[0] = 0;
                    Protocol.humidifierServerBuffer[0] = 0;
                    Protocol.listChanged = 0;
                }

                Message message = new Message();
                message.what = 2;
                this.owner.uiHandler.sendMessage(message);
            }

            try {
                Thread.sleep(35L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
