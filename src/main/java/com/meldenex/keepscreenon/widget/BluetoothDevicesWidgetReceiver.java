package com.meldenex.keepscreenon.widget;

import widgets.SelectionWidget;

import d2.O_2;
import d2.g0_2;

public final class BluetoothDevicesWidgetReceiver extends g0_2 {
    /**
     * Same SelectionWidget class as the foreground-app receiver, which passes 1 instead.
     */
    public final SelectionWidget bluetoothController = new SelectionWidget(0);

    @Override // d2.g0_2
    public final O_2 b() {
        return this.bluetoothController;
    }
}
