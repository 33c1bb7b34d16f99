package com.nornera;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class DeviceLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainPagerAdapter owner;
    DeviceLongClickListener(MainPagerAdapter adapter) {
        this.owner = adapter;
    }

    public final boolean onItemLongClick(AdapterView parent, View itemView, int position, long id) {
        // Ignored while refreshing is non-zero. Returns true either way, so no normal click
        // follows the long press.
        if(Protocol.refreshing == 0) {
            this.owner.owner.macText = (TextView)itemView.findViewById(R.id.list_mac);
            Protocol.longPressedMac = this.owner.owner.macText.getText().toString().trim();
            this.owner.owner.showActionDialog(itemView);
        }

        return true;
    }
}
