package app.billing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns Play Billing product details into purchasable plans.
 */
public abstract class BillingProducts {
    /**
     * Идентификаторы продуктов, по которым доступен entitlement.
     */
    public static final Map ENTITLEMENTS = a8.d_2.f0(
        new m7.e_2("pro_version", "premium_entitlement"),
        new m7.e_2("premium_subscription", "premium_entitlement"));

    /**
     * Возвращает записи на покупку для запроса деталей.
     */
    public static final List toPlans(b2.o_2 productDetails) {
        String productId = productDetails.c;
        switch (productDetails.d) {
            // A subscription gives one PlanProduct per offer, so three offers give three plans.
            case "subs": {
                o7.g_2.o(productId, "productId");
                Iterable subscriptionOfferDetails = productDetails.i;
                o7.g_2.m(subscriptionOfferDetails);
                ArrayList plans = new ArrayList(n7.h_2.Q0(subscriptionOfferDetails));
                for (b2.n_2 offerDetails : (Iterable<b2.n_2>) subscriptionOfferDetails) {
                    String basePlanId = offerDetails.a;
                    o7.g_2.o(basePlanId, "offerDetails.basePlanId");
                    y0.e_2 pricingPhases = offerDetails.d;
                    ArrayList phaseList = pricingPhases.a;
                    o7.g_2.o(phaseList, "offerDetails.pricingPhases.pricingPhaseList");
                    Iterator freeIterator = phaseList.iterator();
                    Object freePhase = null;
                    // The offer counts as having a free trial if any phase has b equal to 0.
                    while (freeIterator.hasNext()) {
                        Object element = freeIterator.next();
                        if (((b2.m_2) element).b == 0L) {
                            freePhase = element;
                            break;
                        }
                    }
                    boolean freeTrial = freePhase != null;
                    ArrayList regularPhaseList = pricingPhases.a;
                    o7.g_2.o(regularPhaseList, "offerDetails.pricingPhases.pricingPhaseList");
                    Iterator regularIterator = regularPhaseList.iterator();
                    b2.m_2 regularPricingPhase = null;
                    // The first phase with a nonzero b is the regular one, so phase order decides
                    // which price is shown.
                    while (regularIterator.hasNext()) {
                        Object element = regularIterator.next();
                        if (((b2.m_2) element).b != 0L) {
                            regularPricingPhase = (b2.m_2) element;
                            break;
                        }
                    }
                    // An offer made only of zero phases cannot be priced and stops the whole
                    // product with an exception.
                    if (regularPricingPhase == null) {
                        String message = "Regular pricing phase not found for product ".concat(productId);
                        throw new IllegalStateException(message.toString());
                    }
                    long price = regularPricingPhase.b;
                    String formattedPrice = regularPricingPhase.a;
                    o7.g_2.o(formattedPrice, "regularPricingPhase.formattedPrice");
                    String billingPeriod = regularPricingPhase.d;
                    o7.g_2.o(billingPeriod, "regularPricingPhase.billingPeriod");
                    String offerToken = offerDetails.c;
                    o7.g_2.o(offerToken, "offerDetails.offerToken");
                    int period;
                    // Billing periods are ISO 8601 durations. Only one week, one month and one
                    // year are mapped, to 1 to 3; in-app products use 4, and any other period
                    // throws.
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
                    // The id joins product and base plan. For example, "premium_subscription" with
                    // base plan "p1" gives "premium_subscription:p1".
                    plans.add(new PlanProduct(productDetails, offerToken, productId + ":" + basePlanId, period, price, formattedPrice, freeTrial));
                }
                return plans;
            }
            case "inapp": {
                o7.g_2.o(productId, "productId");
                b2.l_2 offer = productDetails.a();
                Long priceAmountMicros = offer != null ? offer.b : null;
                o7.g_2.m(priceAmountMicros);
                long oneTimePurchaseOfferDetailsPriceAmountMicros = priceAmountMicros;
                b2.l_2 offer2 = productDetails.a();
                String oneTimePurchaseOfferDetailsFormattedPrice = offer2 != null ? offer2.a : null;
                o7.g_2.m(oneTimePurchaseOfferDetailsFormattedPrice);
                // A one-time product becomes one plan with no offer token, its plain product id,
                // period 4 and no free trial.
                return t3.a_2.W(new PlanProduct(productDetails, (String) null, productId, 4, oneTimePurchaseOfferDetailsPriceAmountMicros, oneTimePurchaseOfferDetailsFormattedPrice, false));
            }
            // Product types other than subs and inapp are rejected.
            default:
                throw new IllegalArgumentException("Unknown product type: " + productDetails.d);
        }
    }
}
