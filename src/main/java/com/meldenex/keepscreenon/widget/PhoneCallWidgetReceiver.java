package com.meldenex.keepscreenon.widget;

import widgets.ToggleWidget;

import d2.O_2;
import d2.g0_2;

public final class PhoneCallWidgetReceiver extends g0_2 {
    /**
     * ToggleWidget built with 1; the always-on receiver uses 0 and the charging receiver uses 2.
     */
    public final ToggleWidget phoneCallController = new ToggleWidget(1);

    @Override // d2.g0_2
    public final O_2 b() {
        return this.phoneCallController;
    }
}
