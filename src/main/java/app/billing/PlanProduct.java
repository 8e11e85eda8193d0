/*
 * Immutable purchase option built by BillingProducts.toPlans from Play Billing details and exposed
 * through the monetization ProductDetails interface. It keeps the source details, the offer token
 * and the price data needed to launch and show a purchase.
 */
package app.billing;

import app.monetization.ProductDetails;
import kotlin.jvm.internal.Intrinsics;

/**
 * Определение продукта для покупки.
 */
public final class PlanProduct implements ProductDetails {
    public final com.android.billingclient.api.ProductDetails productDetails;
    /**
     * Null for one-time products; a subscription carries the offer token of its offer.
     */
    public final String offerToken;
    /**
     * For a subscription this is productId:basePlanId, so it differs from the id held in
     * productDetails.
     */
    public final String productId;
    /**
     * Period code: 1 is weekly, 2 monthly, 3 yearly and 4 one-time.
     */
    public final int period;
    /**
     * Price in micros as Play Billing gives it, for example 4990000 for 4.99.
     */
    public final long price;
    public final String formattedPrice;
    public final boolean freeTrial;

    public PlanProduct(com.android.billingclient.api.ProductDetails productDetails, String offerToken, String productId, int period, long price, String formattedPrice, boolean freeTrial) {
        super();
        Intrinsics.checkNotNullParameter(productDetails, "productDetails");
        Intrinsics.checkNotNullParameter(productId, "productId");
        this.productDetails = productDetails;
        this.offerToken = offerToken;
        this.productId = productId;
        this.period = period;
        this.price = price;
        this.formattedPrice = formattedPrice;
        this.freeTrial = freeTrial;
    }

    @Override
    public final String getProductId() {
        return productId;
    }

    @Override
    public final String getDescription() {
        // Returns the store-formatted price text, not separate description text.
        return formattedPrice;
    }

    @Override
    public final long getPrice() {
        return this.price;
    }

    @Override
    public final boolean isSubscription() {
        // Any code other than 4 counts as a subscription, so periods 1 to 3 return true.
        return this.period != 4;
    }

    public final boolean hasFreeTrial() {
        return this.freeTrial;
    }
}
