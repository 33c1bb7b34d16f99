/*
 * Plain holder that groups three text views and four image views so they can be passed around as
 * one object.
 */
package com.nornera;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemViews {


    public TextView itemText;
    public TextView timeText;
    public TextView weekdaysText;


    public ImageView enableIcon;
    public ImageView led1Icon;
    public ImageView led2Icon;
    public ImageView led3Icon;
}
