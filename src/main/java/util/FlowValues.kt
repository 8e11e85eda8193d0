package util

import connectivity.monitor.ActivationMode
import instructions.AlwaysOnInstruction
import instructions.BluetoothConnectEvent
import instructions.Instruction
import instructions.PhoneStateEvent
import instructions.WhileChargingInstruction

/** The activation mode an instruction stands for; its name keys the instructions bundle. */
fun instructionType(instruction: Instruction): ActivationMode = when (instruction) {
    AlwaysOnInstruction -> ActivationMode.ALWAYS_ON
    WhileChargingInstruction -> ActivationMode.WHILE_CHARGING
    is BluetoothConnectEvent -> ActivationMode.BLUETOOTH_CONNECTED
    PhoneStateEvent -> ActivationMode.WHILE_ON_PHONE_CALL
}
