/*
 * Fades a group of views in step with a single animator and returns a Deferred that the caller can
 * await until the fade ends.
 */
package app.billing3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Fades all views together to fully shown or hidden; the result completes when the fade ends.
 */
fun animateFade(views: List<View>, show: Boolean, duration: Long): Deferred<Unit> {
    val done = CompletableDeferred<Unit>()
    // Starts from the first view's current alpha, so an interrupted fade resumes from where it
    // stopped. With an empty list, the fade starts at 0 and updates nothing.
    val animator = ValueAnimator.ofFloat(views.firstOrNull()?.alpha ?: 0f, if (show) 1f else 0f)
    animator.duration = duration
    animator.addUpdateListener { animation -> views.forEach { it.alpha = animation.animatedValue as Float } }
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Completes on end and also on cancel, since onAnimationEnd follows a cancel.
            done.complete(Unit)
        }
    })
    animator.start()
    return done
}
