/*
 * Supplies the Glance framework with a SelectionWidget built with argument 0, which backs this app
 * widget's receiver.
 */
package com.meldenex.keepscreenon.widget;

import widgets.SelectionWidget;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class BluetoothDevicesWidgetReceiver extends GlanceAppWidgetReceiver {
    /**
     * Created once per receiver, so every getGlanceAppWidget call returns this same instance.
     */
    public final SelectionWidget bluetoothController = new SelectionWidget(0);

    @Override // androidx.glance.appwidget.GlanceAppWidgetReceiver
    public final GlanceAppWidget getGlanceAppWidget() {
        return this.bluetoothController;
    }
}
