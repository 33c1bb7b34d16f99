/*
 * Item click listener that only prints a space followed by the weekList entry at the clicked
 * position to standard output; it changes no state.
 */
package com.nornera;

import android.view.View;
import android.widget.AdapterView;

// List item click: print the clicked item
final class DsckItemClickListener implements AdapterView.OnItemClickListener {
    final Dsck owner;

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        System.out.println(" "
                + this.owner.weekList.getItemAtPosition(position));
    }

    DsckItemClickListener(Dsck arg0) {
        owner = arg0;
    }
}
