package app.billing;

import com.android.billingclient.api.Purchase;

import app.monetization.Product;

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
        o7.g_2.p(purchase, "purchase");
        Object obj = n7.l_2.U0(purchase.a());
        o7.g_2.m(obj);
        this.productId = (String) obj;
        // Only products listed in ENTITLEMENTS can be wrapped; the id is the first product of the
        // purchase.
        Object obj2 = BillingProducts.ENTITLEMENTS.get(this.productId);
        o7.g_2.m(obj2);
        this.entitlement = (String) obj2;
    }

    @Override
    public final String getProductId() {
        return productId;
    }

}
