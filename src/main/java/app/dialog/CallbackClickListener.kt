package app.dialog

import android.content.DialogInterface
import kotlin.jvm.internal.Lambda

private const val DIALOG_POSITIVE: Int = 0

// Click listener that invokes a callback
class CallbackClickListener(
        val callback: () -> Unit,
        val kind: Int,
)
    : Lambda<Unit>(1), (DialogInterface) -> Unit {

    override fun invoke(p0: DialogInterface) = onClick(p0)

    // Handles the dialog button click according to constructor parameters
    fun onClick(di: DialogInterface) {
        // Every kind, DIALOG_POSITIVE or not, runs the same callback, and the DialogInterface
        // argument is never read.
        when (kind) {
            DIALOG_POSITIVE -> {
                // Invokes the callback
                callback()
            }

            else -> {
                // Invokes the callback
                callback()
            }
        }
    }
}
