/*
 * Defines the toggle tile for the while-charging flag. It is always available and shows as on when
 * Instructions.whileCharging is true. toggle logs an analytics event with the new value and then
 * stores the inverse through the settings repository. The coroutine frame is passed through so the
 * write may suspend.
 */
package com.meldenex.keepscreenon.service.tile;

import tiles.TileContinuation;
import tiles.ToggleTileService;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenex.keepscreenon.R;

import com.google.firebase.FirebaseApp;

import model.Instructions;

import settings.SettingsRepository;

public final class WhileChargingTileService extends ToggleTileService {
    @Override
    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int labelRes = R.string.when_charging;

    @Override
    public final boolean isAvailable(ToggleTileService tileService) {
        // Unconditionally true, so this tile needs no permission.
        return true;
    }

    @Override
    public final boolean isEnabled(Instructions instructions) {
        Intrinsics.checkNotNullParameter(instructions, "instructions");
        return instructions.whileCharging;
    }

    @Override
    public final Object toggle(Instructions instructions, TileContinuation frame) {
        // For whileCharging true, toggleOn is false and the event bundle carries "false".
        boolean toggleOn = !instructions.whileCharging;
        Bundle bundle = new Bundle();
        bundle.putString("toggleOn", String.valueOf(toggleOn));
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        // Logged before the settings write, so the event is recorded even when the write later
        // fails or suspends.
        analytics.logEvent("tile_toggle_when_charging", bundle);
        SettingsRepository settings = getSettings();
        boolean enable = !instructions.whileCharging;
        // Stores the inverse of the current flag through the settings repository.
        Object result = settings.setWhileCharging(enable, frame);
        // A suspended setter returns the COROUTINE_SUSPENDED marker, which is handed back
        // unchanged; otherwise the write is done and Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
