/*
 * Supplies the Glance framework with a ToggleWidget built with argument 2, which backs this app
 * widget's receiver.
 */
package com.meldenex.keepscreenon.widget;

import widgets.ToggleWidget;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class WhileChargingWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * Created once per receiver, so every getGlanceAppWidget call returns this same instance.
     */
    public final ToggleWidget chargingController = new ToggleWidget(2);

    @Override // androidx.glance.appwidget.GlanceAppWidgetReceiver
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.chargingController;
    }
}
