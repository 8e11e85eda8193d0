/*
 * Runs one of three MainActivity jobs, chosen by action. Action 0 bundles the selected
 * instructions and starts ForegroundService, or asks for the overlay permission instead. Action 1
 * shows the Bluetooth device list and starts a DeviceLoader coroutine. Any other value hides the
 * list, cancels that loader and removes the Bluetooth instruction. The activity's pendingJob ties
 * these together: action 1 launches only when it is null, and the hide branch cancels it and
 * clears it, so each new show reloads the devices.
 */
package devices;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.meldenex.keepscreenon.service.ForegroundService;
import com.meldenex.keepscreenon.ui.MainActivity;

import databinding.ActivityMainBinding;

import instructions.AlwaysOnInstruction;
import instructions.BluetoothConnectEvent;
import instructions.Instruction;
import instructions.InstructionSet;
import instructions.PhoneStateEvent;
import instructions.WhileChargingInstruction;

import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import util.FlowValuesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class MainActivityAction implements Runnable {
    /**
     * 0 and 1 select their own cases; every other value runs the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override 
    public final void run() {
        int action = this.action;
        MainActivity mainActivity = this.activity;

        switch (action) {
            case 0:
                // Sends the active instructions to the foreground service
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Context applicationContext = mainActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                InstructionSet event = mainActivity.instructions;
                Intrinsics.checkNotNullParameter(event, "<this>");
                Bundle bundle = bundleOf(event.selected());
                Intent intent = new Intent(applicationContext, ForegroundService.class);
                intent.putExtra("instructions_from_activity", bundle);
                // canDrawOverlays exists from API 23, so older devices start the service directly.
                // On newer ones, without overlay permission, nothing is sent in this run and
                // checkOverlayPermission is called instead.
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(mainActivity)) {
                    mainActivity.startService(intent);
                } else {
                    mainActivity.checkOverlayPermission();
                }
                return;
            case 1:
                // Shows the device list and starts loading the devices
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding buttonBinding = mainActivity.binding;
                if (buttonBinding == null) {
                    // This call always throws for the uninitialised binding, so the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                buttonBinding.requestBluetoothPermission.setVisibility(View.GONE);
                ActivityMainBinding listBinding = mainActivity.binding;
                if (listBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                listBinding.bluetoothRecyclerview.setVisibility(View.VISIBLE);
                ActivityMainBinding labelBinding = mainActivity.binding;
                if (labelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                labelBinding.bluetoothInstructions.setVisibility(View.VISIBLE);
                // The null check keeps repeated runs of action 1 from starting duplicate loaders.
                if (mainActivity.pendingJob == null) {
                    // Launches the device loader as a coroutine on the default scheduler
                    DeviceLoader deviceLoader = new DeviceLoader(mainActivity);
                    // The job runs in a new scope on Dispatchers.Default. It is stored so the hide
                    // branch can cancel it.
                    Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, deviceLoader);
                    mainActivity.pendingJob = job;
                }
                return;
            default:
                // Hides the device list and clears the Bluetooth instruction
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Job runningJob = mainActivity.pendingJob;
                if (runningJob != null) {
                    // A null cause cancels the job with the default cancellation exception.
                    runningJob.cancel(null);
                }
                // Cleared even when no job existed, so the next action 1 always launches a fresh
                // loader.
                mainActivity.pendingJob = null;
                ActivityMainBinding hiddenButtonBinding = mainActivity.binding;
                if (hiddenButtonBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                hiddenButtonBinding.requestBluetoothPermission.setVisibility(View.VISIBLE);
                ActivityMainBinding hiddenListBinding = mainActivity.binding;
                if (hiddenListBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                hiddenListBinding.bluetoothRecyclerview.setVisibility(View.GONE);
                ActivityMainBinding hiddenLabelBinding = mainActivity.binding;
                if (hiddenLabelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                hiddenLabelBinding.bluetoothInstructions.setVisibility(View.GONE);
                // The removal key is a new event built from an empty set, not the stored instance.
                BluetoothConnectEvent bluetoothConnectEvent = new BluetoothConnectEvent(SetsKt.emptySet());
                InstructionSet instructions = mainActivity.instructions;
                instructions.remove(bluetoothConnectEvent);
        }
    }

    /**
     * The service's instructions bundle, as action 0 sends it.
     */
    public static Bundle bundleOf(Set<Instruction> instructions) {
        // Keys are instruction type names. For example, AlwaysOnInstruction plus a
        // BluetoothConnectEvent with devices d1 and d2 gives AlwaysOn's type name mapped to true.
        // The Bluetooth type name maps to a nested bundle whose target_bluetooth_devices list
        // holds d1 and d2.
        Bundle bundle = new Bundle();
        for (Instruction instruction : instructions) {
            // These three singletons carry no data, so only their presence is recorded as true.
            if (Intrinsics.areEqual(instruction, AlwaysOnInstruction.INSTANCE) || Intrinsics.areEqual(instruction, WhileChargingInstruction.INSTANCE) || Intrinsics.areEqual(instruction, PhoneStateEvent.INSTANCE)) {
                bundle.putBoolean(FlowValuesKt.instructionType(instruction).name(), true);
            } else if (instruction instanceof BluetoothConnectEvent) {
                Set set = ((BluetoothConnectEvent) instruction).devices;
                String name = FlowValuesKt.instructionType(instruction).name();
                Bundle devicesBundle = new Bundle();
                // The device set is copied into an ArrayList because putParcelableArrayList takes
                // a list. Its order follows the set's iteration order.
                ArrayList arrayList = new ArrayList<>();
                arrayList.addAll((Collection) set);
                devicesBundle.putParcelableArrayList("target_bluetooth_devices", arrayList);
                bundle.putBundle(name, devicesBundle);
            }
        }
        return bundle;
    }
}
