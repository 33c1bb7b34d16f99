package com.nornera;

import android.view.View;

final class ScanClickListener implements View.OnClickListener {
    final Jsq owner;

    ScanClickListener(Jsq activity) {
        this.owner = activity;
    }

    /**
     * Resets exchangeDone and the reply flag, then starts ProbeThread.
     */
    public final void onClick(View view) {
        this.owner.exchangeDone = 0;
        Protocol.humidifierServerBuffer[0] = 0;
        (new ProbeThread(this)).start();
    }
}
