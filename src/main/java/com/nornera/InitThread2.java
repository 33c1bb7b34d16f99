package com.nornera;

/**
 * Runs the same loadWifiList call as StartClickListener, but on its own thread.
 */
final class InitThread2 extends Thread {
    final Yjp owner;

    InitThread2(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void run() {
        Yjp.loadWifiList(this.owner);
    }
}
