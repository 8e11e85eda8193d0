package app.startup

import app.monetization.InitializationResult

/**
 * Holds the billing endpoints once per process; KeepScreenOnApplication.onCreate sets it before any
 * screen reads it.
 */
object InitializationHolder {
    lateinit var initializationResult: InitializationResult
}
