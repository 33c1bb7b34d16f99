/*
 * Implements callback a(): unless WheelScrollListener has set minuteChanged, hourChanged is set to
 * true and then straight back to false.
 */
package com.nornera;

// Wheel callback: pulse hourChanged unless minuteChanged is set
final class WheelScrollStartListener implements kankan.wheel.widget.b {
    final Ds_time owner;

    @Override
    public final void a() {
        if (!this.owner.minuteChanged) {
            this.owner.hourChanged = true;
            this.owner.hourChanged = false;
        }
    }

    WheelScrollStartListener(Ds_time args0) {
        owner = args0;
    }
}
