package com.meldenex.keepscreenon.service.tile;

import datastore.DataStores;
import datastore.WhileChargingUpdate;

import tiles.TileContinuation;
import tiles.ToggleTileService;

import unit.UnitValue;

import suspension.SuspendMarker;

import runtime.NullChecks;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenex.keepscreenon.R;

import appcore.AppInstance;

import model.Instructions;

import settings.SettingsRepository;

import storage.StoreEditor;

/**
 * Tile for the while-charging instruction; needs no permission, so isAvailable always returns
 * true.
 */
public final class WhileChargingTileService extends ToggleTileService {
    @Override
    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int labelRes = R.string.when_charging;

    @Override
    public final boolean isAvailable(ToggleTileService tileService) {
        return true;
    }

    @Override
    public final boolean isEnabled(Instructions instructions) {
        NullChecks.checkParameter(instructions, "instructions");
        return instructions.whileCharging;
    }

    @Override
    public final Object toggle(Instructions instructions, TileContinuation frame) {
        // The logged value is the state after the toggle, e.g. whileCharging true logs "false".
        boolean toggleOn = !instructions.whileCharging;
        Bundle bundle = new Bundle();
        bundle.putString("toggleOn", String.valueOf(toggleOn));
        AppInstance app = AppInstance.getInstance();
        app.checkActive();
        // Analytics comes from the application context, not from this service.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.context);
        NullChecks.checkValue(analytics, "getInstance(...)");
        analytics.logEvent("tile_toggle_when_charging", bundle);
        SettingsRepository settings = getSettings();
        boolean enable = !instructions.whileCharging;
        // Stores the inverse of the current flag in the settings DataStore.
        Object result = StoreEditor.edit(DataStores.get((Context) settings.context), new WhileChargingUpdate(enable, null), frame);
        // If the edit suspends, the marker is passed up and the caller resumes once it completes;
        // otherwise Unit is returned.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
