package com.nornera;

/**
 * Runs the same access$800 call as StartClickListener, but on its own thread.
 */
final class InitThread2 extends Thread {
    final Yjp owner;

    InitThread2(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void run() {
        Yjp.access$800(this.owner);
    }
}
