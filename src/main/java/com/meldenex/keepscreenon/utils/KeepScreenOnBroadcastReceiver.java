/*
 * Listens for the boot-completed and package-replaced broadcasts and launches a RestoreTask
 * coroutine for either one, ignoring all other actions. The coroutine runs on a scope that each
 * receiver instance builds once, from the default dispatcher and a supervisor job.
 */
package com.meldenex.keepscreenon.utils;

import startup.RestoreTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class KeepScreenOnBroadcastReceiver extends BroadcastReceiver {
    public final CoroutineScope scope;

    public KeepScreenOnBroadcastReceiver() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        // The supervisor job stops one failed child coroutine from cancelling the whole scope, so
        // a later broadcast to this instance can still launch work.
        this.scope = CoroutineScopeKt.CoroutineScope(defaultDispatcher.plus(supervisorJob));
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) {
            // launch returns at once, so onReceive ends before the task runs; the task is given
            // this receiver and the context.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreTask(this, context, null));
        }
    }
}
