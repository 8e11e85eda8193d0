package app.billing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import monetization.Catalog;

/**
 * Продукты на покупку, собранные из деталей продуктов Play Billing.
 */
public final class ProductCatalog implements Catalog {
    public final int kind;
    /**
     * Подробности покупки.
     */
    public final Object products;

    public ProductCatalog(List inAppProductDetails, List subsProductDetails) {
        // This constructor always sets kind to 0.
        this.kind = 0;
        o7.g_2.p(inAppProductDetails, "inAppProductDetails");
        o7.g_2.p(subsProductDetails, "subsProductDetails");
        Iterable inAppIterable = (Iterable) inAppProductDetails;
        ArrayList inAppPlans = new ArrayList();
        Iterator inAppIterator = inAppIterable.iterator();
        // Each detail expands through toPlans into zero or more plans, and an exception from any
        // product aborts the whole catalog.
        while (inAppIterator.hasNext()) {
            n7.j_2.R0((Iterable) BillingProducts.toPlans((b2.o_2) inAppIterator.next()), inAppPlans);
        }
        Iterable subsIterable = (Iterable) subsProductDetails;
        ArrayList subsPlans = new ArrayList();
        Iterator subsIterator = subsIterable.iterator();
        while (subsIterator.hasNext()) {
            n7.j_2.R0((Iterable) BillingProducts.toPlans((b2.o_2) subsIterator.next()), subsPlans);
        }
        // The subscription and in-app lists are combined into a single list here.
        this.products = n7.l_2.Z0(subsPlans, inAppPlans);
    }
}
