package com.nornera;

// Wheel callback pair: tracks minuteChanged and pulses hourChanged at the end
final class WheelScrollListener implements kankan.wheel.widget.d {
    final Ds_time owner;

    /**
     * a() and b() bracket a scroll. Between them minuteChanged stays true, which suppresses
     * WheelScrollStartListener.
     */
    @Override
    public final void a() {
        this.owner.minuteChanged = true;
    }

    @Override
    public final void b() {
        this.owner.minuteChanged = false;
        this.owner.hourChanged = true;
        this.owner.hourChanged = false;
    }

    WheelScrollListener(Ds_time args0) {
        owner = args0;
    }
}
