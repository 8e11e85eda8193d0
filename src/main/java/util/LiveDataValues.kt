package util

import androidx.lifecycle.LiveData
import app.common.currentData
import app.paywall.PaywallOperation

/** The data of the latest operation if it succeeded, else null. */
fun <T> LiveData<out PaywallOperation<T>>.latestValueOrNull(): T? = value?.let { currentData(it) }

/** The data of the latest operation; throws if it has not succeeded. */
fun <T> LiveData<out PaywallOperation<T>>.latestValue(): T =
    latestValueOrNull() ?: throw IllegalStateException("No successful value yet")
