package com.nornera;

import android.view.View;

final class LevelClickListener implements View.OnClickListener {
    final Jsq owner;

    LevelClickListener(Jsq activity) {
        this.owner = activity;
    }

    public final void onClick(View view) {
        // Resets exchangeDone and the reply flag before the send thread starts.
        this.owner.exchangeDone = 0;
        Protocol.humidifierServerBuffer[0] = 0;
        (new LevelSendThread(this)).start();
    }
}
