/*
 * Supplies the Glance framework with a ToggleWidget built with argument 1, which backs this app
 * widget's receiver.
 */
package com.meldenex.keepscreenon.widget;

import widgets.ToggleWidget;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class PhoneCallWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * Created once per receiver, so every getGlanceAppWidget call returns this same instance.
     */
    public final ToggleWidget phoneCallController = new ToggleWidget(1);

    @Override // androidx.glance.appwidget.GlanceAppWidgetReceiver
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.phoneCallController;
    }
}
