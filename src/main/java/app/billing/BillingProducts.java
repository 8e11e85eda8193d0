/*
 * Turns Play Billing ProductDetails into PlanProduct entries, and maps the product ids pro_version
 * and premium_subscription to the same entitlement. An id not in ENTITLEMENTS gives null from get.
 * A subscription yields one PlanProduct per offer, priced from its first nonzero pricing phase and
 * tagged with a period code. A one-time product yields a single entry with period code 4. An
 * unknown product type, an unknown billing period or a missing regular price raises an exception
 * rather than skipping the product, so a caller building a catalog fails on the first bad product.
 */
package app.billing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.android.billingclient.api.ProductDetails;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BillingProducts {
    /**
     * Идентификаторы продуктов, по которым доступен entitlement.
     */
    public static final Map ENTITLEMENTS = MapsKt.mapOf(
        new Pair("pro_version", "premium_entitlement"),
        new Pair("premium_subscription", "premium_entitlement"));

    /**
     * Возвращает записи на покупку для запроса деталей.
     */
    public static final List toPlans(ProductDetails productDetails) {
        String productId = productDetails.getProductId();
        // Only the types "subs" and "inapp" are handled; any other type reaches the default branch
        // and throws.
        switch (productDetails.getProductType()) {
            case "subs": {
                Intrinsics.checkNotNullExpressionValue(productId, "productId");
                Iterable subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                // A subscription product must carry offer details; a null list fails here with the
                // Kotlin null check.
                Intrinsics.checkNotNull(subscriptionOfferDetails);
                // The list is presized to the offer count, or to 10 if the iterable is not a
                // Collection.
                ArrayList plans = new ArrayList(CollectionsKt.collectionSizeOrDefault(subscriptionOfferDetails, 10));
                for (ProductDetails.SubscriptionOfferDetails offerDetails : (Iterable<ProductDetails.SubscriptionOfferDetails>) subscriptionOfferDetails) {
                    String basePlanId = offerDetails.getBasePlanId();
                    Intrinsics.checkNotNullExpressionValue(basePlanId, "offerDetails.basePlanId");
                    ProductDetails.PricingPhases pricingPhases = offerDetails.getPricingPhases();
                    List phaseList = pricingPhases.getPricingPhaseList();
                    Intrinsics.checkNotNullExpressionValue(phaseList, "offerDetails.pricingPhases.pricingPhaseList");
                    // The same phase list is walked twice: this pass looks for a free phase, and
                    // the next looks for the first paid one.
                    Iterator freeIterator = phaseList.iterator();
                    Object freePhase = null;
                    // The offer counts as having a free trial if any phase has a price of 0.
                    while (freeIterator.hasNext()) {
                        Object element = freeIterator.next();
                        // Prices are compared in micros, so only an exact 0 counts as free. A
                        // phase at 990000 micros counts as paid, and if it comes first it becomes
                        // the regular phase below.
                        if (((ProductDetails.PricingPhase) element).getPriceAmountMicros() == 0L) {
                            freePhase = element;
                            break;
                        }
                    }
                    // Example: phases [0 micros P1W, 4990000 micros P1M] give freeTrial true here,
                    // and below they make the second phase regular, with price 4990000 and period
                    // code 2.
                    boolean freeTrial = freePhase != null;
                    List regularPhaseList = pricingPhases.getPricingPhaseList();
                    Intrinsics.checkNotNullExpressionValue(regularPhaseList, "offerDetails.pricingPhases.pricingPhaseList");
                    Iterator regularIterator = regularPhaseList.iterator();
                    ProductDetails.PricingPhase regularPricingPhase = null;
                    // The first phase with a nonzero price is the regular one, so phase order decides
                    // which price is shown.
                    while (regularIterator.hasNext()) {
                        Object element = regularIterator.next();
                        if (((ProductDetails.PricingPhase) element).getPriceAmountMicros() != 0L) {
                            regularPricingPhase = (ProductDetails.PricingPhase) element;
                            break;
                        }
                    }
                    // An offer made only of free phases has no regular phase, and it aborts the
                    // whole conversion with IllegalStateException.
                    if (regularPricingPhase == null) {
                        String message = "Regular pricing phase not found for product ".concat(productId);
                        throw new IllegalStateException(message.toString());
                    }
                    long price = regularPricingPhase.getPriceAmountMicros();
                    String formattedPrice = regularPricingPhase.getFormattedPrice();
                    Intrinsics.checkNotNullExpressionValue(formattedPrice, "regularPricingPhase.formattedPrice");
                    String billingPeriod = regularPricingPhase.getBillingPeriod();
                    Intrinsics.checkNotNullExpressionValue(billingPeriod, "regularPricingPhase.billingPeriod");
                    String offerToken = offerDetails.getOfferToken();
                    Intrinsics.checkNotNullExpressionValue(offerToken, "offerDetails.offerToken");
                    // Period codes are 1 for P1W, 2 for P1M and 3 for P1Y, and code 4 is used
                    // below for one-time products. Any other period, such as P3M or P6M, throws.
                    int period;
                    switch (billingPeriod) {
                        case "P1W":
                            period = 1;
                            break;
                        case "P1M":
                            period = 2;
                            break;
                        case "P1Y":
                            period = 3;
                            break;
                        default:
                            throw new IllegalArgumentException("Unknown billing period: ".concat(billingPeriod));
                    }
                    // The entry id joins the product id and the base plan id, so
                    // "premium_subscription" with base plan "m" becomes "premium_subscription:m".
                    // Offers on the same base plan share that id but keep their own offer tokens.
                    plans.add(new PlanProduct(productDetails, offerToken, productId + ":" + basePlanId, period, price, formattedPrice, freeTrial));
                }
                return plans;
            }
            case "inapp": {
                Intrinsics.checkNotNullExpressionValue(productId, "productId");
                ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
                // Without one-time offer details the price is null, and the check below throws.
                Long priceAmountMicros = offer != null ? offer.getPriceAmountMicros() : null;
                Intrinsics.checkNotNull(priceAmountMicros);
                long oneTimePurchaseOfferDetailsPriceAmountMicros = priceAmountMicros;
                // The formatted price comes from the same offer details, which must again be
                // non-null.
                ProductDetails.OneTimePurchaseOfferDetails offer2 = productDetails.getOneTimePurchaseOfferDetails();
                String oneTimePurchaseOfferDetailsFormattedPrice = offer2 != null ? offer2.getFormattedPrice() : null;
                Intrinsics.checkNotNull(oneTimePurchaseOfferDetailsFormattedPrice);
                // A one-time product always gives exactly one entry, with no offer token, period
                // code 4 and no free trial.
                return CollectionsKt.listOf(new PlanProduct(productDetails, (String) null, productId, 4, oneTimePurchaseOfferDetailsPriceAmountMicros, oneTimePurchaseOfferDetailsFormattedPrice, false));
            }
            default:
                throw new IllegalArgumentException("Unknown product type: " + productDetails.getProductType());
        }
    }
}
