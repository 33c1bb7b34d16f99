package com.nornera;

import android.view.View;

final class StateClickListener implements View.OnClickListener {
    final Jsq owner;

    StateClickListener(Jsq activity) {
        this.owner = activity;
    }

    public final void onClick(View view) {
        // Resets exchangeDone and the reply flag before the send thread starts.
        this.owner.exchangeDone = 0;
        Protocol.humidifierServerBuffer[0] = 0;
        (new StateSendThread(this)).start();
    }
}
