package com.meldenex.keepscreenon.widget;

import widgets.ToggleWidget;

import d2.O_2;
import d2.g0_2;

public final class AlwaysOnWidgetReceiver extends g0_2 {
    /**
     * ToggleWidget built with 0; the phone-call receiver uses 1 and the charging receiver uses 2.
     */
    public final ToggleWidget alwaysOnController = new ToggleWidget(0);

    @Override // d2.g0_2
    public final O_2 b() {
        return this.alwaysOnController;
    }
}
