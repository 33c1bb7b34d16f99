/*
 * Implements the wheel callback interface b with an a() that does nothing.
 */
package com.nornera;

// No-op wheel listener
final class EmptyWheelScrollListener implements kankan.wheel.widget.b {
    final Ds_time owner;

    @Override
    public final void a() {
    }

    EmptyWheelScrollListener(Ds_time args0) {
        owner = args0;
    }
}
