package devices

class ActionWrapper(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    /** Runs the command this wrapper was built for. */
    override fun invoke() {
        // Every kind runs the action exactly once.
        when (kind) {
            0 -> {
                action()
                return
            }
            else -> {
                action()
                return
            }
        }
    }
}
