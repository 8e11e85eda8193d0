package com.meldenex.keepscreenon.widget;

import widgets.ToggleWidget;

import d2.O_2;
import d2.g0_2;

public final class WhileChargingWidgetReceiver extends g0_2 {
    /**
     * ToggleWidget built with 2; the always-on receiver uses 0 and the phone-call receiver uses 1.
     */
    public final ToggleWidget chargingController = new ToggleWidget(2);

    @Override // d2.g0_2
    public final O_2 b() {
        return this.chargingController;
    }
}
