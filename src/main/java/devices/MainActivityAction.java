package devices;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.d30;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meldenex.keepscreenon.service.ForegroundService;
import com.meldenex.keepscreenon.ui.MainActivity;

import d8.b1_2;
import d8.c1_2;
import d8.d0_2;
import d8.j1_2;
import d8.v0_2;

import model.AlwaysOnInstruction;
import model.BluetoothConnectEvent;
import model.Instruction;
import model.Instructions;
import model.PhoneStateEvent;
import model.WhileChargingInstruction;

import o7.g_2;

import util.FlowValuesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * One Runnable for three activity actions. 0 sends instructions to the service, 1 shows the device
 * list, and any other value hides it.
 */
public final class MainActivityAction implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override 
    public final void run() {
        int action = this.action;
        int notLazy = 0;
        MainActivity mainActivity = this.activity;

        switch (action) {
            case 0:
                // Sends the active instructions to the foreground service
                int defaultForStart = MainActivity.DEFAULT_VALUE;
                g_2.p(mainActivity, "this$0");
                Context applicationContext = mainActivity.getApplicationContext();
                g_2.o(applicationContext, "applicationContext");
                Instructions event = mainActivity.instructionState;
                g_2.p(event, "<this>");
                Bundle bundle = new Bundle();
                // Each active instruction becomes a key named after its type. Simple ones map to
                // true, and Bluetooth ones map to a nested bundle holding their target devices.
                for (Instruction instruction : (Set<Instruction>) event.getActive()) {
                    if (g_2.j(instruction, AlwaysOnInstruction.INSTANCE) || g_2.j(instruction, WhileChargingInstruction.INSTANCE) || g_2.j(instruction, PhoneStateEvent.INSTANCE)) {
                        bundle.putBoolean(FlowValuesKt.instructionType(instruction).name(), true);
                    } else if (instruction instanceof BluetoothConnectEvent) {
                        Set set = ((BluetoothConnectEvent) instruction).devices;
                        String name = FlowValuesKt.instructionType(instruction).name();
                        Bundle devicesBundle = new Bundle();
                        ArrayList arrayList = new ArrayList<>();
                        // The device set is copied into an ArrayList, because a bundle stores
                        // parcelable lists, not sets.
                        arrayList.addAll((Collection) set);
                        devicesBundle.putParcelableArrayList("target_bluetooth_devices", arrayList);
                        bundle.putBundle(name, devicesBundle);
                    }
                }
                Intent intent = new Intent(applicationContext, ForegroundService.class);
                intent.putExtra("instructions_from_activity", bundle);
                // Below API 23 no overlay check is made. Otherwise the service starts only while
                // overlay permission is held. Without it the permission flow starts instead, and
                // these instructions are not sent.
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(mainActivity)) {
                    mainActivity.startService(intent);
                } else {
                    mainActivity.checkOverlayPermission();
                }
                return;
            case 1:
                // Shows the device list and starts loading the devices
                int defaultForShow = MainActivity.DEFAULT_VALUE;
                g_2.p(mainActivity, "this$0");
                d30 buttonBinding = mainActivity.binding;
                // If binding was never set, this path ends in an exception instead of touching
                // views.
                if (buttonBinding == null) {
                    g_2.I("binding");
                    throw null;
                }
                ((MaterialButton) buttonBinding.j).setVisibility(8);
                d30 listBinding = mainActivity.binding;
                if (listBinding == null) {
                    g_2.I("binding");
                    throw null;
                }
                ((RecyclerView) listBinding.h).setVisibility(0);
                d30 labelBinding = mainActivity.binding;
                if (labelBinding == null) {
                    g_2.I("binding");
                    throw null;
                }
                ((MaterialTextView) labelBinding.g).setVisibility(0);
                // At most one loader is launched per show. pendingJob stays set until the hide
                // action clears it.
                if (mainActivity.pendingJob == null) {
                    // Launches the device loader as a coroutine on the default scheduler
                    kotlinx.coroutines.scheduling.c_2 scheduler = d0_2.b;
                    o7.j_2 baseContext = scheduler;
                    if (scheduler.i(com.google.android.gms.internal.play_billing.p_2.u) == null) {
                        baseContext = g_2.C(baseContext, new v0_2(null));
                    }
                    DeviceLoader deviceLoader = new DeviceLoader(mainActivity, null);
                    // 3 & 2 is 2, so startMode is 1. notLazy then becomes 1, and the first job
                    // branch is always taken.
                    int startMask = 3 & 2;
                    int startMode = startMask != 0 ? 1 : 0;
                    o7.j_2 coroutineContext = v3.h_2.l(baseContext, o7.k_2.t, true);
                    kotlinx.coroutines.scheduling.d_2 dispatcher = d0_2.a;
                    if (coroutineContext != dispatcher && coroutineContext.i(com.google.android.gms.internal.play_billing.p_2.C) == null) {
                        coroutineContext = coroutineContext.l(dispatcher);
                    }
                    if (startMode == 0) {
                        throw null;
                    }
                    if (startMode != 2) {
                        notLazy = 1;
                    }
                    j1_2 job = notLazy != 0 
                            ? new j1_2(coroutineContext, true) 
                            : new c1_2(coroutineContext, deviceLoader);
                    job.W(startMode, job, deviceLoader);
                    mainActivity.pendingJob = job;
                }
                return;
            default:
                // Hides the device list and clears the Bluetooth instruction
                int defaultForHide = MainActivity.DEFAULT_VALUE;
                g_2.p(mainActivity, "this$0");
                // pendingJob is reset to null so the next show action launches a new loader.
                b1_2 runningJob = mainActivity.pendingJob;
                if (runningJob != null) {
                    runningJob.a(null);
                }
                mainActivity.pendingJob = null;
                d30 hiddenButtonBinding = mainActivity.binding;
                if (hiddenButtonBinding == null) {
                    g_2.I("binding");
                    throw null;
                }
                ((MaterialButton) hiddenButtonBinding.j).setVisibility(0);
                d30 hiddenListBinding = mainActivity.binding;
                if (hiddenListBinding == null) {
                    g_2.I("binding");
                    throw null;
                }
                ((RecyclerView) hiddenListBinding.h).setVisibility(8);
                d30 hiddenLabelBinding = mainActivity.binding;
                if (hiddenLabelBinding == null) {
                    g_2.I("binding");
                    throw null;
                }
                ((MaterialTextView) hiddenLabelBinding.g).setVisibility(8);
                // The removal key is a new event built from n7.p_2.t, not the stored instance.
                BluetoothConnectEvent bluetoothConnectEvent = new BluetoothConnectEvent(n7.p_2.t);
                Instructions instructions = mainActivity.instructionState;
                instructions.remove(bluetoothConnectEvent);
        }
    }
}
