package com.nornera;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
    final Yjp owner;

    StartClickListener(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void onClick(View v) {
        // Runs access$800 on the UI thread.
        Yjp.access$800(this.owner);
    }
}
