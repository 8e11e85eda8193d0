/*
 * Keeps the screen on by showing an Overlay while any selected instruction's condition holds, and
 * runs as a foreground service. onStartCommand promotes the service to the foreground, turns the
 * activity's bundle into a set of instructions, stores it in instructionState and starts both
 * DeviceMonitor instances. InstructionSet, DeviceStore and both monitors call back into
 * updateState. updateState recomputes the keep-on decision, adds or removes the overlay, swaps the
 * notification and refreshes the overlay's text. onDestroy removes the overlay, runs the collected
 * cleanups, clears the monitor callbacks and cancels both notifications.
 */
package com.meldenex.keepscreenon.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.widget.TextView
import channels.channelLowImportance
import com.meldenex.keepscreenon.R
import connectivity.monitor.ActivationMode
import connectivity.monitor.Disposable
import instructions.AlwaysOnInstruction
import instructions.BluetoothConnectEvent
import instructions.DeviceStore
import instructions.InstructionSet
import instructions.PhoneStateEvent
import instructions.WhileChargingInstruction
import app.monitor.DeviceMonitor
import app.monitor.ServiceToggleLambda
import model.Device
import notification.compatNotification
import overlay.Overlay
import receivers.BatteryReceiver
import util.Threads

class ForegroundService : Service() {
    /**
     * Non-null exactly while the screen-on overlay is shown; updateState creates it, and
     * updateState and onDestroy remove its views and reset it to null.
     */
    private var overlay: Overlay? = null
    /**
     * Records whether startForeground has run, so onStartCommand creates the channel and promotes
     * the service only once, and stops the service only while it is promoted.
     */
    private var isForeground = false
    /**
     * Both stores call updateState on every change, so a change to instructions or device state
     * re-evaluates the overlay.
     */
    private val instructionState = InstructionSet(onStateUpdate = { updateState() })
    val deviceState = DeviceStore(onStateUpdate = { updateState() })
    /**
     * Cleanup actions collected in onCreate and run in onDestroy.
     */
    private val closeables: ArrayList<Disposable> = arrayListOf()
    /**
     * The two monitors share the same stores and callback and differ only in the last argument, 0
     * or 1.
     */
    private val primaryController =
        DeviceMonitor(this, instructionState, deviceState, { updateState() }, 0)
    private val secondaryController =
        DeviceMonitor(this, instructionState, deviceState, { updateState() }, 1)

    override fun onCreate() {
        super.onCreate()

        // Battery charging state
        val chargingReceiver = BatteryReceiver(
            onChargingStatusChanged = ServiceToggleLambda(0, this),
            onShutDown = ServiceToggleLambda(1, this)
        )
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once.
        registerReceiver(chargingReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Wrapping the unregister call in a Disposable lets onDestroy release the receiver along
        // with any other closeables.
        closeables.add(Disposable {
            unregisterReceiver(chargingReceiver)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        overlay?.let {
            it.wm.removeView(it.root)
            try {
                // infoView may not be attached, so a failed removal is ignored; root is removed
                // unguarded.
                it.wm.removeView(it.infoView)
            } catch (_: Exception) {
            }
        }
        overlay = null
        // The list is cleared after disposing, so the receiver is not unregistered a second time
        // if onDestroy runs again.
        closeables.forEach { it.dispose() }
        closeables.clear()
        primaryController.clearCallbacks()
        secondaryController.clearCallbacks()

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
        notificationManager.cancel(SECOND_NOTIFICATION_ID)
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Promotion happens before any parsing, so the service is in the foreground even when the
        // intent is null or the bundle is malformed.
        if (!isForeground) {
            // Notification channels exist only from API 26; earlier versions post the notification
            // without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channelLowImportance(getString(R.string.notification_channel_name)))
            }
            startForeground(NOTIFICATION_ID, compatNotification(this))
            isForeground = true
        }

        // The system passes a null intent when it restarts a START_STICKY service. With no
        // instructions to restore, the service leaves the foreground and stops itself.
        if (intent == null) {
            if (isForeground) {
                stopForeground(true)
                stopSelf()
                isForeground = false
            }
            return START_STICKY
        }


        // A missing "instructions_from_activity" bundle throws, which crashes the service instead
        // of running it with no instructions.
        val bundle = intent.extras?.getBundle(
            "instructions_from_activity"
        ) ?: throw RuntimeException("Bundle malformed")

        // Each ActivationMode whose name is a key in the bundle becomes one instruction. For
        // example, the keys ALWAYS_ON and BLUETOOTH_CONNECTED give AlwaysOnInstruction and
        // BluetoothConnectEvent(devices).
        val instructions = ActivationMode.values()
            .filter { bundle.containsKey(it.name) }
            .toSet()
            .map { checkedState ->
                when (checkedState) {
                    ActivationMode.ALWAYS_ON ->
                        AlwaysOnInstruction
                    ActivationMode.WHILE_CHARGING ->
                        WhileChargingInstruction
                    ActivationMode.BLUETOOTH_CONNECTED -> {
                        // This entry must be a nested bundle holding a "target_bluetooth_devices"
                        // parcelable list; if either is absent, the !! throws.
                        val devices: Set<Device> =
                            bundle.getBundle(checkedState.name)!!.getParcelableArrayList<Device>(
                                "target_bluetooth_devices"
                            )!!.toSet()
                        BluetoothConnectEvent(devices)
                    }
                    ActivationMode.WHILE_ON_PHONE_CALL -> PhoneStateEvent
                }
            }.toSet()

        // The whole set is replaced in one update, so instructions from an earlier start do not
        // carry over.
        instructionState.update { state ->
            state.clear()
            state.addAll(instructions)
        }

        // Both monitors are started on every onStartCommand, not only the first one.
        primaryController.start()
        secondaryController.start()

        // An empty selection stops the service, but only after the monitors have been started.
        if (instructions.isEmpty() && isForeground) {
            stopForeground(true)
            stopSelf()
            isForeground = false
        }

        return START_STICKY
    }

    /**
     * Touches the window manager and views, so it must run on the main thread, which
     * assertMainThread checks.
     */
    internal fun updateState() {
        Threads.assertMainThread()
        val instructions = instructionState.selected()

        // AlwaysOnInstruction decides at once. Otherwise each instruction is tested against live
        // device state: WhileChargingInstruction matches when isCharging is true, and a
        // BluetoothConnectEvent matches when any target device is in pairedDevices.
        val keepScreenOn = instructions.any { it is AlwaysOnInstruction } ||
                instructionState
                    .selected()
                    .any { match ->
                        when (match) {
                            AlwaysOnInstruction -> false
                            WhileChargingInstruction -> deviceState.isCharging
                            is BluetoothConnectEvent -> match.devices.any { it in deviceState.pairedDevices }
                            PhoneStateEvent -> deviceState.isInCall
                        }
                    }
        if (keepScreenOn) {
            // The overlay and the "screen will stay on" notification are created only on the
            // change from off to on, so repeated updates do not add the views again.
            if (overlay == null) {
                val newOverlay = Overlay(this@ForegroundService)
                overlay = newOverlay
                startForeground(
                    NOTIFICATION_ID,
                    compatNotification(
                        this,
                        getString(R.string.screen_on_is_running),
                        getString(R.string.screen_will_stay_on),
                        R.drawable.ic_baseline_lightbulb_24
                    )
                )
            }
        } else {
            // The plain notification is reposted on every off update, even when no overlay was
            // shown.
            startForeground(NOTIFICATION_ID, compatNotification(this))
            overlay?.let {
                it.wm.removeView(it.root)
                try {
                    it.wm.removeView(it.infoView)
                } catch (_: Exception) {
                }
            }
            overlay = null
        }

        // Runs only while an overlay exists. Each instruction gets its own line, and a Bluetooth
        // instruction with no targets shows "  NONE".
        overlay?.infoView?.findViewById<TextView>(R.id.instructions_text_view)?.let { textView ->
            textView.text = instructions.joinToString(separator = "") {
                when (it) {
                    AlwaysOnInstruction -> "Keep Always On \n"
                    is BluetoothConnectEvent -> {
                        val targetDevices =
                            if (it.devices.isEmpty()) "  NONE\n" else it.devices.joinToString(
                                "\n",
                                transform = { it.name }
                            )
                        "Target bluetooth devices: \n" +
                                targetDevices
                    }
                    WhileChargingInstruction -> "Keep On While Charging \n"
                    PhoneStateEvent -> "Keep On During Phone Call \n"
                }
            }
        }

        // Shows the current charging flag and the paired device names, or "  NONE" when there are
        // none.
        overlay?.infoView?.findViewById<TextView>(R.id.state_text_view)?.let { textView ->
            val pairedDevices =
                if (deviceState.pairedDevices.isEmpty()) "  NONE\n" else deviceState.pairedDevices.joinToString(
                    "\n",
                    transform = { it.name }
                )
            textView.text =
                "Is charging: ${deviceState.isCharging} \n" +
                        "Paired bluetooth devices \n" +
                        pairedDevices
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 1
        /**
         * In this file, this ID is only ever cancelled in onDestroy.
         */
        private const val SECOND_NOTIFICATION_ID = 2
    }
}
