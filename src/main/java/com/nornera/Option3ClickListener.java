/*
 * Click handler that clears exchangeDone and the first byte of Protocol.humidifierServerBuffer,
 * then starts an Option3SendThread to build and queue the option 3 command.
 */
package com.nornera;

import android.view.View;

final class Option3ClickListener implements View.OnClickListener {
    final Device_jsq owner;

    Option3ClickListener(Device_jsq device_jsq) {
        this.owner = device_jsq;
    }

    @Override
    public final void onClick(View v) {
        this.owner.exchangeDone = 0;
        Protocol.humidifierServerBuffer[0] = 0;
        new Option3SendThread(this).start();
    }
}
