package instructions

import model.Device

/**
 * One instruction per activation mode: what keeps the screen on.
 */
sealed class Instruction

object AlwaysOnInstruction : Instruction()

object WhileChargingInstruction : Instruction()

/** Keeps the screen on while one of these devices is connected. */
data class BluetoothConnectEvent(@JvmField val devices: Set<Device>) : Instruction()

object PhoneStateEvent : Instruction()
