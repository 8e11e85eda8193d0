/*
 * Runs as a long-lived scoped service whose onCreate marks it running, builds the settings
 * repository, registers a battery-status receiver and launches three jobs in the service scope:
 * InstructionsJob, ScreenJob and a ForegroundAppJob that joins a ForegroundAppMonitor to a
 * ServiceCallback. The screen controller and both Xc fields are built with the same
 * InstructionsState instance. onDestroy undoes this setup: it clears the static flag, runs dispose
 * on each collected disposer and publishes false to the shared running state.
 */
package com.meldenex.keepscreenon.service;

import settings.SettingsRepository;

import jobs.BatteryCallback;
import jobs.ForegroundAppJob;
import jobs.InstructionsJob;
import jobs.ScreenJob;
import jobs.WatcherFilter;

import battery.BatteryReceiver;
import battery.ReceiverDisposer;

import notifications.NotificationBuilder;

import android.content.IntentFilter;

import com.google.android.gms.internal.ads.Xc;
import com.meldenex.keepscreenon.R;

import handlers.ServiceCallback;

import coroutines.Launcher;

import java.util.ArrayList;

import flows.MutableState;
import flows.StateFlows;

import base.ScopedService;

import model.InstructionsState;

import scopes.ServiceScope;

import screen.ScreenController;

import usage.ForegroundAppMonitor;

public final class KeepScreenOnForegroundService extends ScopedService {
    /**
     * Static flag set true in onCreate and false in onDestroy, so it can be read without a
     * reference to the service; it is separate from the MutableState fields below.
     */
    public static boolean isRunning;
    /**
     * runningState and running hold the same MutableState object, created in the static block with
     * FALSE, so an update through one is seen through the other.
     */
    public static final MutableState runningState;
    public static final MutableState running;
    public final String notificationChannelId = "overlay.service.notification";
    public final int notificationChannelName = R.string.notification_channel_name;
    public final InstructionsState instructionsState = new InstructionsState();
    public final ArrayList disposables = new ArrayList();
    public NotificationBuilder notificationBuilder;
    public SettingsRepository settings;
    public final Xc primaryWatcher = new Xc(this, this.instructionsState, new WatcherFilter(0));
    public final Xc secondaryWatcher = new Xc(this, this.instructionsState, new WatcherFilter(1), (byte) 0);
    /**
     * Field initializers run in declaration order, so instructionsState already exists here and
     * this controller shares it with both Xc fields.
     */
    public final ScreenController screenController = new ScreenController(this, this.scope, this.instructionsState);

    static {
        MutableState initial = StateFlows.create(Boolean.FALSE);
        runningState = initial;
        running = initial;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        isRunning = true;
        this.settings = new SettingsRepository(this, 1);
        BatteryCallback pluggedCallback = new BatteryCallback(this, 0);
        BatteryCallback unpluggedCallback = new BatteryCallback(this, 1);
        BatteryReceiver batteryReceiver = new BatteryReceiver(pluggedCallback, unpluggedCallback);
        // The receiver gets the plugged (0) and unplugged (1) callbacks and listens for the
        // BATTERY_CHANGED broadcast.
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Queuing the disposer is what lets onDestroy reach this receiver again; a receiver
        // registered without an entry here is never passed to dispose.
        this.disposables.add(new ReceiverDisposer(this, 2, batteryReceiver));
        InstructionsJob instructionsJob = new InstructionsJob(this, null);
        ServiceScope serviceScope = this.scope;
        Launcher.launch(serviceScope, null, instructionsJob, 3);
        Launcher.launch(serviceScope, null, new ScreenJob(this, null), 3);
        ServiceCallback callback = new ServiceCallback(this, 3);
        ForegroundAppMonitor monitor = new ForegroundAppMonitor(this, serviceScope);
        // The monitor gets the service scope and is handed, together with the callback, to the job
        // that runs in that same scope.
        Launcher.launch(serviceScope, null, new ForegroundAppJob(monitor, callback, this, null), 3);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // The cast assumes every entry is a ReceiverDisposer; adding any other type to disposables
        // would throw ClassCastException here during teardown.
        for (Object disposable : this.disposables) {
            ((ReceiverDisposer) disposable).dispose();
        }
        this.disposables.clear();
        Boolean bool = Boolean.FALSE;
        MutableState state = runningState;
        state.getClass();
        // getClass on the line above only forces a NullPointerException if the static state were
        // null; the update then tells observers of running or runningState that the service
        // stopped.
        state.update(null, bool);
    }
}
