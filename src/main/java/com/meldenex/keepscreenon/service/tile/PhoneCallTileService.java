/*
 * Defines the toggle tile for the phone-call flag. It is available only while READ_PHONE_STATE is
 * granted and shows as on when Instructions.onPhoneCall is true. toggle logs an analytics event
 * and then stores the inverted flag through the settings repository. Like the other tiles, it
 * passes a suspended marker upward or returns Unit when the write completes.
 */
package com.meldenex.keepscreenon.service.tile;

import tiles.TileContinuation;
import tiles.ToggleTileService;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenex.keepscreenon.R;

import com.google.firebase.FirebaseApp;

import androidx.core.content.ContextCompat;

import model.Instructions;

public final class PhoneCallTileService extends ToggleTileService {
    @Override
    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int labelRes = R.string.phone_call;

    /**
     * The permission is checked against the tileService argument, not this, and is read again on
     * each call, so granting it later makes the tile available without a restart.
     */
    @Override
    public final boolean isAvailable(ToggleTileService tileService) {
        // Any denial hides the tile.
        if (ContextCompat.checkSelfPermission(tileService, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isEnabled(Instructions instructions) {
        Intrinsics.checkNotNullParameter(instructions, "instructions");
        return instructions.onPhoneCall;
    }

    @Override
    public final Object toggle(Instructions instructions, TileContinuation frame) {
        // toggleOn is only used for the analytics bundle; the setter below recomputes the same
        // inversion from instructions.
        boolean toggleOn = !instructions.onPhoneCall;
        Bundle bundle = new Bundle();
        bundle.putString("toggleOn", String.valueOf(toggleOn));
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        // The event name differs from the other tiles, so analytics can tell which flag was
        // toggled.
        analytics.logEvent("tile_toggle_when_on_phone_call", bundle);
        // Goes through the repository setter, like the other tiles.
        Object result = getSettings().setOnPhoneCall(!instructions.onPhoneCall, frame);
        // Returning the COROUTINE_SUSPENDED marker unchanged keeps the suspension intact; Unit is
        // returned only when setOnPhoneCall completed without suspending.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
