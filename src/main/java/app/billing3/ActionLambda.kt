package app.billing3

import android.app.Activity
import android.app.Application
import android.content.Context
import app.monetization.PurchaseStore
import app.monitor.DeviceMonitor
import java.util.Date
import kotlinx.coroutines.CoroutineScope

class ActionLambda(private val kind: Int, private val captured: Any?) : (Any?) -> Any? {
    /**
     * The expected types of captured and p depend on kind; a mismatch throws ClassCastException.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> PurchaseStore(captured as Application, p as CoroutineScope)
        // Saves the rating and the current time in milliseconds to the same preferences file;
        // apply writes asynchronously.
        1 -> { val i = (p as Number).toInt(); val act = captured as Activity; act.getSharedPreferences("in_app_review_shared_preferences", Context.MODE_PRIVATE).edit().putInt("in_app_review_user_rating", i).apply(); act.getSharedPreferences("in_app_review_shared_preferences", Context.MODE_PRIVATE).edit().putLong("in_app_review_last_shown_date", Date().time).apply() }
        // Assigns and notifies only when the value actually changes, so repeating the same value
        // fires no callback.
        2 -> { val newValue = p as Boolean; val store = (captured as DeviceMonitor).store; ensureMainThread(); if(newValue != store.value) { store.value = newValue; store.onChange.invoke(Unit) }; Unit }
        // Prevents a collection that contains itself from printing recursively.
        3 -> if (p === captured) "(this Collection)" else p.toString()
        4 -> { (captured as MutableList<String>).add(p as String); Unit }
        6 -> (captured as String) + (p as String)
        else -> (captured as CharSequence).slice(p as IntRange)
    }
}
