package app.billing3

/** The paywall's purchase options, each with its own card. */
enum class PremiumTier {
    LIFETIME,
    WEEKLY,
    MONTHLY,
    ANNUAL,
}
