package instructions

import util.Threads
import util.instructionType

/**
 * The selected instructions, at most one per activation mode. Every change runs onStateUpdate, on
 * the main thread.
 */
class InstructionSet(@JvmField val onStateUpdate: (Unit) -> Any?) {
    @JvmField
    val items: MutableSet<Instruction> = linkedSetOf()

    @JvmField
    val onChanged = onStateUpdate

    fun selected(): Set<Instruction> = items.toSet()

    /** Adds the instruction in place of the one with the same mode. */
    fun add(instruction: Instruction) = update {
        it.removeAll { old -> instructionType(old) == instructionType(instruction) }
        it.add(instruction)
    }

    /** Removes the instruction of the same mode, whatever it holds. */
    fun remove(instruction: Instruction) = update {
        it.removeAll { old -> instructionType(old) == instructionType(instruction) }
    }

    /** Adds or removes devices in the Bluetooth instruction; it goes once no device is left. */
    fun setEnabled(devices: Set<model.Device>, enabled: Boolean) {
        val current = items.filterIsInstance<BluetoothConnectEvent>().firstOrNull()?.devices.orEmpty()
        val updated = if (enabled) current + devices else current - devices
        if (updated.isEmpty()) remove(BluetoothConnectEvent(updated)) else add(BluetoothConnectEvent(updated))
    }

    fun update(block: (MutableSet<Instruction>) -> Unit) {
        Threads.assertMainThread()
        block(items)
        onStateUpdate(Unit)
    }
}
