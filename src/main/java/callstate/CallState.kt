package callstate

/** What the call-state monitor reports besides the call itself. */
enum class CallState {
    PERMISSION_MISSING,
}
