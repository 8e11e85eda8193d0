/*
 * Supplies the Glance framework with a SelectionWidget built with argument 1, unlike the Bluetooth
 * receiver's argument 0.
 */
package com.meldenex.keepscreenon.widget;

import widgets.SelectionWidget;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class ForegroundAppWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * Created once per receiver, so every getGlanceAppWidget call returns this same instance.
     */
    public final SelectionWidget foregroundController = new SelectionWidget(1);

    @Override // androidx.glance.appwidget.GlanceAppWidgetReceiver
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.foregroundController;
    }
}
