package app.billing3

/**
 * One row of the paywall's feature list: its icon, its text and whether it comes with pro only.
 */
data class PaywallItem(val iconRes: Int, val textRes: Int, val proOnly: Boolean)
