/*
 * Registers system listeners and turns device changes and call-state changes into store updates or
 * onChange calls, depending on kind. Kind 0 watches Bluetooth: it queries the current devices on
 * an IO coroutine, then listens for ACL connect and disconnect broadcasts and for adapter state
 * broadcasts. Any other kind watches call state, using TelephonyCallback from SDK 31 and
 * PhoneStateListener below it. Each registration is wrapped in a Disposable kept in cleanups.
 * start may be called repeatedly: it registers only while cleanups is empty, and disposes
 * everything once source selects no matching event.
 */
package app.monitor

import app.billing3.ActionLambda
import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import bluetooth.BluetoothSupport
import callstate.CallState
import connectivity.monitor.AclReceiver
import connectivity.monitor.AdapterStateReceiver
import connectivity.monitor.CallStateCallback
import connectivity.monitor.Disposable
import connectivity.monitor.DisposeAction
import connectivity.monitor.LegacyCallStateListener
import instructions.BluetoothConnectEvent
import instructions.DeviceStore
import instructions.InstructionSet
import instructions.PhoneStateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceMonitor(
    val context: Context,
    val source: InstructionSet,
    val store: DeviceStore,
    val onChange: (Any?) -> Unit,
    val kind: Int,
) {
    /**
     * Holds every registration made by start. Its emptiness is the guard that keeps start from
     * registering a second time.
     */
    val cleanups =
        mutableListOf<Disposable>()

    /**
     * Disposes each registration, then empties the list so that a later start call can register
     * again.
     */
    fun clearCallbacks() {
        cleanups.forEach(Disposable::dispose)
        cleanups.clear()
    }

    fun start() {
        when (kind) {
            0 -> {
                if (BluetoothSupport.isBluetoothAvailable(context)) {
                    // Below SDK 31 no runtime permission is checked for Bluetooth. From SDK 31 on,
                    // BLUETOOTH_CONNECT must be granted before anything is registered.
                    val granted =
                        if (Build.VERSION.SDK_INT < 31) {
                            true
                        } else {
                            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
                                PackageManager.PERMISSION_GRANTED
                        }

                    if (granted && cleanups.isEmpty() && source.selected().filterIsInstance<BluetoothConnectEvent>().any()) {
                        // The device query runs off the main thread, and its result is handed to
                        // the store back on Main. If queryDevices throws, queryDevicesSuspended is
                        // tried with the same kind 0 callback, which forwards events to onChange.
                        CoroutineScope(Dispatchers.IO).launch {
                            val callback = DeviceCallbackLambda(0, this@DeviceMonitor)
                            val devices =
                                try {
                                    BluetoothSupport.queryDevices(context, callback)
                                } catch (e: Exception) {
                                    BluetoothSupport.queryDevicesSuspended(context, callback)
                                }
                            withContext(Dispatchers.Main) { store.update(devices) }
                        }

                        val connect = DeviceCallbackLambda(1, this)
                        val disconnect = DeviceCallbackLambda(2, this)
                        val error = DeviceCallbackLambda(3, this)
                        // One receiver serves both ACL actions. It gets the error, connect and
                        // disconnect callbacks, so connects add devices to the store and
                        // disconnects remove them.
                        val receiver = AclReceiver(context, error, connect, disconnect)
                        context.registerReceiver(receiver, IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED"))
                        context.registerReceiver(receiver, IntentFilter("android.bluetooth.device.action.ACL_CONNECTED"))

                        buildList {
                            add(DisposeAction(context, 0, receiver))
                            // Without a BluetoothManager or adapter, a no-op Disposable takes the
                            // place of the adapter-state registration.
                            add(
                                (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.let { adapter ->
                                    AdapterStateReceiver(adapter, ClearDevicesLambda(2, this@DeviceMonitor)).also {
                                        context.registerReceiver(it, IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"))
                                    }
                                }?.let { DisposeAction(context, 1, it) } ?: object : Disposable {
                                    override fun dispose() {}
                                },
                            )
                        }.let(cleanups::addAll)
                    }

                    // Checked on every call after registration. Once source selects no
                    // BluetoothConnectEvent, all registrations are disposed.
                    if (source.selected().filterIsInstance<BluetoothConnectEvent>().none()) {
                        clearCallbacks()
                    }
                }
            }
            else -> {
                // A missing READ_PHONE_STATE permission is reported through onChange on every
                // start call, and no listener is registered.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    onChange(CallState.PERMISSION_MISSING)
                }

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    cleanups.isEmpty() &&
                    source.selected().filterIsInstance<PhoneStateEvent>().any()
                ) {
                    val action = ActionLambda(2, this)
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    buildList {
                        add(
                            if (Build.VERSION.SDK_INT >= 31) {
                                if (Build.VERSION.SDK_INT < 31) {
                                    throw RuntimeException("Build.VERSION.SDK_INT >= Build.VERSION_CODES.S")
                                }
                                CallStateCallback(action).also {
                                    telephonyManager.registerTelephonyCallback(context.mainExecutor, it)
                                }.let { DisposeAction(telephonyManager, 3, it) }
                            } else {
                                LegacyCallStateListener(action).also {
                                    telephonyManager.listen(it, PhoneStateListener.LISTEN_CALL_STATE)
                                }.let { DisposeAction(telephonyManager, 4, it) }
                            },
                        )
                    }.let(cleanups::addAll)
                }

                // Deselecting every PhoneStateEvent disposes the call-state listener.
                if (source.selected().filterIsInstance<PhoneStateEvent>().none()) {
                    clearCallbacks()
                }
            }
        }
    }
}
