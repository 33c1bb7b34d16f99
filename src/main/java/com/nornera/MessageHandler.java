/*
 * Turns the what codes posted by the search, send and timer threads into UI changes on the Yjp
 * screen. It runs on the looper of the thread that created it. Codes 0 through 4 each reset
 * Protocol.sendState to 0 and close a progress or loading dialog. Codes 1 and 4 both lead to the
 * password dialog, and codes 5 and 6 only show a toast.
 */
package com.nornera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MessageHandler extends Handler {
    final Yjp owner;

    MessageHandler(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Codes match the what values posted to messageHandler. 0 is a rejected or timed-out search,
        // 1 an accepted reply, 2 a completed exchange, 3 the other exchange outcome, and 4 the end
        // of the close chain.
        switch (msg.what) {
            case 0:
                // Clearing waiting ends the spin in PostCloseRunnable.
                this.owner.waiting = false;
                Protocol.sendState = 0;
                Yjp.dismissProgressDialog(this.owner);
                // Closing the socket also unblocks a receive waiting in the listening thread,
                // which then ends through its IOException handler.
                if (this.owner.socket != null) {
                    this.owner.socket.close();
                    this.owner.socket = null;
                }
                Toast.makeText(this.owner, this.owner.getString(R.string.yjp_text4), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Protocol.sendState = 0;
                // Cancelling timer keeps its scheduled tasks from firing after a reply has been
                // accepted.
                this.owner.timer.cancel();
                Yjp.dismissProgressDialog(this.owner);
                this.owner.showPasswordDialog();
                return;
            case 2:
                Protocol.sendState = 0;
                // Matches ConnectClickListener2, which starts the connect timeout only in modes 2
                // and 3.
                if (Protocol.connectMode == 3 || Protocol.connectMode == 2) {
                    this.owner.timeoutTimer.cancel();
                }
                // The reply saved as the device key is passed to prefs before onBackPressed leaves
                // the screen.
                this.owner.prefs.addSharePermission(this.owner.reply);
                Yjp.dismissLoadingDialog(this.owner);
                this.owner.onBackPressed();
                return;
            case 3:
                Protocol.sendState = 0;
                Yjp.dismissLoadingDialog(this.owner);
                return;
            case 4:
                Protocol.sendState = 0;
                // Same steps as case 1, reached from the close chain once Wi-Fi reconnects or the
                // wait is cleared.
                this.owner.timer.cancel();
                Yjp.dismissProgressDialog(this.owner);
                this.owner.showPasswordDialog();
                return;
            case 5:
                // Codes 5 and 6 only show their number and leave sendState unchanged.
                Toast.makeText(this.owner, "5", Toast.LENGTH_SHORT).show();
                return;
            case 6:
                Toast.makeText(this.owner, "6", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
