package com.meldenex.keepscreenon.service.tile;

import datastore.AlwaysOnUpdate;
import datastore.DataStores;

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
 * Tile for the "always" instruction; it needs no permission, so isAvailable always returns true.
 */
public final class AlwaysOnTileService extends ToggleTileService {
    @Override
    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int labelRes = R.string.always;

    @Override
    public final boolean isAvailable(ToggleTileService tileService) {
        return true;
    }

    @Override
    public final boolean isEnabled(Instructions instructions) {
        NullChecks.checkParameter(instructions, "instructions");
        return instructions.always;
    }

    @Override
    public final Object toggle(Instructions instructions, TileContinuation frame) {
        // toggleOn is the value being switched to, e.g. always false logs "true".
        boolean toggleOn = !instructions.always;
        Bundle bundle = new Bundle();
        bundle.putString("toggleOn", String.valueOf(toggleOn));
        AppInstance app = AppInstance.getInstance();
        // The event is logged before the store write, so a toggle is recorded even if the edit
        // later fails.
        app.checkActive();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.context);
        NullChecks.checkValue(analytics, "getInstance(...)");
        analytics.logEvent("tile_toggle_always_on", bundle);
        SettingsRepository settings = getSettings();
        boolean enable = !instructions.always;
        // Writes the inverted flag straight into the settings DataStore.
        Object result = StoreEditor.edit(DataStores.get((Context) settings.context), new AlwaysOnUpdate(enable, null), frame);
        // A suspended edit hands back the marker so the caller resumes later; otherwise the call
        // completes with Unit.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
