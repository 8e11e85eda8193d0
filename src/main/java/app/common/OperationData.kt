package app.common

import app.paywall.PaywallOperation
import app.paywall.PaywallSuccess

/** The data of a successful operation, or null while it is idle, loading or failed. */
fun <T> currentData(operation: PaywallOperation<T>): T? = (operation as? PaywallSuccess<T>)?.data

/** The list of a successful operation, or an empty list otherwise. */
fun <T> PaywallOperation<List<T>>.dataOrEmpty(): List<T> = currentData(this) ?: emptyList()
