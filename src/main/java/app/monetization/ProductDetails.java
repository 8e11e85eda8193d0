/*
 * Read-only contract describing a purchasable product, including whether it is a subscription.
 */
package app.monetization;

public interface ProductDetails {
	String getDescription();
	String getProductId();
	long getPrice();
	boolean isSubscription();
}
