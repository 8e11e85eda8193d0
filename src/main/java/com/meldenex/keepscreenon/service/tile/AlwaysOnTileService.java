/*
 * Defines the toggle tile for the always flag. It reports itself available in every case and shows
 * as on when Instructions.always is true. toggle logs an analytics event and then writes the
 * inverted flag through the settings repository. toggle is a suspending call in continuation form,
 * so it returns either the suspended marker or Unit.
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

public final class AlwaysOnTileService extends ToggleTileService {
    @Override
    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int labelRes = R.string.always;

    @Override
    public final boolean isAvailable(ToggleTileService tileService) {
        // No permission or state check, unlike PhoneCallTileService, so this tile is never hidden.
        return true;
    }

    @Override
    public final boolean isEnabled(Instructions instructions) {
        Intrinsics.checkNotNullParameter(instructions, "instructions");
        return instructions.always;
    }

    @Override
    public final Object toggle(Instructions instructions, TileContinuation frame) {
        // toggleOn is the value the flag is about to take: with always false, the event carries
        // the string "true".
        boolean toggleOn = !instructions.always;
        Bundle bundle = new Bundle();
        bundle.putString("toggleOn", String.valueOf(toggleOn));
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        // The event is logged before the write, so it is recorded even if setAlways later fails.
        analytics.logEvent("tile_toggle_always_on", bundle);
        SettingsRepository settings = getSettings();
        boolean enable = !instructions.always;
        // Writes the inverted flag through the settings repository.
        Object result = settings.setAlways(enable, frame);
        // A COROUTINE_SUSPENDED result must be passed straight up so the caller resumes through
        // frame later; any other result means the write finished and Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
