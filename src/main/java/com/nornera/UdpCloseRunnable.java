/*
 * Polls every 150 ms for state 3, which UdpSendRunnable sets after the stop frame. It then closes
 * the send socket, disconnects Wi-Fi and starts PostCloseRunnable to reconnect.
 */
package com.nornera;

final class UdpCloseRunnable implements Runnable {
    final Yjp owner;

    UdpCloseRunnable(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void run() {
        try {
            // Set here, so only state 3 or an exception ends the loop; any exception is swallowed
            // and ends the thread.
            this.owner.polling = true;
            while (this.owner.polling) {
                if (this.owner.state == 3) {
                    this.owner.udpSocket.close();
                    this.owner.polling = false;
                    this.owner.wifiHelper.disconnect();
                    new Thread(new PostCloseRunnable(this)).start();
                }
                Thread.sleep(150);
            }
        } catch (Exception e) {
        }
    }
}
