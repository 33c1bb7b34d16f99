package com.nornera;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemViews {


    public TextView nameText;
    public TextView addressText;
    public TextView levelText;


    public ImageView iconFirst;
    public ImageView iconSecond;
    public ImageView iconThird;
    public ImageView iconFourth;
}
