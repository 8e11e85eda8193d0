/*
 * Collects purchase options from lists of in-app and subscription ProductDetails into one flat
 * list, expanding each product through BillingProducts.toPlans. Subscription plans come first and
 * in-app plans follow, each group kept in input order. An exception from toPlans for any product
 * propagates out of the constructor, so no partial catalog is built.
 */
package app.billing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.android.billingclient.api.ProductDetails;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Продукты на покупку, собранные из деталей продуктов Play Billing.
 */
public final class ProductCatalog {
    public final int kind;
    /**
     * Подробности покупки.
     */
    public final Object products;

    public ProductCatalog(List inAppProductDetails, List subsProductDetails) {
        // This constructor always sets kind to 0.
        this.kind = 0;
        Intrinsics.checkNotNullParameter(inAppProductDetails, "inAppProductDetails");
        Intrinsics.checkNotNullParameter(subsProductDetails, "subsProductDetails");
        Iterable inAppIterable = (Iterable) inAppProductDetails;
        ArrayList inAppPlans = new ArrayList();
        Iterator inAppIterator = inAppIterable.iterator();
        while (inAppIterator.hasNext()) {
            // One product can add several plans, and addAll flattens them instead of nesting
            // lists.
            CollectionsKt.addAll(inAppPlans, (Iterable) BillingProducts.toPlans((ProductDetails) inAppIterator.next()));
        }
        Iterable subsIterable = (Iterable) subsProductDetails;
        ArrayList subsPlans = new ArrayList();
        Iterator subsIterator = subsIterable.iterator();
        while (subsIterator.hasNext()) {
            CollectionsKt.addAll(subsPlans, (Iterable) BillingProducts.toPlans((ProductDetails) subsIterator.next()));
        }
        // Example: one in-app product and one subscription with two offers give three entries, the
        // two subscription plans followed by the in-app one.
        this.products = CollectionsKt.plus((java.util.Collection) subsPlans, (Iterable) inAppPlans);
    }
}
