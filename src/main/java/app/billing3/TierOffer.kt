package app.billing3

import app.monetization.ProductDetails

/** A tier the store offers, with the product that buys it. */
data class TierOffer(val tier: PremiumTier, val product: ProductDetails)
