package com.nornera;

import android.os.Message;

final class ModePollThread extends Thread {
    final Jsq owner;

    ModePollThread(Jsq activity) {
        this.owner = activity;
    }

    /**
     * Loops every 300 ms until isSendFlag is false. A reply is forwarded as message 2 only when
     * exchangeDone is 1, and the flag is cleared then so it is reported once.
     */
    public final void run() {
        do {
            if(!Protocol.isSendFlag()) {
                break;
            }

            if(Protocol.humidifierServerBuffer[0] == 1 && this.owner.exchangeDone == 1) {
                Protocol.humidifierServerBuffer[0] = 0;
                Message message = new Message();
                message.what = 2;
                this.owner.responseHandler.sendMessage(message);
            }

            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while(true);

    }
}
