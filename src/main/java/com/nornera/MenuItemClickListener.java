/*
 * Settings-row click handler that leaves Glsb for another screen, chosen by row position. Position
 * 0 opens Xtgx, 1 opens Yjp, 2 opens the zxing CaptureActivity, 3 opens FAQ and 4 opens Help;
 * other positions do nothing. Each branch first clears Protocol.busy, which ends
 * StatusPollThread's loop. It then pauses 80 ms, starts the target activity, finishes Glsb and
 * applies a slide-in-from-right transition.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zxing.activity.CaptureActivity;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainPagerAdapter owner;
    MenuItemClickListener(MainPagerAdapter adapter) {
        this.owner = adapter;
    }

    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        Intent intent;
        switch(position) {
            case 0:
                // busy is cleared before the 80 ms pause. That pause is longer than
                // StatusPollThread's 35 ms sleep, so the loop normally reads busy as false before
                // Glsb finishes.
                Protocol.busy = false;

                try {
                    // Sleeping on the thread that delivered the click leaves the UI unresponsive
                    // for these 80 ms.
                    Thread.sleep(80L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                intent = new Intent(this.owner.owner, Xtgx.class);
                // Because Glsb finishes right after the new activity starts, Back from the new
                // screen does not return to this instance.
                this.owner.owner.startActivity(intent);
                this.owner.owner.finish();
                this.owner.owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case 1:
                Protocol.busy = false;

                try {
                    Thread.sleep(80L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                intent = new Intent(this.owner.owner, Yjp.class);
                this.owner.owner.startActivity(intent);
                this.owner.owner.finish();
                this.owner.owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case 2:
                Protocol.busy = false;

                try {
                    Thread.sleep(80L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Position 2 opens the zxing CaptureActivity, the only target outside this
                // package.
                intent = new Intent(this.owner.owner, CaptureActivity.class);
                this.owner.owner.startActivity(intent);
                this.owner.owner.finish();
                this.owner.owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case 3:
                Protocol.busy = false;

                try {
                    Thread.sleep(80L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                intent = new Intent(this.owner.owner, FAQ.class);
                this.owner.owner.startActivity(intent);
                this.owner.owner.finish();
                this.owner.owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case 4:
                Protocol.busy = false;

                try {
                    Thread.sleep(80L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                intent = new Intent(this.owner.owner, Help.class);
                this.owner.owner.startActivity(intent);
                this.owner.owner.finish();
                this.owner.owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            // Positions past 4 land here. Nothing happens and Protocol.busy is left unchanged.
            default:
                break;
        }

    }
}
