/*
 * Turns each value from a ValueAnimator into alpha on a target chosen by kind: a FadingView for 0,
 * an AlphaTarget's view for 1, and a list of views for any other kind. A target of the wrong type
 * fails with ClassCastException at the cast.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import views.AlphaTarget

class AnimationUpdateHandler(private val kind: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val fading = target as FadingView
                val value = animation.animatedValue as Float
                // Kind 0 scales the value to an integer 0–255 before setting it. For example, 0.5
                // becomes (127.5).toInt() = 127. The unscaled value is kept in fading.alpha.
                fading.view.setAlpha((255 * value).toInt())
                fading.alpha = value
                return
            }
            1 -> {
                val alphaTarget = target as AlphaTarget
                val value = animation.animatedValue as Float
                alphaTarget.view.setAlpha(value)
                return
            }
            else -> {
                val views = target as List<View>
                val value = animation.animatedValue as Float
                for (view in views) {
                    view.setAlpha(value)
                }
                return
            }
        }
    }
}
