package onboarding

import android.content.SharedPreferences
import android.widget.CompoundButton
import com.getkeepsafe.taptargetview.TapTargetView

/**
 * Ends the main screen's tutorial: a tap on the highlighted switch flips it, and once the highlight
 * is dismissed it is not shown again.
 */
class TutorialFinishListener(
    private val preferences: SharedPreferences,
    private val target: CompoundButton,
) : TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
        super.onTargetClick(view)
        target.toggle()
    }

    override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {
        preferences.edit().putBoolean("main_screen_tutorial_key", true).apply()
    }
}
