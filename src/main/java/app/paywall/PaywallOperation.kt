package app.paywall

/**
 * State of one paywall operation (loading tiers, purchasing, restoring): idle, loading, or its
 * outcome.
 */
sealed interface PaywallOperation<out T>

enum class PaywallSignal : PaywallOperation<Nothing> {
    IDLE,
    LOADING,
}

data class PaywallSuccess<out T>(val data: T) : PaywallOperation<T>

data class PaywallFailure(val exception: Exception) : PaywallOperation<Nothing>
