package com.meldenex.keepscreenon.widget;

import widgets.SelectionWidget;

import d2.O_2;
import d2.g0_2;

public final class ForegroundAppWidgetReceiver extends g0_2 {
    /**
     * Same SelectionWidget class as the Bluetooth receiver, built with 1 rather than 0.
     */
    public final SelectionWidget foregroundController = new SelectionWidget(1);

    @Override // d2.g0_2
    public final O_2 b() {
        return this.foregroundController;
    }
}
