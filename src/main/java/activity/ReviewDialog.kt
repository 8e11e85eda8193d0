/*
 * Builds and shows a dialog with five whole-number stars centred in a frame. The rate button
 * passes the chosen star count to onRated, and the other button only closes the dialog.
 */
package activity

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RatingBar
import com.meldenex.keepscreenon.R

/** The app's own rating dialog: five stars and a rate button that hands the rating to onRated. */
class ReviewDialog(private val activity: Activity, private val onRated: (Any?) -> Any?) {
    fun show(): AlertDialog {
        // With a step of 1 the rating is always a whole number, so toInt loses nothing. Pressing
        // rate without touching a star passes 0.
        val stars = RatingBar(activity).apply {
            numStars = 5
            stepSize = 1f
        }
        val frame = FrameLayout(activity).apply {
            addView(stars, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        return AlertDialog.Builder(activity)
            .setTitle(R.string.rate_title)
            .setMessage(R.string.rate_message)
            .setView(frame)
            .setPositiveButton(R.string.rate) { _, _ -> onRated(stars.rating.toInt()) }
            .setNegativeButton(R.string.not_now, null)
            .show()
    }
}
