/*
 * Drives the app-picker screen under Robolectric: two fake launcher activities are registered with
 * the shadow package manager, the screen is opened, and one CheckBox per listed app is read, keyed
 * by its label. Ticks are checked against the string set under SELECTED_APPS_KEY in the
 * preferences file read here. The screen is then reopened to confirm that the saved tick comes
 * back.
 */
package com.meldenex.keepscreenon.screens

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.CheckBox
import android.widget.LinearLayout
import com.meldenex.keepscreenon.R
import com.meldenex.keepscreenon.ui.apps.AppPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import picker.PickerScreen

@RunWith(RobolectricTestRunner::class)
class AppPickerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = context.getSharedPreferences("app_persistence_sharedPreferences", Context.MODE_PRIVATE)

    /**
     * Each call builds a fresh activity and idles the main looper, so work posted during setup,
     * such as filling the list, has run before rows are read. It expects the PickerScreen's first
     * child to be a LinearLayout whose children are all CheckBoxes, and associateBy keeps only the
     * last box for a duplicate label.
     */
    private fun open(): Pair<AppPickerActivity, Map<String, CheckBox>> {
        val activity = Robolectric.buildActivity(AppPickerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<PickerScreen>(R.id.picker_screen).getChildAt(0) as LinearLayout
        return activity to (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.associateBy { it.text.toString() }
    }

    @Test
    fun listsLaunchableAppsSavesTicksAndLeavesOnBack() {
        for (name in listOf("Maps", "Notes")) {
            // Both entries answer the same MAIN/LAUNCHER intent, so one query returns both apps,
            // each labelled by nonLocalizedLabel.
            shadowOf(context.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                ResolveInfo().apply {
                    nonLocalizedLabel = name
                    activityInfo = ActivityInfo().apply { packageName = "com.example.$name"; this.name = "Main" }
                },
            )
        }
        val (first, boxes) = open()
        assertEquals(listOf(false, false), listOf("Maps", "Notes").map { boxes.getValue(it).isChecked })
        boxes.getValue("Notes").performClick()
        assertEquals(setOf("com.example.Notes"), store.getStringSet("SELECTED_APPS_KEY", null))
        first.onBackPressedDispatcher.onBackPressed()
        assertTrue(first.isFinishing)

        // The new activity must read the tick back from preferences. Unticking then leaves an
        // empty set rather than a removed key, otherwise getStringSet with a null default would
        // give null.
        val (_, reopened) = open()
        assertEquals(listOf(false, true), listOf("Maps", "Notes").map { reopened.getValue(it).isChecked })
        reopened.getValue("Notes").performClick()
        assertEquals(emptySet<String>(), store.getStringSet("SELECTED_APPS_KEY", null))
    }
}
