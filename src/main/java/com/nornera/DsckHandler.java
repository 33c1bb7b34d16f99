/*
 * Handler for Dsck messages: what 0 clears the owner's flag, and what 1 returns the owner's text
 * to the caller under the key result with RESULT_OK and then finishes the owner. Other codes are
 * ignored.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// Dsck activity handler
final class DsckHandler extends Handler {
    final Dsck owner;

    @Override
    public final void handleMessage(Message m) {
        switch (m.what) {
            case 0:
                this.owner.flag = 0;
                break;
            case 1:
                // Return result to parent activity
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                // text was set by DsckSendListener as hourText plus minuteText before the send
                // started.
                bundle.putString("result", this.owner.text);
                resultIntent.putExtras(bundle);
                this.owner.setResult(Activity.RESULT_OK, resultIntent);
                this.owner.finish();
                break;
        }
    }

    DsckHandler(Dsck arg0) {
        owner = arg0;
    }
}
