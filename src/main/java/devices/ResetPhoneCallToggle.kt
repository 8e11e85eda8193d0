package devices

import android.widget.CompoundButton
import com.meldenex.keepscreenon.ui.MainActivity
import instructions.PhoneStateEvent

class ResetPhoneCallToggle(private val button: CompoundButton, private val activity: MainActivity) : () -> Unit {
    /** Runs the command this wrapper was built for. */
    override fun invoke() {
        // The button is unchecked first, then the phone-state event is removed.
        button.setChecked(false)
        activity.instructionState.remove(PhoneStateEvent)
    }
}
