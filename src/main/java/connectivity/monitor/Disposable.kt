package connectivity.monitor

/** Undoes one registration. */
fun interface Disposable {
    fun dispose()
}
