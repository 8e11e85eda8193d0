/*
 * Supplies the Glance framework with a ToggleWidget built with argument 0, which backs this app
 * widget's receiver.
 */
package com.meldenex.keepscreenon.widget;

import widgets.ToggleWidget;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class AlwaysOnWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * Created once per receiver, so every getGlanceAppWidget call returns this same instance.
     */
    public final ToggleWidget alwaysOnController = new ToggleWidget(0);

    @Override // androidx.glance.appwidget.GlanceAppWidgetReceiver
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.alwaysOnController;
    }
}
