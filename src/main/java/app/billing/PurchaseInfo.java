/*
 * Purchased product reduced to its first product id and to the entitlement that id grants through
 * BillingProducts.ENTITLEMENTS.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import app.monetization.Product;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseInfo implements Product {

    /**
     * Идентификатор продукта.
     */
    public final String productId;
    /**
     * Entitlement, который даёт продукт.
     */
    public final String entitlement;

    public PurchaseInfo(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        // Only the first product of the purchase is used, and an empty product list throws here.
        Object obj = CollectionsKt.first(purchase.getProducts());
        Intrinsics.checkNotNull(obj);
        this.productId = (String) obj;
        Object obj2 = BillingProducts.ENTITLEMENTS.get(this.productId);
        // An id missing from ENTITLEMENTS fails this null check, so only pro_version and
        // premium_subscription can be wrapped.
        Intrinsics.checkNotNull(obj2);
        this.entitlement = (String) obj2;
    }

    @Override
    public final String getProductId() {
        return productId;
    }

}
