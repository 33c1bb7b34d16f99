package com.nornera;

import kankan.wheel.widget.WheelView;

// Wheel callback: pass the reported index back to the wheel
final class WheelChangedListener implements kankan.wheel.widget.c {
    final Ds_time owner;

    @Override
    public final void a(WheelView wheel, int newvalue) {
        // The reported index goes straight back to the same wheel that reported it, with true.
        wheel.a(newvalue, true);
    }

    WheelChangedListener(Ds_time args0) {
        owner = args0;
    }
}
