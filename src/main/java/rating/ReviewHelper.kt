package rating

import activity.ReviewDialog
import android.app.Activity

/** Holds the app's own rating dialog; onReviewed gets the rating the user gives. */
class ReviewHelper(activity: Activity, onReviewed: (Any?) -> Any?) {
    @JvmField
    val dialog = ReviewDialog(activity, onReviewed)
}
