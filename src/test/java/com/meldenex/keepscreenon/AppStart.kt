/*
 * Launches whatever activity the app's launcher intent names and prints a text outline of its
 * screen. It prints the application and activity class names first. It then walks the view tree
 * depth first, printing each visible toolbar with its visible menu titles, each switch's on/off
 * state and each non-empty text.
 */
package com.meldenex.keepscreenon

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

/**
 * Starts the app in Robolectric as the launcher does (overlay permission granted) and prints what
 * its screen shows. Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Without this permission the main screen finishes and opens the permission screen
        // instead, as the overlay test in MainScreenTest shows.
        ShadowSettings.setCanDrawOverlays(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is loaded by name from the launch intent's component, so the activity started
        // is whichever one the manifest marks as the launcher.
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch)
            .setup().get()
        println("Application: ${app.javaClass.name}")
        println("Screen: ${activity.javaClass.name}")
        show(activity.window.decorView, "  ")
    }

    private fun show(view: View, indent: String) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // CompoundButton must be matched before TextView, because a switch is also a TextView and
        // would otherwise print as plain text.
        when (view) {
            is Toolbar -> println(indent + "Toolbar \"${view.title}\", menu: " +
                (0 until view.menu.size()).map { view.menu.getItem(it) }.filter { it.isVisible }.joinToString { it.title!! })
            is CompoundButton -> println(indent + "Switch ${if (view.isChecked) "on" else "off"}")
            is TextView -> if (view.text.isNotEmpty()) println(indent + view.text)
        }
        // Toolbars are not descended into, because their items were already printed from the menu.
        if (view is ViewGroup && view !is Toolbar) (0 until view.childCount).forEach { show(view.getChildAt(it), indent) }
    }
}
