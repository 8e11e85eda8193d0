package picker

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back press leaves the picker; the picks are saved as they are made. */
class BackPressHandler(private val activity: Activity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) = activity.finish()
}
