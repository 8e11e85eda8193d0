package com.meldenex.keepscreenon.utils;

import startup.RestoreTask;

import Z6.j;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import h5.a_2;

import j7.C_2;
import j7.K_2;
import j7.t0_2;

import o7.e_2;

import q7.d_2;

public final class KeepScreenOnBroadcastReceiver extends BroadcastReceiver {
    public final e_2 scope;

    /**
     * The scope is created once per receiver instance, and the restore work runs in it.
     */
    public KeepScreenOnBroadcastReceiver() {
        d_2 defaultDispatcher = K_2.a;
        t0_2 coroutineContext = C_2.e();
        defaultDispatcher.getClass();
        this.scope = C_2.c(a_2.J(defaultDispatcher, coroutineContext));
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        j.e(context, "context");
        j.e(intent, "intent");
        // Restore runs only after a device boot or an update of this app; every other action is
        // ignored.
        if (j.a(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || j.a(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) {
            C_2.v(this.scope, null, new RestoreTask(this, context, null), 3);
        }
    }
}
