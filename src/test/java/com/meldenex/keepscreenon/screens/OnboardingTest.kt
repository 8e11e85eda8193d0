/*
 * Steps through the onboarding activity by pressing its Next button five times, recording each
 * page's title, description and icon resource id before each press. The pages must match five
 * expected string and drawable resources in order. No activity may start before the fifth press,
 * and that press must start MainActivity and finish onboarding.
 */
package com.meldenex.keepscreenon.screens

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.meldenex.keepscreenon.R
import com.meldenex.keepscreenon.ui.KeepScreenOnOnboardingActivity
import com.meldenex.keepscreenon.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun fivePagesInOrderThenMainScreen() {
        val activity = Robolectric.buildActivity(KeepScreenOnOnboardingActivity::class.java).setup().get()
        // Each element is title, description, then icon resource id; adding the Int makes a
        // List<Any> compared by equals.
        val seen = (1..5).map {
            val page = listOf(R.id.onboarding_title, R.id.onboarding_description)
                .map { activity.findViewById<TextView>(it).text.toString() } +
                shadowOf(activity.findViewById<ImageView>(R.id.onboarding_icon).drawable).createdFromResId
            // Skipped on the fifth page, whose press is the one expected to launch MainActivity.
            if (it < 5) assertNull(shadowOf(activity).nextStartedActivity)
            activity.findViewById<Button>(R.id.onboarding_next).performClick()
            page
        }
        val text = { id: Int -> activity.getString(id) }
        assertEquals(listOf(
            listOf(text(R.string.app_name), text(R.string.onboarding_intro_description), R.mipmap.ic_launcher),
            listOf(text(R.string.keep_screen_on), text(R.string.keep_screen_on_description), R.drawable.ic_baseline_lightbulb_24),
            listOf(text(R.string.premium), text(R.string.premium_description), R.drawable.ic_pro_24dp),
            listOf(text(R.string.help), text(R.string.help_description), R.drawable.customer_support_24),
            listOf(text(R.string.onboarding_finish_title), text(R.string.onboarding_finish_description), R.drawable.onboarding_finish),
        ), seen)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
