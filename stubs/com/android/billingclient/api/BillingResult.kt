// Stand-in for Play Billing's BillingResult: a response code and a debug message.
package com.android.billingclient.api

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"

    class Builder internal constructor() {
        private var responseCode = 0

        fun setResponseCode(responseCode: Int) = apply { this.responseCode = responseCode }

        /**
         * Play Billing leaves the debug message empty unless setDebugMessage sets it, but this
         * stub makes one up for any nonzero code.
         */
        fun build() = BillingResult(responseCode, if (responseCode == 0) "" else "Response code $responseCode")
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
