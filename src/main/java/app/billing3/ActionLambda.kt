/*
 * Dispatches one callback by kind: kind 1 saves the given rating and the current time in the
 * activity's shared preferences, and every other kind sets the monitor store's in-call flag.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import app.monitor.DeviceMonitor
import java.util.Date
import util.Threads

class ActionLambda(private val kind: Int, private val captured: Any?) : (Any?) -> Any? {
    /**
     * Every kind other than 1 takes the in-call branch, which must run on the main thread and
     * notifies only when the value actually changes.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        1 -> { val i = (p as Number).toInt(); val act = captured as Activity; act.getSharedPreferences("in_app_review_shared_preferences", Context.MODE_PRIVATE).edit().putInt("in_app_review_user_rating", i).apply(); act.getSharedPreferences("in_app_review_shared_preferences", Context.MODE_PRIVATE).edit().putLong("in_app_review_last_shown_date", Date().time).apply() }
        else -> { val newValue = p as Boolean; val store = (captured as DeviceMonitor).store; Threads.assertMainThread(); if(newValue != store.isInCall) { store.isInCall = newValue; store.onStateUpdate.invoke(Unit) }; Unit }
    }
}
